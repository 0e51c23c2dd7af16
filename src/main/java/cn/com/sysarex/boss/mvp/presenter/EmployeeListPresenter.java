/*
 * Runs the store employee screen's queries and changes through one HttpsModelImpl: full list,
 * search, two kinds of single-user lookup, dismissal, contract renewal and contract ending. Each
 * request carries its own Contants code with this presenter as listener, and onSuccess switches on
 * that code to parse the body and choose the matching EmployeeListView callback. The store id is
 * read from the view when a request is made. Only the two lookups pass a ProgressDialog; every
 * other request passes null.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import cn.com.sysarex.boss.bean.EmployeeInfo;
import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.EmployeeListView;
import cn.com.sysarex.boss.utils.AsyncJsonUtils;
import cn.com.sysarex.boss.utils.Contants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class EmployeeListPresenter implements OnResultListener {

    private static final String TAG = "EmployeeListPresenter";
    HttpsModelImpl httpsModel;
    EmployeeListView employeeListView;
    private Context mContext;

    public EmployeeListPresenter(Context context, EmployeeListView employeeListView) {
        this.employeeListView = employeeListView;
        this.httpsModel = new HttpsModelImpl();
        this.mContext = context;
    }

    /**
     * A null dialog means the list loads without a progress dialog from this call.
     */
    public void getUsers() {
        httpsModel.getUserAll(Contants.GET_USER_ALL_CODE, mContext, employeeListView.getStoreId(), this, null);
    }

    public void getUser(final ProgressDialog progressDialog, String user_id) {
        httpsModel.getUser(Contants.GET_USER_INFO_CODE, mContext, user_id, this, progressDialog);
    }

    /**
     * Makes the same lookup as getUser but tags it GET_USER_INFO_CODE2, so the reply reaches
     * onGetEmployeeInfoSuccess2. This lets one screen tell two lookups of the same endpoint apart.
     */
    public void getUser2(final ProgressDialog progressDialog, String user_id) {
        Log.e(TAG, "getUser2: " + user_id);
        httpsModel.getUser(Contants.GET_USER_INFO_CODE2, mContext, user_id, this, progressDialog);
    }

    /**
     * The name filter and the min and max bounds are passed as strings unchanged.
     */
    public void searchEmp(String user_name, String min, String max) {
        httpsModel.searchEmp(Contants.SEARCH_EMP_CODE, mContext, employeeListView.getStoreId(), user_name, min, max, this, null);
    }

    /**
     * join_id identifies the employment record, and end_date is the leaving date sent with it.
     */
    public void outEmployee(String join_id, String user_id, String end_date) {
        httpsModel.outUser(Contants.OUT_EMPLOYEE_CODE, mContext, join_id, user_id, end_date, this, null);
    }

    public void continueContract(String contract_id, String end_date) {
        httpsModel.continueContract(Contants.CONTINUE_CONTRACT_CODE, mContext, contract_id, end_date, this, null);
    }

    public void outContract(String join_id, String contract_id) {
        httpsModel.outContract(Contants.OUT_CONTRACT_CODE, mContext, join_id, contract_id, this, null);
    }


    @Override
    public void onSuccess(int requestCode, String str) {
        switch (requestCode) {
            case Contants.GET_USER_ALL_CODE:
            // Search (26) returns the same shape as the full list, so both share one parse path. A
            // parse error reaches the view as a failure.
            case Contants.SEARCH_EMP_CODE:
                try {
                    employeeListView.onGetEmployeesSuccess(AsyncJsonUtils.getEmployeeInfos(str));
                    Log.e(TAG, "onSuccess: ");
                } catch (Exception e) {
                    Log.e(TAG, "onSuccess:error ");
                    e.printStackTrace();
                    employeeListView.onFail("数据解析失败");
                }

                break;
            // Single-user replies are parsed directly as one EmployeeInfo, outside any try/catch.
            // A parse exception here is not turned into onFail the way it is for the list cases.
            case Contants.GET_USER_INFO_CODE: {
                employeeListView.onGetEmployeeInfoSuccess(JSON.parseObject(str, new TypeReference<EmployeeInfo>() {
                }));
                break;
            }
            // The dismissal and both contract actions read no body. The view is only told the
            // action succeeded.
            case Contants.OUT_EMPLOYEE_CODE:
                employeeListView.onOutEmployeesSuccess();
                break;
            case Contants.CONTINUE_CONTRACT_CODE:
                employeeListView.onContinueContractSuccess();
                break;
            case Contants.OUT_CONTRACT_CODE:
                employeeListView.onOutContractSuccess();
                break;
            case Contants.GET_USER_INFO_CODE2:
                employeeListView.onGetEmployeeInfoSuccess2(JSON.parseObject(str, new TypeReference<EmployeeInfo>() {
                }));
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String str) {
        // Failures and alerts of every request reach the view.
        employeeListView.onFail(str);
    }

    @Override
    public void onAlert(int requestCode, String str) {
        employeeListView.onFail(str);
    }
}
