/*
 * Serializable holder for a boss's account data. It carries identity strings, an auth value, a
 * type code, and headcount figures such as join, leave and no-contract counts and the employee
 * total across all the boss's stores. It has only fields with plain getters and setters, so unset
 * ints read as zero and unset strings as null.
 */
package cn.com.sysarex.boss.bean;

import java.io.Serializable;

public class BossInfo implements Serializable {
    /**
     * Counts default to zero, and no setter rejects negative values.
     */
    private int joinCount;
    private int leaveCount;
    private int count; //关联身份数

    private String boss_id;//老板ID

    private int amount; //老板所有门店员工数总和
    private int noContractCount;

    private String id;
    /**
     * Stored and returned as given; nothing in this class reads or checks it.
     */
    private String auth;
    private int type;



    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public int getLeaveCount() {
        return leaveCount;
    }

    public void setLeaveCount(int leaveCount) {
        this.leaveCount = leaveCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getBoss_id() {
        return boss_id;
    }

    public void setBoss_id(String boss_id) {
        this.boss_id = boss_id;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getNoContractCount() {
        return noContractCount;
    }

    public void setNoContractCount(int noContractCount) {
        this.noContractCount = noContractCount;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
