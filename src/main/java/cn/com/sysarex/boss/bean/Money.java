/*
 * Serializable recharge option pairing a money amount, kept as a string, with its
 * recharge_money_id; plain accessors with no parsing.
 */
package cn.com.sysarex.boss.bean;

import java.io.Serializable;

public class Money implements Serializable {

    private String money;

    private String recharge_money_id;
    public String getRecharge_money_id() {
        return recharge_money_id;
    }

    public void setRecharge_money_id(String recharge_money_id) {
        this.recharge_money_id = recharge_money_id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
