/*
 * Presenter that fetches the cost history for a date and hands the parsed list to the view. Any
 * alert or failure text is shown in a dialog.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.content.Context;

import cn.com.sysarex.boss.bean.CostEneity;
import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.CostHistoryView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.Contants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class CostHistoryPresenter implements OnResultListener {
    private Context context;
    private CostHistoryView costHistoryView;
    private HttpsModelImpl httpsModel;
    public CostHistoryPresenter(Context context, CostHistoryView view){
        this.context  = context;
        this.costHistoryView = view;
        this.httpsModel  = new HttpsModelImpl();
    }

    public void get(String date){
        // Passes null for the progress dialog, which other presenters supply.
        httpsModel.getCostHistory(Contants.GET_COST_HISTORY_CODE,context,date,this,null);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        // Every success is parsed as a list of cost entries whatever the request code, since this
        // presenter issues only one kind of request.
        costHistoryView.onSuccess(JSON.parseObject(result,new TypeReference<List<CostEneity>>(){}));
    }

    @Override
    public void onAlert(int requestCode, String msg) {
        AlertDialogUtils.showSingle(context,msg);
    }

    @Override
    public void onFailure(int requestCode, String err) {
        AlertDialogUtils.showSingle(context,err);
    }
}
