/*
 * One job entry of a résumé, giving its position, store and date span. It is Serializable so it
 * can travel inside a serialized EmployeeInfo. Dates are kept as plain strings.
 */
package cn.com.sysarex.boss.bean;

import java.io.Serializable;

/**
 * A work entry of a résumé (EmployeeInfo.work_experiences).
 */
public class Experiences implements Serializable {
    /**
     * Stored as the string the server sends and not parsed; a missing value stays null.
     */
    private String start_date;
    private String end_date;
    private String position_name;
    private String store_name;

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }
}
