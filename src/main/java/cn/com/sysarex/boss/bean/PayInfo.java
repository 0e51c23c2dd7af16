/*
 * A serializable record of one recharge: id, order number, integer type and status, the amount and
 * the creation time.
 */
package cn.com.sysarex.boss.bean;

import java.io.Serializable;

public class PayInfo implements Serializable{
    private String recharge_id ;//	充值编号
    private String recharge_order;//	订单号
    /**
     * Stays 0 when never set, so 0 can't be told apart from an unset type.
     */
    private int	recharge_type;//	充值类型
    /**
     * The amount is kept as text, so any parsing, rounding or number formatting is left to the
     * code that reads it.
     */
    private String money;//	金额
    private int	recharge_status;//	状态
    private String	create_time;//	创建时间

    public String getRecharge_id() {
        return recharge_id;
    }

    public void setRecharge_id(String recharge_id) {
        this.recharge_id = recharge_id;
    }

    public String getRecharge_order() {
        return recharge_order;
    }

    public void setRecharge_order(String recharge_order) {
        this.recharge_order = recharge_order;
    }

    public int getRecharge_type() {
        return recharge_type;
    }

    public void setRecharge_type(int recharge_type) {
        this.recharge_type = recharge_type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getRecharge_status() {
        return recharge_status;
    }

    public void setRecharge_status(int recharge_status) {
        this.recharge_status = recharge_status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
