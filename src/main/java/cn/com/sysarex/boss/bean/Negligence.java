package cn.com.sysarex.boss.bean;

import java.util.List;

/**
 * A fault slip. As a request it carries title, join_id, content and pic (base64 images); as a row
 * of /Negligence/getInfosByUser it carries create_time, negligence_content and picture (a URL).
 */
public class Negligence {
    private String title;
    private String join_id;
    private String content;
    private List<String> pic;
    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    private String create_time;
    private String negligence_content;
    private String picture;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJoin_id() {
        return join_id;
    }

    public void setJoin_id(String join_id) {
        this.join_id = join_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getPic() {
        return pic;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getNegligence_content() {
        return negligence_content;
    }

    public void setNegligence_content(String negligence_content) {
        this.negligence_content = negligence_content;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
