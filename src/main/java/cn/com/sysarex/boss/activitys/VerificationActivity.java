/*
 * Confirms a phone number with an SMS code, then logs in or registers depending on the "type"
 * extra (1 login, 0 register, default 1). initData asks VerficationPresenter for a code as soon as
 * the screen opens. onVerficationSuccess stores the returned time, sets up a Timecount on tv_mms
 * and offers the keyboard. Typing four or more characters, or pressing Enter, submits through
 * login_register unless SPUtils.is_time_out reports expiry. A login or register success saves
 * boss_id and phone and moves to ContainerFragmentActivity. initEvent and initData use views found
 * in initView, so initView must run first.
 */
package cn.com.sysarex.boss.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.bean.SmsEneity;
import cn.com.sysarex.boss.mvp.presenter.VerficationPresenter;
import cn.com.sysarex.boss.mvp.view.VerificationView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.AutoSoftUtils;
import cn.com.sysarex.boss.utils.Contants;
import cn.com.sysarex.boss.utils.FinishActivity;
import cn.com.sysarex.boss.utils.SPUtils;
import cn.com.sysarex.boss.utils.Timecount;
import cn.com.sysarex.boss.view.ActionSheetDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class VerificationActivity extends BaseActivity implements VerificationView {
    private static final String TAG = "VerificationActivity";
    private EditText et_v_code;
    private String phone;
    /**
     * Created in initData with this activity as both context and view; the presenter reads
     * getPhone and getVerfication back through VerificationView.
     */
    private VerficationPresenter verficationPreenter;
    private TextView tv_mms;
    private LinearLayout register_read;
    /**
     * Set only in onVerficationSuccess and reused across resends; the text watcher cancels it when
     * a code is submitted.
     */
    Timecount timecount;
    private int type = 1;//1--login;0---register

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so that the FinishActivity.finish() call in nextTo can close this screen
        // along with the others added the same way.
        FinishActivity.add(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_verification);
    }

    @Override
    protected void initView() {
        findTitleView();
        setTitles1("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001, \u8bf7\u67e5\u6536");
        setTitles2("\u8bf7\u5728\u4e0b\u9762\u8f93\u5165\u9a8c\u8bc1\u7801\u4ee5\u786e\u8ba4 + 86  "
                + getIntent().getStringExtra("phone"));
        register_read = (LinearLayout) findViewById(R.id.register_read);
        et_v_code = (EditText) findViewById(R.id.et_v_code);
        tv_mms = (TextView) findViewById(R.id.tv_mms);
    }

    @Override
    protected void initEvent() {
        et_v_code.setOnKeyListener(onKey);
        et_v_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e(TAG, "onTextChanged: " + s + "," + s.length());
                // Submission fires automatically at four characters: typing 1, 2, 3 does nothing,
                // and the fourth key reaches the checks below.
                if (s.length() >= 4) {
                    Resources res = getResources();
                    if (checkVerfication()) {
                        // An expired code stops here with an alert, leaving the entered text and
                        // the countdown as they are.
                        if (SPUtils.is_time_out(context)) {
                            AlertDialogUtils.showSingle(context, "\u9a8c\u8bc1\u7801\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u83b7\u53d6");
                            return;
                        }
                        tv_mms.setVisibility(View.GONE);
                        timecount.cancle();
                        Drawable img_success = res.getDrawable(R.mipmap.sucess);
                        // 必须设置图片大小，否则不显示
                        img_success.setBounds(0, 0, img_success.getMinimumWidth(), img_success.getMinimumHeight());
                        et_v_code.setCompoundDrawables(null, null, img_success, null);
                        login_register();
                    } else {
                        tv_mms.setVisibility(View.GONE);
                        // Clearing the text re-enters onTextChanged with length 0, which is below
                        // 4, so the watcher does nothing on that pass.
                        et_v_code.setText("");
                        et_v_code.setHintTextColor(Contants.getColor(context, R.color.red));
                        et_v_code.setHint("\u9a8c\u8bc1\u7801\u8f93\u5165\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //回车键监听
    View.OnKeyListener onKey = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down half of Enter is handled; returning true consumes it, while every
            // other key returns false and reaches the EditText normally.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                // 隐藏软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // When the input method is not active, Enter is still consumed but nothing is
                // submitted.
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    if (checkVerfication()) {
                        if (SPUtils.is_time_out(context)) {
                            AlertDialogUtils.showSingle(context, "\u9a8c\u8bc1\u7801\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u83b7\u53d6");
                            return true;
                        }
                        login_register();
                    } else {
                        Log.e(TAG, "onKey: ");
                        AlertDialogUtils.showSingle(context, "\u9a8c\u8bc1\u7801\u4e0d\u6b63\u786e\uff01");
                    }
                }
                return true;
            }
            return false;
        }
    };

    private void login_register() {
        // Any type other than 0 or 1 sends nothing.
        switch (type) {
            case 0:
                verficationPreenter.register(progressDialog);
                break;
            case 1:
                verficationPreenter.login(progressDialog);
                break;

        }

    }

    @Override
    protected void initData() {
        verficationPreenter = new VerficationPresenter(this, this);
        phone = getIntent().getStringExtra("phone");
        setTitles3(getIntent().getStringExtra("area_num") + " " + phone);
        // A missing extra defaults to 1, so the screen then behaves as a login.
        type = getIntent().getIntExtra("type", 1);
        if (type == 0) {
            register_read.setVisibility(View.VISIBLE);
        }
        // Passing type lets the presenter request the code for either login or register.
        verficationPreenter.getVerificationCode(progressDialog, type);
    }

    //条约页面
    public void goWebView(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // Only tv_server adds type 1; any other clicked view opens WebViewActivity without a type
        // extra.
        switch (view.getId()) {
            case R.id.tv_server:
                intent.putExtra("type", 1);
                break;
        }
        startActivity(intent);
    }


    /**
     * 获取短信
     *
     * @param view
     */
    public void reSend(View view) {
        AlertDialogUtils.showActionSheet(context, new String[]{getStrings(R.string.resend)}, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                Log.e(TAG, "onClick: " + which);
                // Only a click reported as 1 requests a new code; other values are logged and
                // ignored.
                switch (which) {
                    case 1:
                        verficationPreenter.getVerificationCode(progressDialog, type);
                        break;
                }
            }
        });
    }

    @Override
    public String getPhone() {
        return phone;
    }

    //获取输入的验证码
    @Override
    public String getVerfication() {
        return et_v_code.getText().toString();
    }

    //验证验证码: the server checks the code itself when it is sent with login or register
    @Override
    public boolean checkVerfication() {
        // Returns true for any non-empty text, even a single character; the four-character
        // threshold lives only in the text watcher.
        return !Contants.isEmpty(getVerfication());
    }

    @Override
    public void onVerficationSuccess(String time_code) {
        // The JSON from the presenter is parsed into SmsEneity and its time is saved under "mms"
        // in SPUtils before the countdown and dialog are set up.
        SmsEneity smsEneity = JSON.parseObject(time_code, new TypeReference<SmsEneity>() {
        });
        SPUtils.setUserinfo(context, "mms", smsEneity.getTime());
        tv_mms.setVisibility(View.GONE);
        setTitles1("\u9a8c\u8bc1\u7801\u5df2\u53d1\u9001\uff0c\u8bf7\u67e5\u6536\uff01");
        // Resends reuse the existing Timecount instead of creating another one on the same
        // TextView.
        if (timecount == null) {
            timecount = new Timecount(tv_mms, "");
        }
        AlertDialogUtils.showSingle(context, "\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f\uff01", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard opens only once the success dialog's button is clicked.
                AutoSoftUtils.showSoftInput(et_v_code);
            }
        });
    }

    @Override
    public void onLoginSuccess(int request, String boss_id) {
        nextTo(request, boss_id);
    }

    @Override
    public void onRegisterSuccess(int request, String boss_id) {
        nextTo(request, boss_id);
    }

    public void nextTo(int request, String boss_id) {
        // Both values are persisted before the screen changes.
        SPUtils.setUserinfo(context, "boss_id", boss_id);
        SPUtils.setUserinfo(context, "phone", phone);
        Intent intent = new Intent();
        Log.e(TAG, "nextTo: " + request);
        // Login and register take the same route; request is only logged.
        if (type == 1) {
            intent.setClass(context, ContainerFragmentActivity.class);
            startActivity(intent);
            FinishActivity.finish();
        } else {
            intent.setClass(context, ContainerFragmentActivity.class);
            startActivity(intent);
            FinishActivity.finish();
        }
    }
}
