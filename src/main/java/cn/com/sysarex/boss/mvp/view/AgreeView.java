/*
 * Supplies store IDs as a list but store names and employee IDs and names as single strings, and
 * receives a TestEneity list or failure text.
 */
package cn.com.sysarex.boss.mvp.view;

import cn.com.sysarex.boss.bean.TestEneity;

import java.util.ArrayList;
import java.util.List;

public interface AgreeView {

    void onSuccess(List<TestEneity> list);

    void OnFail(String result);

    ArrayList<String> getStoreIDs();

    String getStoreNames();

    String getEmployeeIds();

    String getEmployeeNames();
}
