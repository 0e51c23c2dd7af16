/*
 * One sent notice as listed for the boss: its title, content, creation time, read counts and
 * images, with plain getters and setters.
 */
package cn.com.sysarex.boss.bean;

import java.util.List;

/**
 * A sent notice (/Notice/getBossAllNotice row), read by readCount of count employees.
 */
public class NoticeData {
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    private String create_time;
    private String notice_title;
    private String notice_content;
    /**
     * readCount of count: readCount 3 with count 10 means 3 of 10 employees have read it. Both
     * stay 0 when absent, so check that count is above 0 before dividing by it.
     */
    private int readCount;
    private int count;
    /**
     * Each entry is a NoticeImagesBean, which adds nothing to NoticeImages, so it can be used
     * wherever a NoticeImages is expected. The list is null when absent.
     */
    private List<NoticeImagesBean> notice_images;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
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

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<NoticeImagesBean> getNotice_images() {
        return notice_images;
    }

    public void setNotice_images(List<NoticeImagesBean> notice_images) {
        this.notice_images = notice_images;
    }

    /**
     * A notice image: the same thing as NoticeImages (image_name = URL).
     */
    public static class NoticeImagesBean extends NoticeImages {
    }
}
