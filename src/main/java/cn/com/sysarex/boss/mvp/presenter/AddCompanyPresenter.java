/*
 * Presenter that submits the company form taken from the view and reacts to the result. Success
 * calls back into the view, a failure shows a fixed save-failed dialog, and an alert shows the
 * model's message.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.AddCompanyView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.Contants;

public class AddCompanyPresenter implements OnResultListener {
    AddCompanyView addCompanyView;
    HttpsModelImpl loginModel;
    private Context mContext;

    public AddCompanyPresenter(Context context,AddCompanyView view){
        this.addCompanyView = view;
        this.loginModel = new HttpsModelImpl();
        mContext = context;
    }

    public void submit(ProgressDialog mProgressDialog, View v){
        // The company data is read from the view when submit runs, so the form must be filled
        // first. The dialog and View are handed to the model, with this presenter as the listener.
        loginModel.submitCompanyInfo(Contants.SUBMITCOMPANYINFO_CODE,mContext,addCompanyView.getCompanyInfo(),this,mProgressDialog,v);
    }
    @Override
    public void onSuccess(int requestCode, String result) {
        addCompanyView.onSubmitSuccess();
    }

    @Override
    public void onFailure(int requestCode, String err) {
        AlertDialogUtils.showSingle(mContext,"保存失败！");
    }

    @Override
    public void onAlert(int requestCode, String msg) {
        AlertDialogUtils.showSingle(mContext,msg);
    }
}
