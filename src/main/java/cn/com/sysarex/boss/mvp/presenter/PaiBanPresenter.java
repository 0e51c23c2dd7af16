/*
 * Runs the four requests of a scheduling screen: employees, class times, schedules already set for
 * a date, and saving a schedule. Each call reads the ids or JSON it needs from the view at call
 * time and hands the model a request code and this listener. onSuccess then passes the result to
 * the view callback for that code. Only the employee parse catches exceptions, and failures and
 * alerts both reach onFail.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import cn.com.sysarex.boss.bean.ClassTime;
import cn.com.sysarex.boss.bean.EmployeeInfo;
import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.PaiBanView;
import cn.com.sysarex.boss.utils.AsyncJsonUtils;
import cn.com.sysarex.boss.utils.Contants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class PaiBanPresenter implements OnResultListener {

    private PaiBanView paiBanView;
    private HttpsModelImpl httpsModel;
    private Context context;

    public PaiBanPresenter(PaiBanView paiBanView, Context context) {
        this.paiBanView = paiBanView;
        this.context = context;
        httpsModel=new HttpsModelImpl();
    }

    public void setting(ProgressDialog progressDialog, View view){
        // The request body comes from the view's getJsonClass at call time, and the view is handed
        // to the model as well.
        httpsModel.settingPaiBan(Contants.SETTING_PAIBAN_CODE,context,paiBanView.getJsonClass(),this,progressDialog,view);
    }
    public void getUsers(ProgressDialog progressDialog){
        // The progressDialog argument is not used; the model gets null, so this request runs
        // without that dialog.
        httpsModel.getUserAll(Contants.GET_USER_ALL_CODE,context,paiBanView.getStoreId(),this,null);
    }

    public void getClassTimes(ProgressDialog progressDialog){
        httpsModel.getAllBanci(Contants.GET_ALL_BANCI_CODE,context,paiBanView.getStoreId(),this,progressDialog);
    }
    public void getHaveSetting(String store_id,String shift_date){
        // This request also passes no dialog; store_id and shift_date go to the model as given.
        httpsModel.getHaveSettingpaiBan(Contants.GET_HAVE_SETTINNG_PAIBAN_CODE,context,store_id,shift_date,this,null);
    }
    @Override
    public void onSuccess(int requestCode, String info) {
        switch (requestCode){
            case Contants.GET_USER_ALL_CODE:
                // A parse exception is printed and reaches the view as a failure.
                try {
                    paiBanView.onGetEmployeeSuccess(AsyncJsonUtils.getEmployeeInfoList(info));
                } catch (Exception e) {
                    e.printStackTrace();
                    paiBanView.onFail("数据解析失败");
                }
                break;
            case Contants.GET_ALL_BANCI_CODE:
                // This parse is not wrapped in try, so a parse exception goes up out of onSuccess
                // instead of reaching onFail.
                paiBanView.onGetBanCiSuccess(JSON.parseObject(info, new TypeReference<List<ClassTime>>() {}));
                break;
            case Contants.SETTING_PAIBAN_CODE:
                // The response body is not read; only the success is reported.
                paiBanView.onSettingSuccess();
                break;
            case Contants.GET_HAVE_SETTINNG_PAIBAN_CODE:
                // Schedules already set for the requested store and date arrive as a list of
                // EmployeeInfo.
                paiBanView.getHaveSetting( JSON.parseObject(info, new TypeReference<List<EmployeeInfo>>() {}));
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String message) {
        paiBanView.onFail(message);
    }

    @Override
    public void onAlert(int requestCode, String message) {
        paiBanView.onFail(message);
    }
}
