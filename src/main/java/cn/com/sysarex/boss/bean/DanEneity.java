/*
 * Serializable entry for a person tied to a brand/store label, with a name, a join id and an
 * avatar. It also has a newCount field and a list of further DanEneity items in data. The nesting
 * lets one object act as a wrapper holding a count and a list of entries of the same type; nothing
 * here links newCount to the size of data.
 */
package cn.com.sysarex.boss.bean;

import java.io.Serializable;
import java.util.List;

public class DanEneity implements Serializable {

    private int newCount;

    public int getNewCount() {
        return newCount;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    /**
     * Single string label; nothing here splits it into brand and store parts.
     */
    private String brand_store;

    private String user_name;
    private String join_id;
    private String avatar;

    private List<DanEneity> data;

    public String getBrand_store() {
        return brand_store;
    }

    public void setBrand_store(String brand_store) {
        this.brand_store = brand_store;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getJoin_id() {
        return join_id;
    }

    public void setJoin_id(String join_id) {
        this.join_id = join_id;
    }

    public List<DanEneity> getData() {
        return data;
    }

    public void setData(List<DanEneity> data) {
        this.data = data;
    }
}
