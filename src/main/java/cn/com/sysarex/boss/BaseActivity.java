package cn.com.sysarex.boss;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.Contants;
import cn.com.sysarex.boss.utils.Permission;
import cn.com.sysarex.boss.utils.StatusBarUtil;
import cn.com.sysarex.boss.view.ActionSheetDialog;

import java.io.File;
import java.util.List;

/**
 * Base of the app's screens. setContentView runs the hooks initView -> initEvent -> initData
 * once the layout is set, after colouring the status bar. Any R.id.title_back in the layout closes
 * the screen. Also: the big form header (title_head), the no-data placeholder (no_data), runtime
 * permissions and the camera/album picture chooser.
 */
public abstract class BaseActivity extends Activity implements Permission.PermissionCallback {
    /**
     * Permission request codes of showPop's two branches. Screens use 1 and 2.
     */
    private static final int CAMERA_PERMISSION = 3, ALBUM_PERMISSION = 4;

    protected Context context;
    protected ProgressDialog progressDialog;
    private TextView title1, title2, title3;
    private View noDataView;
    private String cameraPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getStrings(R.string.loading));
    }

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
        setBarColor();
        setDark();
        initView();
        initEvent();
        initData();
    }

    protected abstract void initView();

    protected abstract void initEvent();

    protected abstract void initData();

    /**
     * Default: a white status bar.
     */
    protected void setBarColor() {
        StatusBarUtil.setColor(this, android.R.color.white, 0);
    }

    /**
     * Default: dark status bar icons (Android 6.0 and later), to suit the light bar.
     */
    protected void setDark() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Binds title_head's lines.
     */
    protected void findTitleView() {
        title1 = (TextView) findViewById(R.id.title1);
        title2 = (TextView) findViewById(R.id.title2);
        title3 = (TextView) findViewById(R.id.title3);
    }

    /**
     * Every caller passes true, which is title_head's default.
     */
    protected void findTitleView(boolean showBack) {
        findTitleView();
    }

    protected void findTitleView(boolean showBack, boolean showTitle2) {
        findTitleView();
    }

    protected void setTitles1(String text) {
        title1.setText(text);
    }

    protected void setTitles2(String text) {
        title2.setText(text);
    }

    /**
     * The third line stays hidden until it is set.
     */
    protected void setTitles3(String text) {
        title3.setText(text);
        title3.setVisibility(View.VISIBLE);
    }

    protected String getStrings(int id) {
        return getResources().getString(id);
    }

    protected void showTips(String msg) {
        AlertDialogUtils.showSingle(context, msg);
    }

    protected void finNoDataView() {
        noDataView = findViewById(R.id.no_data);
    }

    /**
     * Shows the no-data view for a null or empty list and hides it otherwise.
     */
    protected void showOrHide(List<?> list) {
        noDataView.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    protected void hideNoDataView() {
        noDataView.setVisibility(View.GONE);
    }

    /**
     * a followed by b.
     */
    protected String[] copyArray(String[] a, String[] b) {
        String[] result = new String[a.length + b.length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    /**
     * Picture source choice. 拍照 asks for the camera and storage, takes a photo into a file and
     * hands its path to cameraPicRes; 从相册选择 asks for storage and calls onSDSuccess.
     */
    protected void showPop() {
        AlertDialogUtils.showActionSheet(context, new String[]{"拍照", "从相册选择"}, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                if (which == 1) {
                    Permission.isHaveRootActivity(BaseActivity.this, copyArray(new String[]{Manifest.permission.CAMERA}, Permission.SD_ARR), CAMERA_PERMISSION, BaseActivity.this);
                } else if (which == 2) {
                    Permission.isHaveRootActivity(BaseActivity.this, Permission.SD_ARR, ALBUM_PERMISSION, BaseActivity.this);
                }
            }
        });
    }

    /**
     * The photo goes to files/camera through the app's FileProvider
     * (authority: package name + ".fileprovider").
     */
    private void openCamera() {
        File dir = new File(getFilesDir(), "camera");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        cameraPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, Contants.REQUEST_CODE_CAPTURE_CAMEIA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Contants.REQUEST_CODE_CAPTURE_CAMEIA && resultCode == RESULT_OK) {
            cameraPicRes(cameraPath);
        }
    }

    /**
     * Album branch of showPop, once storage may be read.
     */
    protected void onSDSuccess() {
    }

    /**
     * Camera branch of showPop: path of the photo just taken.
     */
    protected void cameraPicRes(String path) {
    }

    /**
     * Every permission asked for with this request code is granted.
     */
    protected void onRequestPermissionsSuccess(int requestCode) {
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == CAMERA_PERMISSION) {
            openCamera();
        } else if (requestCode == ALBUM_PERMISSION) {
            onSDSuccess();
        } else {
            onRequestPermissionsSuccess(requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Permission.onResult(requestCode, grantResults, this);
    }
}
