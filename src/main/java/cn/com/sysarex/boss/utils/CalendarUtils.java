package cn.com.sysarex.boss.utils;

import cn.com.sysarex.boss.bean.MyDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Date helpers. Months are 1-based everywhere here (January is 1).
 */
public class CalendarUtils {

    public static int getNowYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getNowMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * Day of the month, 1..31.
     */
    public static int getNowDate() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Current time in milliseconds.
     */
    public static long getNowMms() {
        return System.currentTimeMillis();
    }

    /**
     * One MyDate per day of the month, day 1 first.
     */
    public static List<MyDate> getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<MyDate> list = new ArrayList<>();
        for (int i = 1; i <= days; i++) {
            list.add(new MyDate(year, month, i, 0, ""));
        }
        return list;
    }

    /**
     * Number of blank cells before day 1 in a calendar whose weeks start on Sunday, so 0..6.
     */
    public static int getMonthoneWeek(int year, int month, int firstDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * The five years before the current one, the current one and the five after it, in order.
     */
    public static List<Integer> getYearBeforeAndAfter() {
        int year = getNowYear();
        List<Integer> list = new ArrayList<>();
        for (int i = year - 5; i <= year + 5; i++) {
            list.add(i);
        }
        return list;
    }

    /**
     * Pads to two digits: 5 gives "05", 12 gives "12".
     */
    public static String numToTwo(int num) {
        return num < 10 ? "0" + num : "" + num;
    }
}
