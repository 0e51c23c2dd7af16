/*
 * Loads every store in one request under GET_OUTDAN_CODE and gives the view a single list of the
 * EmployeeInfo users of all stores. onSuccess does not look at the request code, because
 * get(ProgressDialog) is the only request this presenter makes. Failures and alerts both go to
 * onFail.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;

import cn.com.sysarex.boss.bean.EmployeeInfo;
import cn.com.sysarex.boss.bean.StoreInfo;
import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.OutDanView;
import cn.com.sysarex.boss.utils.Contants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

public class OutDanPresenter implements OnResultListener {

    private OutDanView outDanView;
    private HttpsModelImpl httpsModel;
    private  Context context;

    public OutDanPresenter(Context context, OutDanView outDanView) {
        this.context=context;
        this.outDanView = outDanView;
        httpsModel=new HttpsModelImpl();
    }
    public void get(ProgressDialog progressDialog){
        httpsModel.getOutdan(Contants.GET_OUTDAN_CODE,context,this,progressDialog);
    }
    @Override
    public void onSuccess(int requestCode, String info) {
        // Every success is treated as the store list, whatever requestCode it came with.
        outDanView.onSuccess(get(info));
    }

    @Override
    public void onFailure(int requestCode, String message) {
        outDanView.onFail(message);
    }
    /**
     * Flattens in store order and then user order. For example, store S1 with users a and b and
     * store S2 with user c give [a, b, c]. A user listed under two stores appears twice.
     */
    private List<EmployeeInfo> get(String info) {
        List<StoreInfo> storeInfoList = JSON.parseObject(info, new TypeReference<List<StoreInfo>>() {});
        List<EmployeeInfo> list=new ArrayList<>();
        for (int i=0;i<storeInfoList.size();i++){
            for (int j=0;j<storeInfoList.get(i).getUsers().size();j++){
                list.add(storeInfoList.get(i).getUsers().get(j));
            }
        }
        return list;
    }


    @Override
    public void onAlert(int requestCode, String message) {
        outDanView.onFail(message);
    }

}
