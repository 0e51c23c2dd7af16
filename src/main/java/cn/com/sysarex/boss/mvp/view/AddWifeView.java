/*
 * Gives a presenter a name and store ID, and receives a save-success callback.
 */
package cn.com.sysarex.boss.mvp.view;

public interface AddWifeView {
    String getWifeName();

    String getStoreId();

    void saveTimeSuccess();
}
