/*
 * Carries one store's data between server answers and the screens as a plain bean: nothing here
 * checks or converts a value, so a getter returns exactly what the matching setter or the JSON
 * binding stored, and any field never set stays null or 0.
 */
package cn.com.sysarex.boss.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A store. business_licence holds the image URL when read from the server and a base64 image when
 * sent. status 0 or 2 means not audited yet.
 */
public class StoreInfo implements Serializable {
    private String store_id;
    private String store_name;
    private String store_address;
    private String store_phone;
    private String business_licence;
    private String brand_id;
    private String brand_logo;
    /**
     * Number of employees of the store.
     */
    private int count;
    private int no_sign_count;
    private int status;
    /**
     * Stays null unless a setter or the JSON fills it, since neither constructor sets it, so check
     * for null before iterating; serializing a StoreInfo also serializes this list, so every
     * element must be serializable too.
     */
    private List<EmployeeInfo> users;

    public StoreInfo() {
    }

    /**
     * Short form for lists: only id, name and employee count are set, status stays 0, which the
     * class comment reads as not audited, and every other reference field stays null.
     */
    public StoreInfo(String store_id, String store_name, int count) {
        this.store_id = store_id;
        this.store_name = store_name;
        this.count = count;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_address() {
        return store_address;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }

    public String getStore_phone() {
        return store_phone;
    }

    public void setStore_phone(String store_phone) {
        this.store_phone = store_phone;
    }

    public String getBusiness_licence() {
        return business_licence;
    }

    public void setBusiness_licence(String business_licence) {
        this.business_licence = business_licence;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_logo() {
        return brand_logo;
    }

    public void setBrand_logo(String brand_logo) {
        this.brand_logo = brand_logo;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getNo_sign_count() {
        return no_sign_count;
    }

    public void setNo_sign_count(int no_sign_count) {
        this.no_sign_count = no_sign_count;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<EmployeeInfo> getUsers() {
        return users;
    }

    public void setUsers(List<EmployeeInfo> users) {
        this.users = users;
    }

    @Override
    public String toString() {
        // Leaves out business_licence, count, no_sign_count, status and users, so a base64 licence
        // image or a long employee list never ends up in the text.
        return "StoreInfo{store_id=" + store_id + ", store_name=" + store_name + ", store_address=" + store_address
                + ", store_phone=" + store_phone + ", brand_id=" + brand_id + "}";
    }
}
