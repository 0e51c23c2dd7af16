/*
 * Supplies a store ID and user ID and receives employee results: a TmpBean of employees, two
 * separate EmployeeInfo callbacks, contract continue and end confirmations, and failure text.
 */
package cn.com.sysarex.boss.mvp.view;

import cn.com.sysarex.boss.bean.EmployeeInfo;
import cn.com.sysarex.boss.bean.TmpBean;

public interface EmployeeListView {
    String getStoreId();

    void onGetEmployeesSuccess(TmpBean tmpBean);

    void onGetEmployeeInfoSuccess(EmployeeInfo employeeInfo);

    void onOutEmployeesSuccess();

    void onGetEmployeeInfoSuccess2(EmployeeInfo employeeInfo);

    void onContinueContractSuccess();

    void onOutContractSuccess();

    void onFail(String result);

    String getUserId_2();
}
