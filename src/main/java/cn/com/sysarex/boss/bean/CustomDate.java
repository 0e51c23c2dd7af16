/*
 * Holds a mutable set of five int fields for one picked moment. Any field that is never set stays
 * 0.
 */
package cn.com.sysarex.boss.bean;

/**
 * A picked date and time, filled by PickTimeUtils: month is 1-based.
 */
public class CustomDate {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Because month is 1-based, January is 1. Subtract 1 before passing it to java.util.Calendar,
     * whose months start at 0.
     */
    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
