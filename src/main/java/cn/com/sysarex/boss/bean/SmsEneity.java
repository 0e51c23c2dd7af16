package cn.com.sysarex.boss.bean;

/**
 * Answer of /VerifyMessage/send: the send time in seconds; the code itself goes only by SMS, so
 * code stays null. time is a long because SPUtils stores it as a Long and reads it back with getLong.
 */
public class SmsEneity {
    private String code;
    private long time;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
