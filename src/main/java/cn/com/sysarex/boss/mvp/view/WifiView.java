/*
 * Supplies a store ID to WifiPresenter and receives the parsed WifiDetails list.
 */
package cn.com.sysarex.boss.mvp.view;

import cn.com.sysarex.boss.bean.WifiDetails;

import java.util.List;

public interface WifiView {
    String getStoreID();

    void getAllWifeInfoSuccess(List<WifiDetails> wifeInfos);
}
