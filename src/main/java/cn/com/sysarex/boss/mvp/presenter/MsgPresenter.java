/*
 * Fetches the message count with one request and passes the reply to MsgView as a parsed MsgInfo.
 * There is only one request type, so onSuccess does not read the request code.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;

import cn.com.sysarex.boss.bean.MsgInfo;
import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.MsgView;
import cn.com.sysarex.boss.utils.Contants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class MsgPresenter implements OnResultListener {

    private MsgView msgView;
    private HttpsModelImpl httpsModel;
    private Context context;

    public MsgPresenter(Context context, MsgView msgView) {
        this.context = context;
        this.msgView = msgView;
        this.httpsModel = new HttpsModelImpl();
    }

    public void get(final ProgressDialog progressDialog) {
        // The caller's progress dialog is passed on to the model unchanged.
        httpsModel.getMsgCount(Contants.GET_MSG_COUNT_CODE,context,this,progressDialog);
    }

    @Override
    public void onSuccess(int requestCode, String str) {
        // fastjson maps the body onto one MsgInfo. If parsing throws, the view is not called.
        msgView.onSuccess(JSON.parseObject(str,new TypeReference<MsgInfo>(){}));
    }

    @Override
    public void onAlert(int requestCode, String str) {

    }

    @Override
    public void onFailure(int requestCode, String str) {

    }
}
