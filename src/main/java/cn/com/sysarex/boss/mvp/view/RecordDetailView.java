/*
 * Supplies store and join IDs and receives a DataBean list or failure text.
 */
package cn.com.sysarex.boss.mvp.view;

import cn.com.sysarex.boss.bean.DataBean;

import java.util.List;

public interface RecordDetailView {
    void onSuccess(List<DataBean> dataBeans);

    void onFail(String result);

    String getStoreId();

    String getJoinId();
}
