/*
 * Receives one MsgInfo object on success; no failure callback is declared.
 */
package cn.com.sysarex.boss.mvp.view;

import cn.com.sysarex.boss.bean.MsgInfo;

public interface MsgView {

    void onSuccess(MsgInfo msgInfo);
}
