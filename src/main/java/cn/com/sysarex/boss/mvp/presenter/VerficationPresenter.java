/*
 * Runs phone verification, login and registration, and handles the answers in onSuccess by request
 * code. A code request hands the raw body to the view. Login and register parse a BossInfo, store
 * the login type and auth level with SPUtils, and then give the view an id. Failures and alerts
 * show one fixed dialog and don't call the view at all.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;

import cn.com.sysarex.boss.bean.BossInfo;
import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.VerificationView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.Contants;
import cn.com.sysarex.boss.utils.SPUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

/**
 * Code 1 requests a verification code, 2 logs in, and 3 registers, all with the phone from the
 * view; login and register also send the code typed in the view, which the server checks.
 */
public class VerficationPresenter implements OnResultListener {
        /**
         * These two fields have package access, unlike mContext.
         */
        HttpsModelImpl loginModel;
        VerificationView verificationView;
    private Context mContext;

    public VerficationPresenter(Context context,VerificationView loginView){
                verificationView=loginView;
                loginModel=new HttpsModelImpl();
                mContext=context;
    }
    public void getVerificationCode(ProgressDialog progressDialog,int types){
        // types is passed through unchanged, and the phone number is read from the view at call
        // time.
        loginModel.getVerificationCode(Contants.GET_V_CODE,mContext,verificationView.getPhone(),types,this,progressDialog);
    }
    public void login(ProgressDialog progressDialog){
        loginModel.login(Contants.LOGIN_CODE,mContext,verificationView.getPhone(),verificationView.getVerfication(),this,progressDialog);
    }
    public void register(ProgressDialog progressDialog){
        loginModel.register(Contants.REGISTER_CODE,mContext,verificationView.getPhone(),verificationView.getVerfication(),this,progressDialog);
    }
    @Override
    public void onSuccess(int requestCode, String info) {
        switch (requestCode){
            case Contants.GET_V_CODE:
                // The body is handed over unparsed.
                verificationView.onVerficationSuccess(info);
                break;
            case Contants.LOGIN_CODE:
                BossInfo bossInfo = JSON.parseObject(info, new TypeReference<BossInfo>() {});
                // Login stores the type sent by the server, while register always stores 1.
                SPUtils.setUserinfo(mContext,"user_login_type",bossInfo.getType());
                SPUtils.setUserinfo(mContext, "userLevel", bossInfo.getAuth());

                // Login reports getId, while register reports getBoss_id, so the two callbacks get
                // ids from different fields.
                verificationView.onLoginSuccess(requestCode,bossInfo.getId());
                break;
            case Contants.REGISTER_CODE:
                BossInfo bossInfo1 = JSON.parseObject(info, new TypeReference<BossInfo>() {});
                // The stored login type is fixed at 1 here, whatever the response contains.
                SPUtils.setUserinfo(mContext, "user_login_type", 1);
                SPUtils.setUserinfo(mContext, "userLevel", bossInfo1.getAuth());
                verificationView.onRegisterSuccess(requestCode,bossInfo1.getBoss_id());
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String message) {
        // message is not used: every failed request, login and register included, shows the same
        // fixed text.
        AlertDialogUtils.showSingle(mContext,"发送失败");
    }

    @Override
    public void onAlert(int requestCode, String message) {
        AlertDialogUtils.showSingle(mContext,"发送失败");
    }
}
