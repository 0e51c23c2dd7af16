/*
 * Adds an existing user to a store. add() reads the store id, second user id and job ids from
 * EmployeeInfoView when it is called and sends them to HttpsModelImpl with request code 13. Only
 * this one request is made, so no callback reads the request code. Success notifies the view,
 * while a failure or an alert shows a fixed single-button dialog in place of the server text.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;

import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.EmployeeInfoView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;

public class EmployeeInfoPresenter implements OnResultListener {

    HttpsModelImpl httpsModel;
    EmployeeInfoView infoView;
    private Context mContext;

    public EmployeeInfoPresenter(EmployeeInfoView infoView, Context context) {
        this.infoView = infoView;
        this.mContext = context;
        this.httpsModel = new HttpsModelImpl();
    }

    /**
     * The view getters are read at call time, so the view must hold its selections before add is
     * called.
     */
    public void add(ProgressDialog progressDialog) {
        httpsModel.addUser(13, mContext, infoView.getStoreId(), infoView.getUserId_2(), infoView.getJobIds(), this, progressDialog);
    }

    @Override
    public void onSuccess(int requestCode, String str) {
        infoView.onAddSuccess();
    }

    @Override
    public void onFailure(int requestCode, String str) {
        AlertDialogUtils.showSingle(mContext, "添加失败");
    }

    /**
     * The server's str is dropped. The dialog always says the user has already joined elsewhere.
     */
    @Override
    public void onAlert(int requestCode, String str) {
        AlertDialogUtils.showSingle(mContext, "该用户已经在其他地方入职");
    }
}
