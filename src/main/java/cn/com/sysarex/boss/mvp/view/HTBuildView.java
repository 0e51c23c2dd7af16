/*
 * Supplies salary, date, position and file-name strings plus a Contract object. It receives a
 * build-success signal, a URL string from onGetContractSuccess and a list of ContractMode entries.
 */
package cn.com.sysarex.boss.mvp.view;

import cn.com.sysarex.boss.bean.Contract;
import cn.com.sysarex.boss.bean.ContractMode;

import java.util.List;

public interface HTBuildView {
    void onHTBuildSuccess();

    String getBaseSalary();

    String getJobSalary();

    String getStartDate();

    String getEndDate();

    String getPosition();

    void onGetContractSuccess(String url);

    void onGetContractModeSucccessful(List<ContractMode> contractModes);

    String getFileName();

    Contract getContract();
}
