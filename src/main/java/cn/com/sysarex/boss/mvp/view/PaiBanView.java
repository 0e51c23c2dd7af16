/*
 * Supplies a store ID and a JSON class string. It receives employees, ClassTime entries,
 * already-set employees through getHaveSetting, a setting-success signal and failure text.
 */
package cn.com.sysarex.boss.mvp.view;

import cn.com.sysarex.boss.bean.ClassTime;
import cn.com.sysarex.boss.bean.EmployeeInfo;

import java.util.List;

public interface PaiBanView {
    void onGetEmployeeSuccess(List<EmployeeInfo> employers);

    void onGetBanCiSuccess(List<ClassTime> classTimes);

    void onSettingSuccess();

    String getStoreId();

    String getJsonClass();

    void getHaveSetting(List<EmployeeInfo> employers);

    void onFail(String string);
}
