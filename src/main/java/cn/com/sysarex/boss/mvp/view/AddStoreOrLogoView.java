/*
 * Supplies brand and store input to a presenter, with separate success callbacks for brand and
 * store submissions. getBrand and getStoreInfo return whole objects alongside the single-field
 * getters.
 */
package cn.com.sysarex.boss.mvp.view;

import cn.com.sysarex.boss.bean.Brand;
import cn.com.sysarex.boss.bean.StoreInfo;

public interface AddStoreOrLogoView {

    String getLoGo();

    String getStoreName();

    void onBrandSuccess();

    String getBrandName();

    String getStoreAddress();

    void onStoreSuccess();

    String getStorePhone();

    Brand getBrand();

    StoreInfo getStoreInfo();

    String getStoreid();
}
