/*
 * Request body for sending a notice to chosen stores. It carries the title, the content, the
 * images and the store list, with plain accessors.
 */
package cn.com.sysarex.boss.bean;

import java.util.List;

/**
 * A notice to send. storeId is a JSON text [{"store_id":...},...]; notice_pic holds base64 images.
 */
public class Notice {
    /**
     * Kept as ready-made JSON text rather than a list, so it goes out as one string value, e.g.
     * [{"store_id":"5"}].
     */
    private String storeId;
    private String notice_title;
    private String notice_content;
    /**
     * Each entry is one whole base64 image. The list stays null until it is set.
     */
    private List<String> notice_pic;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getNotice_title() {
        return notice_title;
    }

    public void setNotice_title(String notice_title) {
        this.notice_title = notice_title;
    }

    public String getNotice_content() {
        return notice_content;
    }

    public void setNotice_content(String notice_content) {
        this.notice_content = notice_content;
    }

    public List<String> getNotice_pic() {
        return notice_pic;
    }

    public void setNotice_pic(List<String> notice_pic) {
        this.notice_pic = notice_pic;
    }
}
