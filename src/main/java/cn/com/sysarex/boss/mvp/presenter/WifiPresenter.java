/*
 * Fetches a store's WiFi settings and hands the parsed list to a view. getWifi reads the store ID
 * from WifiView and asks HttpsModelImpl for the settings, registering this presenter as the
 * listener. onSuccess then parses the JSON reply and passes it to the view.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;

import cn.com.sysarex.boss.bean.WifiDetails;
import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.WifiView;
import cn.com.sysarex.boss.utils.Contants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class WifiPresenter implements OnResultListener {

    private WifiView wifiView;
    private HttpsModelImpl httpsModel;
    private Context context;

    public WifiPresenter(WifiView wifiView, Context context) {
        this.wifiView = wifiView;
        this.context = context;
        httpsModel = new HttpsModelImpl();
    }

    public void getWifi(ProgressDialog loading_tips) {
        // The request code sent here is the one onSuccess switches on, so both must use the same
        // constant.
        httpsModel.getSettingWifi(Contants.REOUEST_CODE_GETWIFI,context,wifiView.getStoreID(),this,loading_tips);
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        switch (requestCode) {
            case Contants.REOUEST_CODE_GETWIFI:
                System.out.println(  "wifi" + result);
                // The anonymous TypeReference keeps the generic element type at runtime, so
                // fastjson builds WifiDetails objects from the expected JSON array.
                List<WifiDetails> wifes = JSON.parseObject(result, new TypeReference<List<WifiDetails>>() {
                });
                wifiView.getAllWifeInfoSuccess(wifes);
                break;
        }
    }

    @Override
    public void onAlert(int requestCode, String result) {

    }

    @Override
    public void onFailure(int requestCode, String result) {

    }
}
