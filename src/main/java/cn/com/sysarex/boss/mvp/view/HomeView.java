/*
 * Receives a BossInfo, a list of brands, and a signal after a brand is deleted.
 */
package cn.com.sysarex.boss.mvp.view;

import cn.com.sysarex.boss.bean.BossInfo;
import cn.com.sysarex.boss.bean.Brand;

import java.util.List;

public interface HomeView {
    void onGetCompanyPeopleSuccess(BossInfo info);

    void onGetBrandsSuccess(List<Brand> brands);

    void onDelBrandSuccess();
}
