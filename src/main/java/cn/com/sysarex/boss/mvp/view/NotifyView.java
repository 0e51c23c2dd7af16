/*
 * Receives all notices as a TestEneity list, or a failure string.
 */
package cn.com.sysarex.boss.mvp.view;

import cn.com.sysarex.boss.bean.TestEneity;

import java.util.List;

public interface NotifyView {
    void getNoticeAllSuccess(List<TestEneity> list);

    void onFail(String s);
}
