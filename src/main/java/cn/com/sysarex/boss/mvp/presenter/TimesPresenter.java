/*
 * Lists the class times of the view's store and deletes one by class_id. The list request uses
 * GET_ALL_BANCI_CODE, while the delete uses the literal 27, and onSuccess dispatches on both.
 * Failures and alerts both go to onFail.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;

import cn.com.sysarex.boss.bean.ClassTime;
import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.TimesView;
import cn.com.sysarex.boss.utils.Contants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class TimesPresenter implements OnResultListener {

    private TimesView timesView;
    private HttpsModelImpl httpsModel;
    private Context context;
    public TimesPresenter( Context context,TimesView timesView) {
        this.context=context;
        this.timesView = timesView;
        this.httpsModel=new HttpsModelImpl();
    }
    public void getTimesList(ProgressDialog progressDialog){
        httpsModel.getAllBanci(Contants.GET_ALL_BANCI_CODE,context,timesView.getStoreId(),this,progressDialog);
    }
    public void delTimes(ProgressDialog progressDialog,String class_id){
        // The literal 27 must match the case in onSuccess, or a successful delete gives no
        // callback.
        httpsModel.delBanci(27,context,class_id,this,progressDialog);
    }
    @Override
    public void onSuccess(int requestCode, String info) {
        switch (requestCode){
            case 27:
                // Only the view is told about the delete; no new list request is started here.
                timesView.onDeleteSuccess();
               break;
            case Contants.GET_ALL_BANCI_CODE:
                timesView.onGetTimesListSuccess(JSON.parseObject(info, new TypeReference<List<ClassTime>>() {}));
                break;
        }


    }

    @Override
    public void onFailure(int requestCode, String message) {
        timesView.onFail(message);

    }

    @Override
    public void onAlert(int requestCode, String message) {
        timesView.onFail(message);
    }
}
