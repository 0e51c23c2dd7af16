package cn.com.sysarex.boss.mvp.view;

public interface VerificationView {
    String getPhone();

    boolean checkVerfication();

    /**
     * Login and register callbacks both pass back the request code and the boss id.
     */
    void onLoginSuccess(int code, String bossId);

    void onRegisterSuccess(int code, String bossId);

    String getVerfication();

    void onVerficationSuccess(String s);
}
