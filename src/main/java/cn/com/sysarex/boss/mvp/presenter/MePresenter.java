/*
 * Loads the account with request code 2. On success it parses a BossInfo, saves its type and auth
 * to user preferences under "user_login_type" and "userLevel", and gives only the amount to
 * MeView. Only one request is made, so no callback reads the request code. Alerts and failures
 * both show the server text in a single-button dialog.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;

import cn.com.sysarex.boss.bean.BossInfo;
import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.MeView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.SPUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class MePresenter implements OnResultListener {

    private MeView meView;
    private HttpsModelImpl httpsModel;
    private Context context;

    public MePresenter(Context context, MeView meView) {
        this.context = context;
        this.meView = meView;
        this.httpsModel = new HttpsModelImpl();
    }

    public void get(final ProgressDialog progressDialog) {
        httpsModel.getAccount(2, context, this, progressDialog);
    }

    /**
     * Preferences are written before the view is called, so code that the view runs from onSuccess
     * already sees the new type and level. If parsing throws, nothing is stored or shown.
     */
    @Override
    public void onSuccess(int requestCode, String str) {
        BossInfo bossInfo = JSON.parseObject(str, new TypeReference<BossInfo>() {
        });
        SPUtils.setUserinfo(context, "user_login_type", bossInfo.getType());
        SPUtils.setUserinfo(context, "userLevel", bossInfo.getAuth());
        meView.onSuccess(bossInfo.getAmount());
    }

    @Override
    public void onAlert(int requestCode, String str) {
        AlertDialogUtils.showSingle(context, str);
    }

    @Override
    public void onFailure(int requestCode, String str) {
        AlertDialogUtils.showSingle(context, str);
    }
}
