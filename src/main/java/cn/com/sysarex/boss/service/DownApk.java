/*
 * Runs a one-shot update check each time the service is started: onStartCommand sends the version
 * request, and the HttpUtils callbacks on this class decide whether to download and install or to
 * stop. Only the success callback goes on to the download; its own handler then ends the service
 * either way.
 */
package cn.com.sysarex.boss.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;

import cn.com.sysarex.boss.activitys.ContainerFragmentActivity;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.utils.Contants;
import cn.com.sysarex.boss.utils.HttpUtils;
import cz.msebera.android.httpclient.Header;

/**
 * 版本更新: posts versionCode/versionName to Contants.VERSION_UPDARE, which answers
 * {"isUpdate":0|1,"url":"…","version":"…"}. With an update the APK is downloaded, its progress
 * (0-100) broadcast under ContainerFragmentActivity.PROGRESS_RECEIVER as int extra "progress"
 * (100 once the file is complete), then handed to the system installer through the app's
 * FileProvider and the service stops. Every other outcome just stops it.
 */
public class DownApk extends Service implements OnResultListener {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service only works when started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RequestParams params = new RequestParams();
        // If the package lookup fails, the request is still sent, just without versionCode and
        // versionName.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            params.put("versionCode", info.versionCode);
            params.put("versionName", info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        HttpUtils.post(this, Contants.VERSION_UPDARE, params, Contants.VERSION_UPDARE_CODE, this, null);
        // If the system kills the service, it is not recreated, so an interrupted check is not
        // retried until something starts the service again.
        return START_NOT_STICKY;
    }

    @Override
    public void onSuccess(int requestCode, String str) {
        JSONObject version = JSON.parseObject(str);
        // A missing isUpdate reads as 0 through getIntValue, so an answer without it counts as no
        // update.
        if (version.getIntValue("isUpdate") != 1) {
            stopSelf();
            return;
        }
        // The same file name is reused for every download, in the app's own external files
        // directory.
        final File apk = new File(getExternalFilesDir(null), "boss.apk");
        // The download URL also passes through HttpUtils.url, so the boss.server override applies
        // to it as well.
        new AsyncHttpClient().get(this, HttpUtils.url(version.getString("url")), new FileAsyncHttpResponseHandler(apk) {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // With an unknown size (0 or negative) no progress is sent. Multiplying before
                // dividing keeps the fraction: 512000 of 2048000 bytes gives 51200000 / 2048000 =
                // 25.
                if (totalSize > 0) {
                    Intent intent = new Intent(ContainerFragmentActivity.PROGRESS_RECEIVER);
                    intent.putExtra("progress", (int) (bytesWritten * 100 / totalSize));
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                // Sent explicitly because onProgress may never report exactly 100, and sends
                // nothing at all when the size is unknown.
                Intent intent = new Intent(ContainerFragmentActivity.PROGRESS_RECEIVER);
                intent.putExtra("progress", 100);
                sendBroadcast(intent);
                Intent install = new Intent(Intent.ACTION_VIEW);
                // The authority must match the one declared for the app's FileProvider, or
                // getUriForFile throws instead of returning a content URI.
                install.setDataAndType(FileProvider.getUriForFile(DownApk.this, getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
                // NEW_TASK is required to start an activity from a Service context, and the read
                // grant lets the installer open the content URI.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(install);
                stopSelf();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                stopSelf();
            }
        });
    }

    @Override
    public void onAlert(int requestCode, String str) {
        // A non-1 status ends the check the same way as a transport failure; neither is retried.
        stopSelf();
    }

    @Override
    public void onFailure(int requestCode, String str) {
        stopSelf();
    }
}
