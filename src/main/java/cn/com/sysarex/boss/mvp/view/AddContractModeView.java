/*
 * Lets a presenter read a path from the screen and report success.
 */
package cn.com.sysarex.boss.mvp.view;

public interface AddContractModeView {

    String getPath();

    void onSuccess();
}
