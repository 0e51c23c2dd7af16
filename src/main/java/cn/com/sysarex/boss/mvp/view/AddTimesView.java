/*
 * Gives a presenter four string fields, a name, a store ID and a ClassTime, with separate
 * callbacks for adding and updating.
 */
package cn.com.sysarex.boss.mvp.view;

import cn.com.sysarex.boss.bean.ClassTime;

public interface AddTimesView {
    String getAftEnd();

    String getMorEnd();

    String getMorStr();

    String getAftStr();

    String getName();

    ClassTime getClassTimes();

    String getStoreId();

    void onAddSuccess();

    void onupdateSuccess();
}
