package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;

import cn.com.sysarex.boss.bean.Money;
import cn.com.sysarex.boss.bean.PayInfo;
import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.MoneyView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * Loads the pay history (47) and the money list (57).
 */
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
        httpsModel.getPayHistory(47,context,this,progressDialog);
    }

    public void getMoneys(){
        // No progress dialog is passed for the money list fetch.
        httpsModel.getMoneys(57,context,this,null);
    }

    @Override
    public void onSuccess(int requestCode, String str) {
        switch (requestCode){
            case 47:
                moneyView.getPayHistorySuccess(JSON.parseObject(str,new TypeReference<List<PayInfo>>(){}));
                break;
            case 57:
                moneyView.getMoneySucess(JSON.parseObject(str,new TypeReference<List<Money>>(){}));
                break;
        }
    }

    @Override
    public void onAlert(int requestCode, String str) {
        // Alerts are routed per code. Pay history errors go to the view, while money list alerts
        // pop up a dialog.
        switch (requestCode){
            case 47:
                moneyView.onFail(str);
                break;
            case 57:
                AlertDialogUtils.showSingle(context,str);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String str) {
        // Only pay history failures are reported. Money list failures are dropped.
        switch (requestCode){
            case 47:
                moneyView.onFail(str);
                break;
        }
    }
}
