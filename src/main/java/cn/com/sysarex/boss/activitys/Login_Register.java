/*
 * Collects a phone number and area code for either login or sign-up, chosen by the intent's "type"
 * extra, and hands them to VerificationActivity. A text watcher recolors the next button while the
 * number is typed, and next() checks the number again before moving on. The area label starts from
 * the first entry of the cities_data array and can be changed through a list dialog. Register mode
 * only changes the titles and shows the terms row.
 */
package cn.com.sysarex.boss.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.AutoSoftUtils;
import cn.com.sysarex.boss.utils.Contants;
import cn.com.sysarex.boss.utils.FinishActivity;
import cn.com.sysarex.boss.utils.StatusBarUtil;

public class Login_Register extends BaseActivity {

    private TextView title1, title2, next;
    private LinearLayout register_read;
    private EditText et_phone;

    private TextView tv_area;
    /**
     * Defaults to login. initData overwrites it from the intent, and next() forwards it to
     * VerificationActivity.
     */
    private int type = MainActivity.LOGIN_CODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FinishActivity.add(this);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                        .FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login__register);
    }


    @Override
    protected void setBarColor() {
        StatusBarUtil.setColor(this, R.color.little_gray2, 0);
    }

    @Override
    protected void initView() {
        findTitleView(true);
        setTitles1("登录");
        setTitles2("管理端");
        register_read = (LinearLayout) findViewById(R.id.register_read);
        title1 = (TextView) findViewById(R.id.title1);
        title2 = (TextView) findViewById(R.id.title2);
        next = (TextView) findViewById(R.id.next);
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_area = (TextView) findViewById(R.id.tv_area);

        AutoSoftUtils.showSoftInput(et_phone);
    }

    @Override
    protected void initEvent() {
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the button's background changes; it stays clickable, which is why next()
                // validates again.
                if (Contants.isMobileNO(et_phone.getText().toString())) {
                    next.setBackground(getResources().getDrawable(R.drawable.press_bg_yellow));
                } else {
                    next.setBackground(getResources().getDrawable(R.drawable.ban_circle_bg_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        final String[] strings = getResources().getStringArray(R.array.cities_data);
        // Each cities_data entry must contain "+". Without one, indexOf returns -1 and
        // substring(-1) throws. The default label keeps "中国 " in front of the code.
        tv_area.setText("中国 " + strings[0].substring(strings[0].indexOf("+")));
        tv_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context).setItems(strings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // A picked entry shows only its part from "+" on, without the country
                        // name.
                        tv_area.setText(strings[item].substring(strings[item].indexOf("+")));
                    }
                }).show();
            }
        });
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", MainActivity.LOGIN_CODE);
        // Only register mode changes the layout. Login keeps the titles set in initView and leaves
        // the terms row as the layout has it.
        if (type == MainActivity.REGISTER_CODE) {
            title1.setText(Contants.getString(this, R.string.your_phone));
            title2.setText(Contants.getString(this, R.string.cannot_tell_other));
            register_read.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the tv_server view adds a type of 1. Any other view opens WebViewActivity with no type
     * extra.
     */
    public void goWebView(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        switch (view.getId()) {
            case R.id.tv_server:
                intent.putExtra("type", 1);
                break;
        }
        startActivity(intent);
    }

    public void next(View v) {
        // An invalid number stops here with an error dialog. VerificationActivity opens only for a
        // number that isMobileNO accepts.
        if (!Contants.isMobileNO(getPhone())) {
            AlertDialogUtils.showSingle(context, getStrings(R.string.phone_error));
        } else {
            Intent intent = new Intent(this, VerificationActivity.class);
            intent.putExtra("phone", getPhone());
            // Only the area number from "+" on is passed, as the dialog's choices show it; the
            // default label also names the country.
            String area = tv_area.getText().toString();
            intent.putExtra("area_num", area.substring(area.indexOf("+")));
            intent.putExtra("type", type);
            startActivity(intent);
        }
    }

    public String getPhone() {
        return et_phone.getText().toString();
    }


}
