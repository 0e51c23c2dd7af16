/*
 * Fetches the record history for the view's store id and hands it to the view as one Records
 * object parsed by Gson. Failures and alerts both go to onFail.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;

import cn.com.sysarex.boss.bean.Records;
import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.RecordHistoryView;
import cn.com.sysarex.boss.utils.Contants;

import com.google.gson.Gson;

public class RecordHistoryPresenter implements OnResultListener {
    private Context context;
    private RecordHistoryView historyView;
    private HttpsModelImpl httpsModel;
    public RecordHistoryPresenter( Context context,RecordHistoryView historyView) {
        this.context=context;
        this.historyView = historyView;
        this.httpsModel=new HttpsModelImpl();
    }
    public void get(ProgressDialog progressDialog){
        // The store id is read from the view each time get runs.
        httpsModel.getRecord(Contants.GET_RECORD_CODE,context,historyView.getStoreId(),this,progressDialog);

    }
    @Override
    public void onSuccess(int requestCode, String info) {
        Gson gson = new Gson();
        // The whole body is mapped onto a single Records object, not a list, and the request code
        // is not checked.
        Records records = gson.fromJson(info, Records.class);

        historyView.onSuccess(records);
    }

    @Override
    public void onFailure(int requestCode, String message) {
        historyView.onFail(message);
    }

    @Override
    public void onAlert(int requestCode, String message) {
        historyView.onFail(message);
    }
}
