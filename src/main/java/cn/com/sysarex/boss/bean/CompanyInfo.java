/*
 * Serializable company record with two uses. It can be a company row (id, boss id, name, phone,
 * legal representative name and brands), or a list entry tagged ITEM or SECTION with an arbitrary
 * text payload. The two uses share one class, and which fields matter depends on the constructor
 * chosen.
 */
package cn.com.sysarex.boss.bean;

import java.io.Serializable;
import java.util.List;

public class CompanyInfo implements Serializable {

    /**
     * Values for type; the public fields type and text are read directly rather than through
     * accessors.
     */
    public static final int ITEM = 0;
    public static final int SECTION = 1;
    /**
     * Defaults to 0, which equals ITEM, so an object built by any constructor other than the
     * type-and-text one counts as an item.
     */
    public  int type;
    /**
     * Declared as Object, so any value may be stored and readers must cast it.
     */
    public  Object text;

    private String company_id;
    private String boss_id;
    private String company_name;
    private String company_tel;
    private String company_corporation_name;
    private List<Brand> brands;

    public CompanyInfo() {
    }

    public CompanyInfo(String company_id) {
        this.company_id = company_id;
    }

    /**
     * Builds a tagged list entry; every company field stays null.
     */
    public CompanyInfo(int type, Object text) {
        this.type = type;
        this.text = text;
    }

    /**
     * Brands are not set here and stay null until setBrands is called.
     */
    public CompanyInfo(String company_id, String boss_id, String company_name, String company_tel, String company_corporation_name) {
        this.company_id = company_id;
        this.boss_id = boss_id;
        this.company_name = company_name;
        this.company_tel = company_tel;
        this.company_corporation_name = company_corporation_name;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getBoss_id() {
        return boss_id;
    }

    public void setBoss_id(String boss_id) {
        this.boss_id = boss_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_tel() {
        return company_tel;
    }

    public void setCompany_tel(String company_tel) {
        this.company_tel = company_tel;
    }

    public String getCompany_corporation_name() {
        return company_corporation_name;
    }

    public void setCompany_corporation_name(String company_corporation_name) {
        this.company_corporation_name = company_corporation_name;
    }

    public List<Brand> getBrands() {
        return brands;
    }

    public void setBrands(List<Brand> brands) {
        this.brands = brands;
    }
}
