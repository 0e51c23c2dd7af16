/*
 * Holds one training as three plain strings, start date, end date and name, with no parsing.
 */
package cn.com.sysarex.boss.bean;

import java.io.Serializable;

/**
 * A training entry of a résumé (EmployeeInfo.training).
 */
public class Trainings implements Serializable {
    /**
     * No date format is enforced and the two dates are never compared, so an end before the start,
     * or an empty date, passes through unchanged.
     */
    private String start_date;
    private String end_date;
    private String training_name;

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

    public String getTraining_name() {
        return training_name;
    }

    public void setTraining_name(String training_name) {
        this.training_name = training_name;
    }
}
