/*
 * Supplies a store ID and receives ClassTime lists, a delete-success signal or failure text.
 */
package cn.com.sysarex.boss.mvp.view;

import cn.com.sysarex.boss.bean.ClassTime;

import java.util.List;

public interface TimesView {
    void onGetTimesListSuccess(List<ClassTime> classTimes);

    void onDeleteSuccess();

    void onFail(String string);

    String getStoreId();
}
