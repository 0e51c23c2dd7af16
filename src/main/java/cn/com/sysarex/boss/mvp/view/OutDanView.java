/*
 * Receives an EmployeeInfo list on success or a failure string.
 */
package cn.com.sysarex.boss.mvp.view;

import cn.com.sysarex.boss.bean.EmployeeInfo;

import java.util.List;

public interface OutDanView {
    void onSuccess(List<EmployeeInfo> employeeInfos);

    void onFail(String result);
}
