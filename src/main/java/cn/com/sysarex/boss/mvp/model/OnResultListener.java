/*
 * Callback contract the model uses to report each request, tagged with the request code the caller
 * passed in.
 */
package cn.com.sysarex.boss.mvp.model;

public interface OnResultListener {
    void onSuccess(int requestCode, String result);
    void onFailure(int requestCode, String err);
    void onAlert(int requestCode, String msg);
}
