/*
 * Supplies a PayInfo and receives order and payment results through WX and Ali callbacks; among
 * the success callbacks only ongetAliorderSuccess carries data.
 */
package cn.com.sysarex.boss.mvp.view;

import cn.com.sysarex.boss.bean.PayBackInfoBean;
import cn.com.sysarex.boss.bean.PayInfo;

public interface PayModeView {
    void onFail(String result);

    PayInfo getPayInfo();

    void onWXPaySuccess();

    void onAliApaySuccess();

    void ongetWXorderSuccess();

    void ongetAliorderSuccess(PayBackInfoBean info);
}
