/*
 * Serves the home screen with the company head count, the full brand list and brand deletion. Each
 * public method tags its request with a Contants code and this presenter as listener. onSuccess
 * switches on that code: brands are parsed as a list, the head count as one BossInfo, and deletion
 * only notifies. getPeople passes a null dialog, while the brand calls take one from the caller.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;

import cn.com.sysarex.boss.bean.BossInfo;
import cn.com.sysarex.boss.bean.Brand;
import cn.com.sysarex.boss.bean.CompanyInfo;
import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.HomeView;
import cn.com.sysarex.boss.utils.Contants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter implements OnResultListener {

    HttpsModelImpl httpsModel;
    HomeView homeView;
    private Context mContext;

    public HomePresenter(Context context, HomeView homeView) {
        this.homeView = homeView;
        this.httpsModel = new HttpsModelImpl();
        this.mContext = context;
    }

    public void getPeople() {
        // The head count request shows no progress dialog of its own.
        httpsModel.getComanyPeopleCount(Contants.GET_PEOPLE_ALL_CODE, mContext, this, null);
    }

    public void getBrands(final ProgressDialog progressDialog) {
        httpsModel.getBrandsAll(Contants.GET_BRANDALL_CODE, mContext, this, progressDialog);
    }

    /**
     * brand_id selects the brand to delete. On success the view receives no data, only the notice.
     */
    public void delBrand(final ProgressDialog progressDialog, String brand_id) {
        httpsModel.delBrand(Contants.DEL_BRAND_CODE, mContext, brand_id, this, progressDialog);
    }

    @Override
    public void onSuccess(int requestCode, String str) {
        switch (requestCode) {
            case Contants.GET_BRANDALL_CODE:
                // The whole body is parsed as a JSON array of Brand objects.
                homeView.onGetBrandsSuccess(JSON.parseObject(str, new TypeReference<List<Brand>>() {
                }));
                break;
            case Contants.GET_PEOPLE_ALL_CODE:
                // The head count reply is parsed as BossInfo, the same type MePresenter uses for
                // account data.
                homeView.onGetCompanyPeopleSuccess(JSON.parseObject(str, new TypeReference<BossInfo>() {
                }));
                break;
            case Contants.DEL_BRAND_CODE:
                homeView.onDelBrandSuccess();
                break;
        }
    }

    private List<Brand> getBrands(String str) {
        List<Brand> brandList = new ArrayList<>();
        List<CompanyInfo> companyInfoList = JSON.parseObject(str, new TypeReference<List<CompanyInfo>>() {
        });
        for (int i = 0; i < companyInfoList.size(); i++) {
            List<Brand> brandListTmp = companyInfoList.get(i).getBrands();
            for (int j = 0; j < brandListTmp.size(); j++) {
                brandList.add(brandListTmp.get(j));
            }
        }
        return brandList;
    }

    @Override
    public void onFailure(int requestCode, String str) {

    }

    @Override
    public void onAlert(int requestCode, String str) {

    }
}
