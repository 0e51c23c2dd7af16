/*
 * Loads payment history and the list of money entries for MoneyView through one HttpsModelImpl,
 * each request tagged with its own Contants code. onSuccess parses the body by code into a List of
 * PayInfo or of Money. Errors are routed by code too. A pay-history alert or failure goes to the
 * view's onFail, a money-list alert becomes a dialog, and a money-list failure matches no case.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;

import cn.com.sysarex.boss.bean.Money;
import cn.com.sysarex.boss.bean.PayInfo;
import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.MoneyView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.Contants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class MoneyPresenter implements OnResultListener {

    private MoneyView moneyView;
    private HttpsModelImpl httpsModel;
    private Context context;

    public MoneyPresenter(Context context, MoneyView moneyView) {
        this.context = context;
        this.moneyView = moneyView;
        this.httpsModel = new HttpsModelImpl();
    }

    public void get(final ProgressDialog progressDialog) {
        httpsModel.getPayHistory(Contants.GET_PAY_HISTORY_CODE,context,this,progressDialog);
    }

    /**
     * A null dialog means the money list loads without a progress dialog from this call.
     */
    public void getMoneys(){
        httpsModel.getMoneys(Contants.GET_MONEY_ALL_CODE,context,this,null);
    }

    @Override
    public void onSuccess(int requestCode, String str) {
        switch (requestCode){
            case Contants.GET_PAY_HISTORY_CODE:
                moneyView.getPayHistorySuccess(JSON.parseObject(str,new TypeReference<List<PayInfo>>(){}));
                break;
            case Contants.GET_MONEY_ALL_CODE:
                moneyView.getMoneySucess(JSON.parseObject(str,new TypeReference<List<Money>>(){}));
                break;
        }
    }

    @Override
    public void onAlert(int requestCode, String str) {
        // Pay-history problems go to the view so it can update its own screen, while money-list
        // alerts only pop a dialog.
        switch (requestCode){
            case Contants.GET_PAY_HISTORY_CODE:
                moneyView.onFail(str);
                break;
            case Contants.GET_MONEY_ALL_CODE:
                AlertDialogUtils.showSingle(context,str);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String str) {
        // Only the pay-history code has a case here. Any other code falls through the switch and
        // nothing happens.
        switch (requestCode){
            case Contants.GET_PAY_HISTORY_CODE:
                moneyView.onFail(str);
                break;
        }
    }
}
