/*
 * Lists the stores of the view's brand id and deletes a store by id. Both requests run without a
 * progress dialog. onSuccess dispatches on the request code: the list is parsed into StoreInfo
 * objects, and a delete first shows a fixed confirmation dialog and then calls the view. Failures
 * and alerts both go to onFail.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.content.Context;

import cn.com.sysarex.boss.bean.StoreInfo;
import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.StoreDetailView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.Contants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class StoreDetailPresenter implements OnResultListener {

    /**
     * These two fields have package access, unlike the private context.
     */
    StoreDetailView storeDetailView;
    HttpsModelImpl httpsModel;
    private Context mContext;
    public StoreDetailPresenter(Context context, StoreDetailView storeDetailView) {
        this.storeDetailView=storeDetailView;
        httpsModel=new HttpsModelImpl();
      this.mContext=context;
    }
    public void getStores(){
         // The brand id is read from the view each time getStores runs.
         httpsModel.getStoreAll(Contants.GET_STORE_ALL_CODE,mContext,storeDetailView.getBrandId(),this,null);
    }
    public void delStores(String store_id){
        httpsModel.delStore(Contants.DEL_STORE_CODE,mContext,store_id,this,null);
    }
    @Override
    public void onSuccess(int requestCode, String info) {
        switch (requestCode){
            case Contants.GET_STORE_ALL_CODE:
                storeDetailView.onGetStoreDetailSuccess(AsyncJson(info));
                break;
            case Contants.DEL_STORE_CODE:
                // The dialog uses the context given to the constructor, so that context must be
                // able to show a dialog, as an Activity can.
                AlertDialogUtils.showSingle(mContext, "删除成功!");
                storeDetailView.onDelStoreDetailSuccess();
                break;
        }

    }
    /**
     * Parses the body as a StoreInfo list on the calling thread; a null or malformed body goes
     * into fastjson unchecked.
     */
    private List<StoreInfo> AsyncJson(String info) {
        return JSON.parseObject(info, new TypeReference<List<StoreInfo>>() {
        });
    }

    @Override
    public void onFailure(int requestCode, String message) {
        storeDetailView.onFail(message);
    }

    @Override
    public void onAlert(int requestCode, String message) {
        storeDetailView.onFail(message);
    }
}
