package cn.com.sysarex.boss;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.com.sysarex.boss.utils.Permission;

/**
 * BaseActivity's contract for screens that host support fragments: setContentView runs
 * initView -> initEvent -> initData, any R.id.title_back closes the screen, and a full grant of
 * permissions asked through Permission.isHaveRootActivity reaches onRequestPermissionsSuccess.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements Permission.PermissionCallback {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View back = findViewById(R.id.title_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        initView();
        initEvent();
        initData();
    }

    protected abstract void initView();

    protected abstract void initEvent();

    protected abstract void initData();

    protected void onRequestPermissionsSuccess(int requestCode) {
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        onRequestPermissionsSuccess(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Permission.onResult(requestCode, grantResults, this);
    }
}
