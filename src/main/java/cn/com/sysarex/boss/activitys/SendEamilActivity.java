/*
 * Full-screen form that sends the current month's attendance report to an address the user types
 * in. sendEmail checks the address format, then passes the request to HttpsModelImpl with this
 * activity as the listener. onSuccess confirms with a toast and closes the screen.
 */
package cn.com.sysarex.boss.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.CalendarUtils;
import cn.com.sysarex.boss.utils.Contants;
import cn.com.sysarex.boss.utils.Toasts;

public class SendEamilActivity extends BaseActivity implements OnResultListener {
    private TextView title1;
    private TextView title2;
    private EditText et_v_code;
    /**
     * Created in initEvent; sendEmail depends on it existing before the button is clicked.
     */
    private HttpsModelImpl httpsModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_send_eamil);
    }

    @Override
    protected void initView() {
        findTitleView();
        setTitles1("发送到邮箱");
        // The subtitle names the current year and month from CalendarUtils, which is the period
        // whose attendance is sent.
        setTitles2("某门店" + CalendarUtils.getNowYear()+"年"+CalendarUtils.getNowMonth()+"月份的考勤情况。");
        et_v_code= (EditText) findViewById(R.id.et_v_code);
        title1 = (TextView) findViewById(R.id.title1);
        title2 = (TextView) findViewById(R.id.title2);


    }

    @Override
    protected void initEvent() {
        httpsModel = new HttpsModelImpl();

    }

    @Override
    protected void initData() {

    }

    public String getEmail(){
        return et_v_code.getText().toString();
    }
    public void sendEmail(View view){
        //验证邮箱格式
        if(!Contants.isEmail(getEmail())){
            AlertDialogUtils.showSingle(context,"邮箱格式不正确");
        }else {
            // The listener callbacks receive a request code, and SEND_EMAIL_CODE is the code
            // passed here.
            httpsModel.sendEmail(Contants.SEND_EMAIL_CODE,context,getEmail(),this,progressDialog,view);
        }
    }
    @Override
    public void onSuccess(int requestCode, String message) {
        Toasts.showShort(context,"发送成功！");
        finish();
    }

    @Override
    public void onFailure(int requestCode, String message) {
    }

    @Override
    public void onAlert(int requestCode, String message) {
    }
}
