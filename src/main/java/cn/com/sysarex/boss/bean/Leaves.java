/*
 * Holds one leave request. The same class also reads the grouped answer, through two nested lists
 * of its own type. Times are kept as server strings. The class is Serializable, so an instance,
 * together with its nested lists, can be passed between screens.
 */
package cn.com.sysarex.boss.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One leave request that also serves as the container of /Leave/getInfos, the twin of OverTimes:
 * no_approve and approved hold entries of the same type (approved may be null).
 */
public class Leaves implements Serializable {
    /**
     * The request's id, kept as a string.
     */
    private String leave_id;
    private String leave_start_time;
    private String leave_end_time;
    private String leave_cause;
    /**
     * 1 = agreed.
     */
    private int status;
    private String approve_time;
    private String create_time;
    /**
     * Avatar URL of the applicant.
     */
    private String picture;
    /**
     * The requests still awaiting approval. This list and approved are filled separately, and
     * either stays null when the answer leaves it out, so check for null before iterating.
     */
    private List<Leaves> no_approve;
    private List<Leaves> approved;

    public String getLeave_id() {
        return leave_id;
    }

    public void setLeave_id(String leave_id) {
        this.leave_id = leave_id;
    }

    public String getLeave_start_time() {
        return leave_start_time;
    }

    public void setLeave_start_time(String leave_start_time) {
        this.leave_start_time = leave_start_time;
    }

    public String getLeave_end_time() {
        return leave_end_time;
    }

    public void setLeave_end_time(String leave_end_time) {
        this.leave_end_time = leave_end_time;
    }

    public String getLeave_cause() {
        return leave_cause;
    }

    public void setLeave_cause(String leave_cause) {
        this.leave_cause = leave_cause;
    }

    /**
     * status is an int, so a missing value reads as 0, which is not the agreed value.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public List<Leaves> getNo_approve() {
        return no_approve;
    }

    public void setNo_approve(List<Leaves> no_approve) {
        this.no_approve = no_approve;
    }

    public List<Leaves> getApproved() {
        return approved;
    }

    public void setApproved(List<Leaves> approved) {
        this.approved = approved;
    }
}
