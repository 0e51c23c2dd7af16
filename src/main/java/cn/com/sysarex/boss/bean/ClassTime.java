/*
 * Serializable record of one work shift for a store: its id, its name, clock-in and clock-out
 * times as strings, a date, a status code for each clock event and a count. It can nest further
 * ClassTime entries through times, so one object may hold a list of time slots. It has only plain
 * accessors and two constructors, with no parsing or checks.
 */
package cn.com.sysarex.boss.bean;

import java.io.Serializable;
import java.util.List;

public class ClassTime implements Serializable {
    private String  class_id;
    private String store_id; //门店id
    private String class_name;
    /**
     * 上班打卡时间
     */
    private String work_time;
    /**
     * 下班打卡时间
     */

    private String off_time;

    /**
     * Kept as a string; no format is enforced here.
     */
    private String date;

    /**
     * Nested entries of the same type; null until set, and the getter returns the same list
     * object.
     */
    private List<ClassTime> times;


    /**
     * These accessors come before their field declarations, which Java allows because fields are
     * visible throughout the class.
     */
    public int getWork_time_status() {
        return work_time_status;
    }

    public void setWork_time_status(int work_time_status) {
        this.work_time_status = work_time_status;
    }

    public int getOff_time_status() {
        return off_time_status;
    }

    public void setOff_time_status(int off_time_status) {
        this.off_time_status = off_time_status;
    }

    /**
     * Status codes are plain ints with no range check, defaulting to zero.
     */
    private int work_time_status;
    private int off_time_status;
    private int count;
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ClassTime() {
    }

    /**
     * Builds a time-slot entry with only the two clock times set; ids, name, date, statuses and
     * count stay null or zero.
     */
    public ClassTime(String work_time, String off_time) {
        this.work_time = work_time;
        this.off_time = off_time;
    }




    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ClassTime> getTimes() {
        return times;
    }

    public void setTimes(List<ClassTime> times) {
        this.times = times;
    }


    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }


    public String getWork_time() {
        return work_time;
    }

    public void setWork_time(String work_time) {
        this.work_time = work_time;
    }

    public String getOff_time() {
        return off_time;
    }

    public void setOff_time(String off_time) {
        this.off_time = off_time;
    }
}
