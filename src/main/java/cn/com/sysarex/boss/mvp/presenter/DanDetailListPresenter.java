/*
 * Presenter for one person's overtime or leave requests. It loads either list by the join id from
 * the view and sends approve or reject decisions. List responses are parsed into an OverTimes or
 * Leaves object for the view, and both decision calls end in the same onNoOrAgreeSuccess. Errors
 * reach the view only for the two list loads.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;

import cn.com.sysarex.boss.bean.Leaves;
import cn.com.sysarex.boss.bean.OverTimes;
import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.DanDetailListView;
import cn.com.sysarex.boss.utils.Contants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class DanDetailListPresenter implements OnResultListener {

    private Context context;
    private DanDetailListView danDetailListView;
    private HttpsModelImpl httpsModel;
    public DanDetailListPresenter(Context context, DanDetailListView view){
        this.context  = context;
        this.danDetailListView = view;
        this.httpsModel  = new HttpsModelImpl();
    }

    public void getOverTimeList(ProgressDialog mProgressDialog){
        httpsModel.getPersonOvertime(Contants.GET_PERSON_OVERTIME_CODE,context,danDetailListView.getJoinId(),this,mProgressDialog);
    }
    /**
     * The decision call uses the literal request code 35, which onSuccess matches when the result
     * comes back. The status int is forwarded unchanged.
     */
    public void no_or_AgreeOverTime(ProgressDialog mProgDlg,String overtime_id,int status){
        httpsModel.not_or_AgreeOvertime(35,context,overtime_id,status,this,mProgDlg);
    }
    public void getLeaveList(ProgressDialog mProgressDialog){
        httpsModel.getPersonLeave(Contants.GET_PERSON_LEAVE_CODE,context,danDetailListView.getJoinId(),this,mProgressDialog);
    }
    public void no_or_AgreeLeave(ProgressDialog mProgDlg,String leave_id,int status){
        // Leave decisions use the literal code 38 in the same way.
        httpsModel.not_or_AgreeLeave(38,context,leave_id,status,this,mProgDlg);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        switch (requestCode){
            case Contants.GET_PERSON_OVERTIME_CODE:
                danDetailListView.onGetOverTimeListSuccess(JSON.parseObject(result,new TypeReference<OverTimes>(){}));
                break;
            // Both decision codes lead to the same callback, so the view cannot tell an overtime
            // decision from a leave one here.
            case 35:
                danDetailListView.onNoOrAgreeSuccess();
                break;
            case Contants.GET_PERSON_LEAVE_CODE:
                danDetailListView.onGetLeaveListSuccess(JSON.parseObject(result,new TypeReference<Leaves>(){}));
                break;
            case 38:
                danDetailListView.onNoOrAgreeSuccess();
                break;
        }
    }

    @Override
    public void onAlert(int requestCode, String msg) {
        // Alerts and failures for the decision codes 35 and 38 are not forwarded, so the view only
        // hears about errors while loading a list.
        if(requestCode==Contants.GET_PERSON_OVERTIME_CODE||requestCode==Contants.GET_PERSON_LEAVE_CODE){
            danDetailListView.onFail(msg);
        }
    }

    @Override
    public void onFailure(int requestCode, String err) {
        if(requestCode==Contants.GET_PERSON_OVERTIME_CODE||requestCode==Contants.GET_PERSON_LEAVE_CODE){
            danDetailListView.onFail(err);
        }
    }
}
