/*
 * Supplies a store ID and a string from Nodes. It receives RootEneity and JobInfo lists,
 * already-set jobs through onGetHaveSetting, a setting-success signal and failure text.
 */
package cn.com.sysarex.boss.mvp.view;

import cn.com.sysarex.boss.bean.JobInfo;
import cn.com.sysarex.boss.bean.RootEneity;

import java.util.List;

public interface RootView {
    void onGetRootSuccess(List<RootEneity> rootEneities);

    void onSettingRootSuccesss();

    void onGetJobSuccess(List<JobInfo> jobInfos);

    void onGetHaveSetting(List<JobInfo> jobInfos);

    String getStoreId();

    void onFail(String result);

    String Nodes();
}
