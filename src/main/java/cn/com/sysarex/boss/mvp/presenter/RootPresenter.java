/*
 * Handles the permission settings of a store: the job list, the full root list, the roots already
 * set for the view's store, and saving an auth value for a store. Each call hands the model its
 * own request code, and onSuccess passes the parsed result to the matching view callback. getJobs
 * runs without a progress dialog, and failures and alerts both end in onFail.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;

import cn.com.sysarex.boss.bean.JobInfo;
import cn.com.sysarex.boss.bean.RootEneity;
import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.RootView;
import cn.com.sysarex.boss.utils.Contants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class RootPresenter implements OnResultListener {

    private RootView rootView;
    private HttpsModelImpl httpsModel;
    private Context context;

    public RootPresenter(Context context,RootView rootView) {
        this.context=context;
        this.rootView = rootView;
        httpsModel=new HttpsModelImpl();
    }
    public void getHaveSetting(ProgressDialog progressDialog){
        // The store id is taken from the view at call time.
        httpsModel.getHavesettingRoot(Contants.GET_HAVE_SET_ROOT_CODE,context,rootView.getStoreId(),this,progressDialog);
    }
    public void getJobs(){
        httpsModel.getJobList(Contants.GET_JOB_LIST_CODE,context,this,null);
    }
    public void getRoots(ProgressDialog progressDialog){
        httpsModel.getRootAll(Contants.GET_ROOT_LIST_CODE,context,this,progressDialog);
    }
    public void settingRoot(String store_id, String auth, ProgressDialog progressDialog){
        // store_id and auth are sent as given; this presenter does not build or check the auth
        // string.
        httpsModel.settingRoot(Contants.SETTING_ROOT_CODE,context,store_id,auth,this,progressDialog);
    }
    @Override
    public void onSuccess(int requestCode, String info) {
        switch (requestCode){
            case Contants.GET_HAVE_SET_ROOT_CODE:
                // Settings already made are parsed as JobInfo, the same type as the job list.
                rootView.onGetHaveSetting(JSON.parseObject(info, new TypeReference<List<JobInfo>>() {
                }));
                break;

            case Contants.GET_JOB_LIST_CODE:
                rootView.onGetJobSuccess(JSON.parseObject(info, new TypeReference<List<JobInfo>>() {}));
                break;
            case Contants.GET_ROOT_LIST_CODE:
                // The root list is parsed as RootEneity objects, unlike the two JobInfo results.
                rootView.onGetRootSuccess(JSON.parseObject(info, new TypeReference<List<RootEneity>>() {}));
                break;
            case Contants.SETTING_ROOT_CODE:
                // Only the success is reported; the response body is not read.
                rootView.onSettingRootSuccesss();
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String message) {
        rootView.onFail(message);
    }

    @Override
    public void onAlert(int requestCode, String message) {
        rootView.onFail(message);
    }
}
