/*
 * Receives single OverTimes and Leaves objects through separate callbacks and supplies a join ID.
 * It also takes failure text and an onNoOrAgreeSuccess signal; onGetTiaoBanListSuccess carries no
 * data.
 */
package cn.com.sysarex.boss.mvp.view;

import cn.com.sysarex.boss.bean.Leaves;
import cn.com.sysarex.boss.bean.OverTimes;

public interface DanDetailListView {
    void onGetOverTimeListSuccess(OverTimes overTimeEntry);
    void onGetLeaveListSuccess(Leaves leaveEntry);
    void onGetTiaoBanListSuccess();
    String getJoinId();
    void onFail(String value);
    void onNoOrAgreeSuccess();
}
