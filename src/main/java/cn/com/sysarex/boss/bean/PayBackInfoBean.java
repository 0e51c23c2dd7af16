package cn.com.sysarex.boss.bean;

/**
 * Alipay order (/PayAlipay/getSign), parsed with Gson: sign is the signed order string for
 * PayTask.payV2, trade_no the order number.
 */
public class PayBackInfoBean {
    private String sign;
    private String trade_no;

    public String getSign() {
        return sign;
    }

    public String getTrade_no() {
        return trade_no;
    }
}
