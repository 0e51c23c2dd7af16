/*
 * Requests a payment order through the model, using the view's pay info under request code 50.
 * onSuccess parses the answer with Gson into a PayBackInfoBean and hands it to
 * ongetAliorderSuccess. getOrderWX and sendResult have empty bodies and start no request. Codes
 * other than 50 are ignored in onSuccess.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import cn.com.sysarex.boss.bean.PayBackInfoBean;
import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.PayModeView;

import com.google.gson.Gson;

public class PayModePresenter implements OnResultListener {

    private PayModeView payModeView;
    private HttpsModelImpl httpsModel;
    private Context context;

    public PayModePresenter(Context context,PayModeView payModeView) {
        this.context=context;
        this.payModeView = payModeView;
        httpsModel=new HttpsModelImpl();

    }
    public void getOrderAli(ProgressDialog progressDialog, View view){
        // The literal 50 must match the case in onSuccess, or the order answer is dropped without
        // any callback.
        httpsModel.getAliOrder(50,context,payModeView.getPayInfo(),this,progressDialog,view);
    }
    public void getOrderWX(ProgressDialog progressDialog){

    }
    public void sendResult(ProgressDialog progressDialog){
    }

    @Override
    public void onSuccess(int requestCode, String info) {
        switch (requestCode){
            case 50:
                Gson gson = new Gson();
                // Gson maps the whole body onto PayBackInfoBean; malformed JSON throws out of
                // onSuccess.
                PayBackInfoBean payBackInfoBean = gson.fromJson(info, PayBackInfoBean.class);
                payModeView.ongetAliorderSuccess(payBackInfoBean);
                break;
        }
    }

    /**
     * Failures and alerts of the order request go to the view's onFail.
     */
    @Override
    public void onFailure(int requestCode, String message) {
        payModeView.onFail(message);
    }

    @Override
    public void onAlert(int requestCode, String message) {
        payModeView.onFail(message);
    }
}
