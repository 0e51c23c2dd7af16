/*
 * Fetches three lists (overtime, leave and TiaoBan) through one HttpsModelImpl and hands each
 * reply to DanListView. Each getter tags its request with its own Contants code and passes this
 * presenter as the listener, so onSuccess switches on that code to choose the view callback. The
 * ProgressDialog each getter receives goes to the model unchanged. Alerts and failures of any
 * request go to the view's onFail with the server text.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;

import cn.com.sysarex.boss.bean.DanEneity;
import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.DanListView;
import cn.com.sysarex.boss.utils.Contants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class DanListPresenter implements OnResultListener {

    private Context context;
    private DanListView danListView;
    private HttpsModelImpl httpsModel;

    public DanListPresenter(Context context, DanListView danListView) {
        this.context=context;
        this.danListView=danListView;
        httpsModel=new HttpsModelImpl();
    }

    /**
     * The final modifier on the dialog parameter has no effect here; it is only forwarded to the
     * model.
     */
    public void getOverTimeList(final ProgressDialog progressDialog){
        httpsModel.getOvertimeAll(Contants.GET_OVERTIME_ALL_CODE,context,this,progressDialog);
    }

    public void getLeaveList(final ProgressDialog progressDialog){
        httpsModel.getLeaveAll(Contants.GET_LEAVE_ALL_CODE,context,this,progressDialog);
    }

    public void getTiaoBan(final ProgressDialog progressDialog){
        httpsModel.getTiaoAll(Contants.GET_TIAO_ALL_CODE,context,this,progressDialog);
    }


    @Override
    public void onSuccess(int requestCode, String str) {
        // Overtime and leave bodies are parsed by fastjson as a JSON array of DanEneity. The
        // TiaoBan body is not read, and the view only learns that the call succeeded. A code
        // matching no case does nothing.
        switch (requestCode){
            case Contants.GET_OVERTIME_ALL_CODE:
                danListView.onGetOverTimeListSuccess(JSON.parseObject(str,new TypeReference<List<DanEneity>>(){}));
                break;
            case Contants.GET_LEAVE_ALL_CODE:
                danListView.onGetLeaveListSuccess(JSON.parseObject(str,new TypeReference<List<DanEneity>>(){}));
                break;
            case Contants.GET_TIAO_ALL_CODE:
                danListView.onGetTiaoBanListSuccess();
                break;
        }
    }


    @Override
    public void onAlert(int requestCode, String str) {
        danListView.onFail(str);
    }

    @Override
    public void onFailure(int requestCode, String str) {
        danListView.onFail(str);
    }
}
