/*
 * Shows a personal account page: a grid of money entries and a list of payment history, each
 * filled when MoneyPresenter calls back. initView creates the presenter, initData starts both
 * requests, and any failure text goes to showTips.
 */
package cn.com.sysarex.boss.activitys;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListView;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.adapters.MoneyAdapter;
import cn.com.sysarex.boss.adapters.PayHistoryAdapter;
import cn.com.sysarex.boss.bean.Money;
import cn.com.sysarex.boss.bean.PayInfo;
import cn.com.sysarex.boss.mvp.presenter.MoneyPresenter;
import cn.com.sysarex.boss.mvp.view.MoneyView;

import java.util.List;

/**
 * 个人账目界面
 */
public class MoneyActivity extends BaseActivity implements MoneyView {

    private GridView gv;

    private MoneyAdapter moneyAdapter;
    private PayHistoryAdapter payHistoryAdapter;
    private ListView lv;

    private MoneyPresenter presenter;

    private List<Money> moneys;

    private List<PayInfo> payInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money);
    }

    @Override
    protected void initView() {
        finNoDataView();
        gv = (GridView) findViewById(R.id.gv);
        lv = (ListView) findViewById(R.id.lv);
        presenter=new MoneyPresenter(this,this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Two separate requests. Each answer fills only its own view, so neither depends on the
        // other.
        presenter.getMoneys();
        presenter.get(progressDialog);
    }

    @Override
    public void onFail(String str) {
        showTips(str);
    }

    @Override
    public void getMoneySucess(List<Money> moneyList) {
        moneys=moneyList;
        // showOrHide gets each list before its adapter is set, and a new adapter replaces the old
        // one on every answer.
        showOrHide(moneyList);
        moneyAdapter = new MoneyAdapter(context,moneys);
        gv.setAdapter(moneyAdapter);
    }

    @Override
    public void getPayHistorySuccess(List<PayInfo> payInfoList) {
        payInfos=payInfoList;
        showOrHide(payInfoList);
        payHistoryAdapter = new PayHistoryAdapter(context,payInfos);
        lv.setAdapter(payHistoryAdapter);
    }
}
