/*
 * Creates contracts and loads contract templates for HTBuildView. htBuild sends the contract
 * object that the view returns at call time, together with a progress dialog and a snack view that
 * go to the model. getContracrModeList fetches the templates of one store. onSuccess switches on
 * the request code. Any failure or alert of either request shows the same fixed "add failed"
 * dialog and drops the server text.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import cn.com.sysarex.boss.bean.ContractMode;
import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.HTBuildView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.Contants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class HTBuildPresenter implements OnResultListener {
    private Context mContext;
    private HTBuildView htBuildView;
    private HttpsModelImpl httpsModel;

    public HTBuildPresenter(HTBuildView htBuildView, Context context) {
        this.htBuildView = htBuildView;
        this.mContext = context;
        this.httpsModel = new HttpsModelImpl();
    }


    /**
     * getContract() is called at that moment, so the view must have the form filled in before
     * htBuild runs.
     */
    public void htBuild(final ProgressDialog progressDialog, View snackView) {
        httpsModel.buildContract(Contants.BUILD_CONTRACT_CODE, mContext, htBuildView.getContract(), this, progressDialog, snackView);
    }

    /**
     * The store id is passed in by the caller, not read from the view.
     */
    public void getContracrModeList(final ProgressDialog progressDialog, String store_id) {
        httpsModel.getContractModeList(Contants.GET_CONTRACT_MODE_LIST_CODE, mContext, store_id, this, progressDialog);
    }

    public void upadteContract(final ProgressDialog progressDialog, View snackView) {

    }

    @Override
    public void onSuccess(int requestCode, String str) {
        switch (requestCode) {
            case Contants.BUILD_CONTRACT_CODE:
                htBuildView.onHTBuildSuccess();
                break;
            case Contants.GET_CONTRACT_CODE:
                htBuildView.onGetContractSuccess(str);
                break;
            case Contants.GET_CONTRACT_MODE_LIST_CODE:
                // The template body is parsed by fastjson as a JSON array of ContractMode.
                htBuildView.onGetContractModeSucccessful(JSON.parseObject(str, new TypeReference<List<ContractMode>>() {
                }));
                break;
        }
    }

    /**
     * The fixed message is shown even when it was the template list, not a build, that failed.
     */
    @Override
    public void onFailure(int requestCode, String str) {
        AlertDialogUtils.showSingle(mContext, "添加失败");
    }

    @Override
    public void onAlert(int requestCode, String str) {
        AlertDialogUtils.showSingle(mContext, "添加失败");
    }
}
