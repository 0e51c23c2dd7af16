/*
 * Holds two plain counters of unread requests. A field that is absent from the answer stays 0.
 */
package cn.com.sysarex.boss.bean;

/**
 * Unread counts (/Boss/getUnreadMessageCount) of leave and overtime requests.
 */
public class MsgInfo {
    private int leave;
    private int overtime;

    public int getLeave() {
        return leave;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    public int getOvertime() {
        return overtime;
    }

    public void setOvertime(int overtime) {
        this.overtime = overtime;
    }
}
