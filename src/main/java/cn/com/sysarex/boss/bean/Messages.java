package cn.com.sysarex.boss.bean;

/**
 * The envelope of every server answer: {"status":1,"msg":"ok","data":...}. status 1 means
 * success; any other status carries a message for the user in msg. data is any JSON value.
 */
public class Messages {
    private int status;
    private String msg;
    private Object data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
