/*
 * Shows a static screen about what the app can do: the layout is inflated in onCreate, the status
 * bar gets the app colour, and the other init hooks are left empty.
 */
package cn.com.sysarex.boss.activitys;

import android.os.Bundle;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.utils.StatusBarUtil;

/**
 * 说明：app能帮你做什么
 */
public class AppCanDoActivity extends BaseActivity {

    @Override
    protected void setBarColor() {
        StatusBarUtil.setColor(this, R.color.appColor, 0);
    }

    /**
     * Left empty, so this screen adds no dark-mode change of its own.
     */
    @Override
    public void setDark() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_can_do);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }
}
