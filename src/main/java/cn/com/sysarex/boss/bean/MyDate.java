package cn.com.sysarex.boss.bean;

/**
 * A calendar day as made by CalendarUtils.getMonthDays: month is 1-based, date the day of month.
 */
public class MyDate {
    private int year;
    private int month;
    private int date;

    public MyDate(int year, int month, int date, int week, String text) {
        this.year = year;
        this.month = month;
        this.date = date;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDate() {
        return date;
    }
}
