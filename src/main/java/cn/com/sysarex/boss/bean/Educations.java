/*
 * One school entry of a résumé. It is Serializable so it can travel inside a serialized
 * EmployeeInfo. Dates are kept as strings and are not parsed here.
 */
package cn.com.sysarex.boss.bean;

import java.io.Serializable;

/**
 * A school entry of a résumé (EmployeeInfo.education).
 */
public class Educations implements Serializable {
    /**
     * Stored as the string the server sends; a missing value stays null.
     */
    private String start_date;
    private String end_date;
    private String school_name;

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

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }
}
