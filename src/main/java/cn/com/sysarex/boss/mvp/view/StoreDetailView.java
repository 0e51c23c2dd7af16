/*
 * Supplies a brand ID and receives a StoreInfo list, a delete-success signal or failure text.
 */
package cn.com.sysarex.boss.mvp.view;

import cn.com.sysarex.boss.bean.StoreInfo;

import java.util.List;

public interface StoreDetailView {
    void onGetStoreDetailSuccess(List<StoreInfo> storeInfos);

    void onDelStoreDetailSuccess();

    String getBrandId();

    void onFail(String result);
}
