package cn.com.sysarex.boss.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;

/**
 * 启动页: shown to a boss who is already signed in (MainActivity has finished itself). After
 * SHOW_TIME ms it opens the main tabs and finishes.
 */
public class LoadingActivity extends BaseActivity {

    private static final int SHOW_TIME = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(LoadingActivity.this, ContainerFragmentActivity.class));
                finish();
            }
        }, SHOW_TIME);
    }
}
