package cn.com.sysarex.boss.mvp.view;

public interface VerificationView {
    String getPhone();

    boolean checkVerfication();

    /**
     * Login and register callbacks both pass back a code and a string.
     */
    void onLoginSuccess(int code, String s);

    void onRegisterSuccess(int code, String s);

    String getVerfication();

    void onVerficationSuccess(String s);
}
