/*
 * Receives Money rows and PayInfo history rows through separate callbacks, plus one failure
 * callback taking a string.
 */
package cn.com.sysarex.boss.mvp.view;

import cn.com.sysarex.boss.bean.Money;
import cn.com.sysarex.boss.bean.PayInfo;

import java.util.List;

public interface MoneyView {

    void getMoneySucess(List<Money> rows);

    void getPayHistorySuccess(List<PayInfo> rows);

    void onFail(String result);
}
