/*
 * Submits a new notice or a new negligence record built by NewNotifyView at the moment of the
 * call. Each submission passes a progress dialog and a snack view to the model under its own
 * Contants code. onSuccess switches on that code to tell the view which submission succeeded. An
 * alert or failure of either submission shows the same fixed "add failed" dialog, and the server
 * text is not displayed.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.NewNotifyView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.Contants;

public class NewNotifyPrestener implements OnResultListener {

    private NewNotifyView newNotifyView;
    private HttpsModelImpl httpsModel;
    private Context context;

    public NewNotifyPrestener(NewNotifyView newNotifyView, Context context) {
        this.newNotifyView = newNotifyView;
        this.context=context;
        this.httpsModel=new HttpsModelImpl();
    }

    /**
     * getNotice() is read when this runs, so the view's input must be complete first.
     */
    public void addNotice(final ProgressDialog progressDialog,View snackView){
        httpsModel.addNotice(Contants.ADD_NOTICE_CODE,context,newNotifyView.getNotice(),this,progressDialog,snackView);
    }

    /**
     * This builds the request the same way as addNotice, but the record comes from getNegligence()
     * and the request carries ADD_NEGLIGENCE_CODE.
     */
    public void addNegligence(final ProgressDialog progressDialog,View snackView){
        httpsModel.addNegligence(Contants.ADD_NEGLIGENCE_CODE,context,newNotifyView.getNegligence(),this,progressDialog,snackView);
    }

    @Override
    public void onSuccess(int requestCode, String str) {
        switch (requestCode){
            case Contants.ADD_NOTICE_CODE:
                newNotifyView.addNoticeSuccess();
                break;
            case Contants.ADD_NEGLIGENCE_CODE:
                newNotifyView.addNegligenceSuccess();
                break;
        }
    }

    @Override
    public void onAlert(int requestCode, String str) {
        // Alerts and failures share one message, so the user cannot tell which submission failed
        // or why.
        AlertDialogUtils.showSingle(context,"添加失败");
    }

    @Override
    public void onFailure(int requestCode, String str) {
        AlertDialogUtils.showSingle(context,"添加失败");
    }
}
