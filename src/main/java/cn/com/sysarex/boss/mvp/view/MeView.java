/*
 * Receives a single int payment value on success; no failure callback.
 */
package cn.com.sysarex.boss.mvp.view;

public interface MeView {

    void onSuccess(int payment);
}
