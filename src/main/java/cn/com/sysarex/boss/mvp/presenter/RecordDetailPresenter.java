/*
 * Loads the detail records for one month and passes them to the view. get reads the store and join
 * ids from the view and sends them with the month. onSuccess parses every body as a DataBean list
 * without checking the request code, and failures and alerts both go to onFail.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;

import cn.com.sysarex.boss.bean.DataBean;
import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.RecordDetailView;
import cn.com.sysarex.boss.utils.Contants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class RecordDetailPresenter implements OnResultListener {

    private RecordDetailView recordDetailView;
    private HttpsModelImpl httpsModel;
    private Context context;

    public RecordDetailPresenter( Context context,RecordDetailView recordDetailView) {
        this.context=context;
        this.recordDetailView = recordDetailView;
        httpsModel=new HttpsModelImpl();
    }
    /**
     * month ("year-month") is passed to the model unchanged. The store and join ids are read from
     * the view at call time.
     */
    public void get(ProgressDialog progressDialog,String month){
        httpsModel.getRecordDetail(Contants.GET_RECORD_DETAIL_CODE,context,recordDetailView.getStoreId(),recordDetailView.getJoinId(),month,this,progressDialog);
    }

    @Override
    public void onSuccess(int requestCode, String info) {
        // The TypeReference keeps the element type, so fastjson builds DataBean objects and not
        // plain maps.
        List<DataBean> recordDetailBeen = JSON.parseObject(info, new TypeReference<List<DataBean>>() {
        });
        recordDetailView.onSuccess(recordDetailBeen);
    }

    @Override
    public void onFailure(int requestCode, String message) {
        recordDetailView.onFail(message);
    }
    @Override
    public void onAlert(int requestCode, String message) {
        // Alerts use the same onFail path as failures.
        recordDetailView.onFail(message);
    }
}
