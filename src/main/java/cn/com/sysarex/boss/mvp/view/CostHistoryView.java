/*
 * Receives a list of CostEneity records; no failure callback is declared.
 */
package cn.com.sysarex.boss.mvp.view;

import cn.com.sysarex.boss.bean.CostEneity;

import java.util.List;

public interface CostHistoryView {

    void onSuccess(List<CostEneity> costEneities);
}
