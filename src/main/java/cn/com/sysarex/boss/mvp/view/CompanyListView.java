/*
 * Receives the results of several list requests. Companies, jobs and contract modes each have
 * their own success callback, and a single onFails callback takes a failure string.
 */
package cn.com.sysarex.boss.mvp.view;

import cn.com.sysarex.boss.bean.CompanyInfo;
import cn.com.sysarex.boss.bean.ContractMode;
import cn.com.sysarex.boss.bean.JobInfo;

import java.util.List;

public interface CompanyListView {
    void onFails(String result);

    void onGetCompanyListSuccess(List<CompanyInfo> companyInfos);

    void onGetJobListSuccess(List<JobInfo> jobInfos);

    void onGetContractModeSucccess(List<ContractMode> contractModes);
}
