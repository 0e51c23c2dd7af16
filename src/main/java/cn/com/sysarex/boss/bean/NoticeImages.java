/*
 * Serializable link between a notice and one image, holding the notice id, the image's own id and
 * its image name. Accessors only read and write these strings, and nothing here builds a URL from
 * image_name.
 */
package cn.com.sysarex.boss.bean;

import java.io.Serializable;

public class NoticeImages implements Serializable {


    private String notice_id;
    private String notice_image_id;
    private String image_name;

    public String getNotice_id() {
        return notice_id;
    }

    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }

    public String getNotice_image_id() {
        return notice_image_id;
    }

    public void setNotice_image_id(String notice_image_id) {
        this.notice_image_id = notice_image_id;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }
}
