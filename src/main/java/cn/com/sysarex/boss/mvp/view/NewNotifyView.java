/*
 * Supplies a string list from getPic, along with time, title, content and employee strings and
 * Notice and Negligence objects. It receives a separate success callback for adding each.
 */
package cn.com.sysarex.boss.mvp.view;

import cn.com.sysarex.boss.bean.Negligence;
import cn.com.sysarex.boss.bean.Notice;

import java.util.List;

public interface NewNotifyView {
    List<String> getPic();

    void addNoticeSuccess();

    String getTime();

    String getTitles();

    String getContents();

    String getEmps();

    Notice getNotice();

    Negligence getNegligence();

    void addNegligenceSuccess();
}
