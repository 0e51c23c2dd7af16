/*
 * Presenter for adding or updating a brand or a store. Each of the four actions reads its data
 * from the view and sends it through the model under its own request code. onSuccess uses that
 * code to pick the dialog text and the view callback to run. The view callback runs only when the
 * user taps the dialog's button, not when the response arrives.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.AddStoreOrLogoView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.Contants;

public class AddStoreOrLogoPresenter implements OnResultListener {
    AddStoreOrLogoView addStoreOrLogoView;
    private HttpsModelImpl httpsModel;
    private Context mContext;
    public AddStoreOrLogoPresenter(AddStoreOrLogoView view,Context context){
        this.addStoreOrLogoView = view;
        this.mContext = context;
        this.httpsModel = new HttpsModelImpl();

    }
    /**
     * Adding and updating a brand send the same view data; only the request code, and so the
     * success text, differs.
     */
    public void addBrnd(ProgressDialog mProgressDialog, View v){
        httpsModel.addBrand(Contants.ADD_BRAND_CODE,mContext,addStoreOrLogoView.getBrand(),this,mProgressDialog,v);
    }
    public void updataBrnd(ProgressDialog mProgressDlg, View v) {
        httpsModel.updateBrand(Contants.UPDATE_BRAND_CODE,mContext,addStoreOrLogoView.getBrand(),this,mProgressDlg,v);
    }

    public void addStore(ProgressDialog mProgressDialog, View v) {
        httpsModel.addStore(Contants.ADD_STORE_CODE,mContext,addStoreOrLogoView.getStoreInfo(),this,mProgressDialog,v);
    }
    public void updataStore(ProgressDialog mProgressDialog,View v){
        // Updating a store also needs the store id from the view, which adding one does not.
        httpsModel.updataStore(Contants.UPDATA_STORE_CODE,mContext,addStoreOrLogoView.getStoreid(),addStoreOrLogoView.getStoreInfo(),this,mProgressDialog,v);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // Brand add and brand update both end in onBrandSuccess, and store add and store update
        // both end in onStoreSuccess. Add codes show an added-success text and update codes an
        // updated-success text. A code outside these four does nothing.
        switch (requestCode){
            case Contants.ADD_BRAND_CODE:
                AlertDialogUtils.showSingle(mContext, "添加成功！", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addStoreOrLogoView.onBrandSuccess();
                    }
                });
                break;
            case Contants.ADD_STORE_CODE:
                AlertDialogUtils.showSingle(mContext, "添加成功！", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addStoreOrLogoView.onStoreSuccess();
                    }
                });
                break;
            case Contants.UPDATA_STORE_CODE:
                AlertDialogUtils.showSingle(mContext, "更新成功！", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addStoreOrLogoView.onStoreSuccess();
                    }
                });
                break;
            case Contants.UPDATE_BRAND_CODE:
                AlertDialogUtils.showSingle(mContext, "更新成功！", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addStoreOrLogoView.onBrandSuccess();
                    }
                });
                break;
        }
    }

    @Override
    public void onAlert(int requestCode, String msg) {
        // Alerts show the model's message as it is, while failures show a fixed save-failed text.
        AlertDialogUtils.showSingle(mContext,msg);
    }

    @Override
    public void onFailure(int requestCode, String err) {
        AlertDialogUtils.showSingle(mContext,"保存失败！");

    }

}
