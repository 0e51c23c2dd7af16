/*
 * Presenter that loads either all brands with their stores or all stores with their employees. It
 * flattens the nested JSON into one list of header and child rows for the view. Both loads end in
 * the same view callback, so the view gets the flat list without knowing which shape produced it.
 * Failures and alerts both go to the view's OnFail with the model's text.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;

import cn.com.sysarex.boss.bean.Brand;
import cn.com.sysarex.boss.bean.EmployeeInfo;
import cn.com.sysarex.boss.bean.StoreInfo;
import cn.com.sysarex.boss.bean.TestEneity;
import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.AgreeView;
import cn.com.sysarex.boss.utils.Contants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

public class AgreePrestener implements OnResultListener {
    private AgreeView agreeView;
    private Context context;
    private HttpsModelImpl httpsModel;
    public AgreePrestener(AgreeView view,Context context){
        this.agreeView = view;
        this.context = context;
        this.httpsModel = new HttpsModelImpl();
    }

    /**
     * The result arrives in onSuccess tagged with this code, and the code picks which parser runs.
     */
    public void getStores(ProgressDialog mProgressDialog){
        httpsModel.getStoreBrandAll(Contants.GET_STORE_BRAND_ALL_CODE,context,this,mProgressDialog);
    }
    public void getEmployees(ProgressDialog mProgressDialog){
        httpsModel.getStoreANDEmpAll(Contants.GET_STORE_AND_EMP_ALL_CODE,context,this,mProgressDialog);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        switch (requestCode){
            case Contants.GET_STORE_BRAND_ALL_CODE:
                agreeView.onSuccess(AsyncJson(result));
                break;
            case Contants.GET_STORE_AND_EMP_ALL_CODE:
                agreeView.onSuccess(AsyncJson2(result));
                break;
        }
    }

    /**
     * Produces one brand row marked 1, each followed by its store rows marked 0. For example,
     * brand A with one store and brand B with two stores give [A(1), a1(0), B(1), b1(0), b2(0)].
     */
    private List<TestEneity> AsyncJson(String response) {
        List<TestEneity> list = new ArrayList<>();
        List<Brand> mBrandList = JSON.parseObject(response, new TypeReference<List<Brand>>(){});
        for (int i = 0; i < mBrandList.size(); i++) {
            list.add(new TestEneity(1, mBrandList.get(i)));
            List<StoreInfo> storeInfoList1 = mBrandList.get(i).getStores();
            for (int j = 0; j < storeInfoList1.size(); j++) {
                StoreInfo storeInfo = storeInfoList1.get(j);
                // Each store gets its parent brand's id copied onto it, since the JSON nests
                // stores under their brand.
                storeInfo.setBrand_id(mBrandList.get(i).getBrand_id());
                list.add(new TestEneity(0, storeInfo));
            }
        }
        return list;
    }
    /**
     * Same flattening, with stores as the rows marked 1 and their employees as the rows marked 0.
     */
    private List<TestEneity> AsyncJson2(String response) {
        List<TestEneity> list = new ArrayList<>();
        List<StoreInfo> storeList = JSON.parseObject(response, new TypeReference<List<StoreInfo>>(){});
        for (int i = 0; i < storeList.size(); i++) {
            list.add(new TestEneity(1, storeList.get(i)));
            List<EmployeeInfo> users = storeList.get(i).getUsers();
            // A store with no users list still gets its header row, just no child rows.
            if(users==null)continue;
            for (int j = 0; j < users.size(); j++) {
                list.add(new TestEneity(0, users.get(j)));
            }
        }
        return list;
    }
    @Override
    public void onFailure(int requestCode, String err) {
        agreeView.OnFail(err);
    }

    @Override
    public void onAlert(int requestCode, String msg) {
        agreeView.OnFail(msg);
    }
}
