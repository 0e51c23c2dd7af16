/*
 * Lets a presenter read company fields from the screen and report the submission or the next step.
 */
package cn.com.sysarex.boss.mvp.view;

import cn.com.sysarex.boss.bean.CompanyInfo;

public interface AddCompanyView {

    String getCompanyName();

    String getCompanyFa();

    String getCompanyTel();

    void nextTo();

    void onSubmitSuccess();

    CompanyInfo getCompanyInfo();
}
