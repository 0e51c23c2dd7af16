package cn.com.sysarex.boss.bean;

import java.util.List;

/**
 * Employees of a store split by AsyncJsonUtils: list = signed, no_sign_list = unsigned; total and
 * no_sign are the counts the server reported.
 */
public class TmpBean {
    private int total;
    private int no_sign;
    private List<EmployeeInfo> list;
    private List<EmployeeInfo> no_sign_list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getNo_sign() {
        return no_sign;
    }

    public void setNo_sign(int no_sign) {
        this.no_sign = no_sign;
    }

    public List<EmployeeInfo> getList() {
        return list;
    }

    public void setList(List<EmployeeInfo> list) {
        this.list = list;
    }

    public List<EmployeeInfo> getNo_sign_list() {
        return no_sign_list;
    }

    public void setNo_sign_list(List<EmployeeInfo> no_sign_list) {
        this.no_sign_list = no_sign_list;
    }
}
