/*
 * Presenter that fetches one of three lists through the model: companies, contract templates for a
 * store, or jobs. It parses the JSON array into the matching bean list for the view. The request
 * code each get method sends comes back to onSuccess and selects the parse type and the view
 * callback, so a new list needs a method, a code and a case here. Alerts and failures both reach
 * the view's onFails with the model's text.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;

import cn.com.sysarex.boss.bean.CompanyInfo;
import cn.com.sysarex.boss.bean.ContractMode;
import cn.com.sysarex.boss.bean.JobInfo;
import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.CompanyListView;
import cn.com.sysarex.boss.utils.Contants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class CompanyListPresenter implements OnResultListener {
    private Context context;
    private CompanyListView companyListView;
    private HttpsModelImpl httpsModel;
    public CompanyListPresenter(Context context, CompanyListView view){
        this.context  = context;
        this.companyListView = view;
        this.httpsModel  = new HttpsModelImpl();
    }

    public void getCompanyList(ProgressDialog mProgressDialog){
        httpsModel.getCompanyList(Contants.GET_COMPANY_LIST_CODE,context,this,mProgressDialog);
    }
    /**
     * Only the contract template list is scoped to a store id.
     */
    public void getContracrModeList(ProgressDialog mProgressDialog,String store_id){
        httpsModel.getContractModeList(Contants.GET_CONTRACT_MODE_LIST_CODE,context,store_id,this,mProgressDialog);
    }
    public void getJobList(ProgressDialog mProgressDialog){
        httpsModel.getJobList(Contants.GET_JOB_LIST_CODE,context,this,mProgressDialog);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // fastjson parses the whole result string as a JSON array of the target bean. A code
        // outside the three cases is dropped.
        switch (requestCode){
            case Contants.GET_COMPANY_LIST_CODE:
                companyListView.onGetCompanyListSuccess(JSON.parseObject(result,new TypeReference<List<CompanyInfo>>(){}));
                break;
            case Contants.GET_CONTRACT_MODE_LIST_CODE:
                companyListView.onGetContractModeSucccess(JSON.parseObject(result,new TypeReference<List<ContractMode>>(){}));
                break;
            case Contants.GET_JOB_LIST_CODE:
                companyListView.onGetJobListSuccess(JSON.parseObject(result,new TypeReference<List<JobInfo>>(){}));
                break;
        }
    }

    @Override
    public void onAlert(int requestCode, String msg) {
        companyListView.onFails(msg);
    }

    @Override
    public void onFailure(int requestCode, String err) {
        companyListView.onFails(err);
    }
}
