/*
 * Plain holder of four string fields (boss id, money id, pay type and promotion id) with accessors
 * and a field-by-field toString. Unlike its sibling beans it does not implement Serializable, so
 * it can't be put into an Intent as a Serializable extra as it stands.
 */
package cn.com.sysarex.boss.bean;

public class PayDetail {
    private String boss_id;
    private String money_id;
    private String pay_type;//支付类型
    private String promotion_id;

    public String getBoss_id() {
        return boss_id;
    }

    public void setBoss_id(String boss_id) {
        this.boss_id = boss_id;
    }

    public String getMoney_id() {
        return money_id;
    }

    public void setMoney_id(String money_id) {
        this.money_id = money_id;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }

    /**
     * Unset fields print as the text null inside the quotes, for example promotion_id='null'.
     */
    @Override
    public String toString() {
        return "PayDetail{" +
                "boss_id='" + boss_id + '\'' +
                ", money_id='" + money_id + '\'' +
                ", pay_type='" + pay_type + '\'' +
                ", promotion_id='" + promotion_id + '\'' +
                '}';
    }
}
