/*
 * Provides store, job and user IDs to a presenter and receives an add-success callback.
 */
package cn.com.sysarex.boss.mvp.view;

public interface EmployeeInfoView {
    void onAddSuccess();

    String getStoreId();

    String getJobIds();

    String getUserId_2();
}
