/*
 * Presenter that saves a store's Wi-Fi name through the model and tells the view when that request
 * succeeds.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.AddWifeView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.Contants;

public class AddWifePresenter implements OnResultListener {
    public AddWifeView newWifeView;
    private Context context;
    private HttpsModelImpl httpsModel;

    public AddWifePresenter(AddWifeView view,Context context) {
        this.newWifeView = view;
        this.context = context;
        this.httpsModel = new HttpsModelImpl();
    }
    public void setWifeInfo(ProgressDialog pd, View view) {
        // The store id and Wi-Fi name are read from the view when this method runs.
        httpsModel.settingWIFI(Contants.SET_WIFI_CODE,context,newWifeView.getStoreId(),newWifeView.getWifeName(),this,pd);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // Only the Wi-Fi request code triggers the view callback; any other code is ignored.
        if(requestCode==Contants.SET_WIFI_CODE){
            newWifeView.saveTimeSuccess();
        }
    }

    @Override
    public void onAlert(int requestCode, String msg) {
        // Alerts show the model's message, while failures show a fixed save-failed text.
        AlertDialogUtils.showSingle(context,msg);
    }

    @Override
    public void onFailure(int requestCode, String err) {
        AlertDialogUtils.showSingle(context,"保存失败");
    }
}
