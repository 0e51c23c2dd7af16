/*
 * Presenter that uploads a contract template file for a store, taking the file path from the view
 * and reporting success back to it.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;

import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.AddContractModeView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.Contants;

public class AddContractModePresenter implements OnResultListener {
    private Context context;
    private AddContractModeView addContractModeView;
    private HttpsModelImpl httpsModel;
    public AddContractModePresenter(Context context, AddContractModeView view){
        this.context  = context;
        this.addContractModeView = view;
        this.httpsModel  = new HttpsModelImpl();
    }

    public void add(ProgressDialog mProgressDialog,String store_id){
        // The path is read from the view when add runs, and the request code tags the result that
        // comes back to onSuccess.
        httpsModel.uploadMode(Contants.UPLOAD_MODE_CODE,context,store_id,addContractModeView.getPath(),this,mProgressDialog);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        addContractModeView.onSuccess();
    }

    @Override
    public void onAlert(int requestCode, String msg) {
        // Alerts and failures both show the same fixed upload-failed dialog, so the model's
        // message is not displayed.
        AlertDialogUtils.showSingle(context,"上传失败！");
    }

    @Override
    public void onFailure(int requestCode, String err) {
        AlertDialogUtils.showSingle(context,"上传失败！");
    }
}
