/*
 * Presenter that adds or updates shift times. Add sends the store id and the times from the view,
 * update sends only the times, and onSuccess tells the two apart by request code.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.AddTimesView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.Contants;

public class AddTimesPresenter implements OnResultListener {
    private Context context;
    private AddTimesView timesView;
    private HttpsModelImpl httpsModel;
    public AddTimesPresenter(Context context, AddTimesView view){
        this.context = context;
        this.timesView = view;
        this.httpsModel = new HttpsModelImpl();
    }

    public void add(ProgressDialog mProgressDialog, View v) {
        httpsModel.addBanci(Contants.ADD_BANCI_CODE,context,timesView.getStoreId(),timesView.getClassTimes(),this,mProgressDialog,v);
    }
    public void update(ProgressDialog mProgressDialog){
        // Update passes null for the View where add passes one.
        httpsModel.upadteBanci(Contants.UPADTE_BANCI_CODE,context,timesView.getClassTimes(),this,mProgressDialog,null);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // Code 28 is an update; any other success counts as an add.
        if(requestCode==Contants.UPADTE_BANCI_CODE) timesView.onupdateSuccess(); else timesView.onAddSuccess();
    }

    @Override
    public void onAlert(int requestCode, String msg) {
        // Alert and failure both show the same fixed save-failed dialog, so the model's text is
        // not displayed.
        AlertDialogUtils.showSingle(context,"保存失败！");
    }

    @Override
    public void onFailure(int requestCode, String err) {
        AlertDialogUtils.showSingle(context,"保存失败！");
    }
}
