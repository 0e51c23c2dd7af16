/*
 * Holds one brand together with its company and two lists of StoreInfo, with plain getters and
 * setters. Because the class is Serializable, a Brand can travel in an Intent or Bundle.
 * Serializing succeeds only if its StoreInfo entries are serializable too. Both lists stay null
 * until they are set or filled by parsing.
 */
package cn.com.sysarex.boss.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A brand of a company. stores is the server's list (/Boss/getAllWithBrandAndStore rows);
 * storeInfoList is filled on the client only, for StoreDetailAdapter.
 */
public class Brand implements Serializable {
    private String brand_id;
    private String brand_name;
    private String brand_logo;
    private String company_id;
    private String company_name;
    /**
     * Comes from the server answer and may be null when the answer has no stores.
     */
    private List<StoreInfo> stores;
    /**
     * Kept apart from stores, so filling it on the client does not change the server list.
     */
    private List<StoreInfo> storeInfoList;

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getBrand_logo() {
        return brand_logo;
    }

    public void setBrand_logo(String brand_logo) {
        this.brand_logo = brand_logo;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public List<StoreInfo> getStores() {
        return stores;
    }

    public void setStores(List<StoreInfo> stores) {
        this.stores = stores;
    }

    public List<StoreInfo> getStoreInfoList() {
        return storeInfoList;
    }

    public void setStoreInfoList(List<StoreInfo> storeInfoList) {
        this.storeInfoList = storeInfoList;
    }

    @Override
    public String toString() {
        // Leaves out the logo, the company name and both lists, so logs show only the ids and the
        // brand name.
        return "Brand{brand_id=" + brand_id + ", brand_name=" + brand_name + ", company_id=" + company_id + "}";
    }
}
