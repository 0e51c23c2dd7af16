package cn.com.sysarex.boss.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import cn.com.sysarex.boss.bean.Messages;
import cn.com.sysarex.boss.mvp.model.OnResultListener;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

/**
 * Posts form requests and unwraps the answer envelope (bean Messages). status 1 goes to
 * onSuccess with the data part as text, any other status to onAlert with the server's msg, and a
 * transport error, a non-2xx answer or an unreadable body to onFailure. Callbacks run on the UI
 * thread and carry the caller's requestCode.
 */
public class HttpUtils {
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * With the system property boss.server set (e.g. "http://127.0.0.1:41234"), the scheme and
     * host (and port) of url are replaced by it. Unset, url is returned as written.
     */
    public static String url(String url) {
        String server = System.getProperty("boss.server");
        if (server == null) {
            return url;
        }
        int pathStart = url.indexOf('/', url.indexOf("://") + 3);
        return server + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    public static void post(Context context, String url, RequestParams params, int requestCode, OnResultListener listener, ProgressDialog progressDialog) {
        post(context, url, params, requestCode, listener, progressDialog, null);
    }

    /**
     * view (the tapped submit button) is disabled while the request runs, so it cannot be sent
     * twice. progressDialog may be null.
     */
    public static void post(Context context, String url, RequestParams params, final int requestCode, final OnResultListener listener, final ProgressDialog progressDialog, final View view) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        if (view != null) {
            view.setEnabled(false);
        }
        client.post(context, url(url), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                end();
                Messages msg;
                try {
                    msg = JsonUtils.getMessages(responseBody);
                } catch (Exception e) {
                    msg = null;
                }
                if (msg == null) {
                    listener.onFailure(requestCode, "数据解析失败");
                } else if (msg.getStatus() == 1) {
                    listener.onSuccess(requestCode, JsonUtils.JsonParse(msg));
                } else {
                    listener.onAlert(requestCode, msg.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                end();
                listener.onFailure(requestCode, statusCode == 0 ? "网络连接失败" : "服务器错误(" + statusCode + ")");
            }

            /**
             * Runs before the listener, so a request the listener starts with the same dialog
             * keeps it showing.
             */
            private void end() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (view != null) {
                    view.setEnabled(true);
                }
            }
        });
    }
}
