/*
 * Loads a page into a ProgressWebview with JavaScript turned on. The page is picked by the
 * intent's "type" extra, and any download the page starts is handed to an outside viewer.
 */
package cn.com.sysarex.boss.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.DownloadListener;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.utils.HttpUtils;
import cn.com.sysarex.boss.utils.big_pic.widget.ProgressWebview;

public class FunctionActivity extends BaseActivity {

    private ProgressWebview function_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function);
    }

    @Override
    protected void initView() {
        function_webview = findViewById(R.id.function_webview);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        // Defaults to 1 when the caller sends no "type". The value goes into the query string
        // unchanged, so type 3 ends the address with "?type=3".
        int type = getIntent().getIntExtra("type", 1);
        String url = HttpUtils.url("http://192.168.1.201:8011/TableApi/Web/index?type=" + type);
        function_webview.getSettings().setJavaScriptEnabled(true);
        function_webview.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Only plain http links leave the app. A null url or any other scheme, https
                // included, is ignored and nothing is downloaded.
                if (url != null && url.startsWith("http://")) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url)));

                }
            }
        });
        function_webview.loadUrl(url);
    }
}
