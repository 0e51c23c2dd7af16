/*
 * Receives DanEneity lists for overtime and leave through separate callbacks, plus failure text;
 * onGetTiaoBanListSuccess carries no data.
 */
package cn.com.sysarex.boss.mvp.view;

import cn.com.sysarex.boss.bean.DanEneity;

import java.util.List;

public interface DanListView {
    void onGetOverTimeListSuccess(List<DanEneity> overTimeEntry);
    void onGetLeaveListSuccess(List<DanEneity> leaveEntry);
    void onGetTiaoBanListSuccess();
    void onFail(String value);
}
