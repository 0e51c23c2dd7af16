/*
 * A serializable record of one overtime request: ids, date, time range, cause, approver name and
 * times, all held as strings, plus an integer status. The two OverTimes lists let one instance
 * also act as a container for a batch split into not-yet-approved and approved entries, so the
 * same type serves both as an item and as a wrapper. Nothing in the class keeps those lists
 * consistent with any entry's status. The getters hand back the stored list references themselves,
 * so changes made to a returned list show up in the bean.
 */
package cn.com.sysarex.boss.bean;

import java.io.Serializable;
import java.util.List;

public class OverTimes implements Serializable {
    private String overtime_id;
    private String join_id;
    private String overtime_date;
    private String overtime_range;//加班起止时间
    private String overtime_cause;//加班事由
    /**
     * Stays 0 when no value was ever set, so 0 can't be told apart from an unset status here.
     */
    private int status;//状态
    private String approver_name;//审批人名称

    /**
     * Kept as plain text, and no format is checked on set.
     */
    private String approve_time;

    private String create_time;//申请时间

    /**
     * Null until a setter is called, so code reading a container instance must handle null lists.
     */
    private List<OverTimes> no_approve;
    private List<OverTimes> approved;

    public String getOvertime_id() {
        return overtime_id;
    }

    public void setOvertime_id(String overtime_id) {
        this.overtime_id = overtime_id;
    }

    public String getJoin_id() {
        return join_id;
    }

    public void setJoin_id(String join_id) {
        this.join_id = join_id;
    }

    public String getOvertime_date() {
        return overtime_date;
    }

    public void setOvertime_date(String overtime_date) {
        this.overtime_date = overtime_date;
    }

    public String getOvertime_range() {
        return overtime_range;
    }

    public void setOvertime_range(String overtime_range) {
        this.overtime_range = overtime_range;
    }

    public String getOvertime_cause() {
        return overtime_cause;
    }

    public void setOvertime_cause(String overtime_cause) {
        this.overtime_cause = overtime_cause;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getApprover_name() {
        return approver_name;
    }

    public void setApprover_name(String approver_name) {
        this.approver_name = approver_name;
    }

    public String getApprove_time() {
        return approve_time;
    }

    public void setApprove_time(String approve_time) {
        this.approve_time = approve_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public List<OverTimes> getNo_approve() {
        return no_approve;
    }

    public void setNo_approve(List<OverTimes> no_approve) {
        this.no_approve = no_approve;
    }

    public List<OverTimes> getApproved() {
        return approved;
    }

    public void setApproved(List<OverTimes> approved) {
        this.approved = approved;
    }
}
