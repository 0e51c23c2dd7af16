/*
 * Payment-method screen for a recharge: money and recharge_money_id come from the intent. Each
 * method builds a fresh PayInfo from them plus a recharge_type code, 1 for the Alipay path and 2
 * for the WX path. The Alipay path posts message 0 to the handler, which asks the presenter for an
 * order. Its callback stamps the returned trade_no onto that same payInfo and shows a popup whose
 * confirm starts the AliPayUtils payment with the returned sign. getPayInfo is null until one of
 * the methods has been tapped.
 */
package cn.com.sysarex.boss.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.alipay.AliPayUtils;
import cn.com.sysarex.boss.bean.PayBackInfoBean;
import cn.com.sysarex.boss.bean.PayDetail;
import cn.com.sysarex.boss.bean.PayInfo;
import cn.com.sysarex.boss.mvp.presenter.PayModePresenter;
import cn.com.sysarex.boss.mvp.view.PayModeView;
import cn.com.sysarex.boss.utils.PopWindowUtils;

public class PayModeActivity extends BaseActivity implements PayModeView,View.OnClickListener{

    private LinearLayout onAlipy;
    private PopWindowUtils popWindowUtils;
    private String money;
    private PayDetail payDetail;
    private PayModePresenter presenter;
    /**
     * Rebuilt on every method tap, so each attempt starts without an earlier trade_no.
     */
    private PayInfo payInfo;
    private String recharge_money_id;


    /**
     * Message 0 requests the Alipay order; ongetAliorderSuccess shows the pay-info popup for it.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    presenter.getOrderAli(progressDialog,new View(context));
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_mode);
    }

    @Override
    protected void initView() {
        onAlipy =  (LinearLayout) findViewById(R.id.onAliPay);
        onAlipy.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {
        presenter = new PayModePresenter(this,this);
        popWindowUtils = new PopWindowUtils(this);
    }

    @Override
    protected void initData() {
        // Read in initData; the payment methods depend on these values being set before any tap.
        money = getIntent().getStringExtra("money");
        recharge_money_id = getIntent().getStringExtra("recharge_money_id");
    }

    @Override
    public void ongetAliorderSuccess(PayBackInfoBean apilyBackInfoBean) {
        // The popup shows this order's trade_no and its confirm pays this order's sign.
        final AliPayUtils aliPayUtils = new AliPayUtils(this,apilyBackInfoBean.getSign());
        payInfo.setRecharge_order(apilyBackInfoBean.getTrade_no());
        popWindowUtils.showPayInfo(new View(context), payInfo, new PopWindowUtils.OnPayClickListener() {
            @Override
            public void onClick() {
                aliPayUtils.Pay();
            }
        });
    }

    @Override
    public void ongetWXorderSuccess() {

    }

    @Override
    public void onAliApaySuccess() {

    }

    @Override
    public void onWXPaySuccess() {

    }

    @Override
    public PayInfo getPayInfo() {
        return payInfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.onAliPay:
                // payInfo is filled before message 0 is posted because ongetAliorderSuccess later
                // writes the trade_no into this same object.
                payInfo = new PayInfo();
                payInfo.setRecharge_id(recharge_money_id);
                payInfo.setRecharge_type(1);
                payInfo.setMoney(""+money);
                handler.sendEmptyMessage(0);
                break;
        }
    }

    public void onWXPay(View view){
        // Unlike the Alipay path, no order is requested first, so this payInfo carries no
        // recharge_order when the popup shows it.
        payInfo = new PayInfo();
        payInfo.setRecharge_id(recharge_money_id);
        payInfo.setRecharge_type(2);
        payInfo.setMoney(""+money);
        popWindowUtils.showPayInfo(view, payInfo, new PopWindowUtils.OnPayClickListener() {
            @Override
            public void onClick() {

            }
        });
    }

    @Override
    public void onFail(String msg) {
        showTips(msg);
    }
}
