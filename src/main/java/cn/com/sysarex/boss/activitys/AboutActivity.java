/*
 * Reads this app's version name from the package manager into the version line. The layout is set
 * in onCreate, so BaseActivity's setContentView finds the view before initData fills it.
 */
package cn.com.sysarex.boss.activitys;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;

/**
 * 关于: app name and version, and the row that opens AppCanDoActivity ("app能帮你做什么").
 */
public class AboutActivity extends BaseActivity {

    private TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initView() {
        version = (TextView) findViewById(R.id.version);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        try {
            // If the lookup misses, the version line keeps the layout's text.
            version.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Public and taking a View, the shape a layout onClick attribute needs; initEvent sets no
     * listener for it.
     */
    public void goAppCanDo(View view) {
        startActivity(new Intent(context, AppCanDoActivity.class));
    }
}
