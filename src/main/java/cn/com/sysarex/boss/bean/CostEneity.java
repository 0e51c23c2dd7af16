/*
 * Serializable cost entry pairing an integer money amount and an employee count with a date
 * string, through plain accessors; the ints default to zero and the date to null.
 */
package cn.com.sysarex.boss.bean;

import java.io.Serializable;

public class CostEneity implements Serializable {

    private int money;
    private int employee_sum;
    private String date;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getEmployee_sum() {
        return employee_sum;
    }

    public void setEmployee_sum(int employee_sum) {
        this.employee_sum = employee_sum;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
