/*
 * Supplies a store ID and receives one Records object or failure text.
 */
package cn.com.sysarex.boss.mvp.view;

import cn.com.sysarex.boss.bean.Records;

public interface RecordHistoryView {
    void onSuccess(Records records);

    void onFail(String result);

    String getStoreId();
}
