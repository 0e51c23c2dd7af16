package cn.com.sysarex.boss.bean;

import java.util.List;

/**
 * One day of an employee's schedule (/Arrangement/getInfos): a ClassTime (class_name, date) whose
 * punch pairs come as attendance. class_name "" marks a rest day.
 */
public class DataBean extends ClassTime {
    /**
     * 0 to 2 punch pairs: morning, then afternoon.
     */
    private List<TimeBean> attendance;

    public List<TimeBean> getAttendance() {
        return attendance;
    }

    public void setAttendance(List<TimeBean> attendance) {
        this.attendance = attendance;
    }

    /**
     * A work/off punch pair ("HH:mm", "" when missing), i.e. ClassTime's work_time and off_time.
     */
    public static class TimeBean extends ClassTime {
    }
}
