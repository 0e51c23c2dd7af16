/*
 * Shows one brand's stores in a swipe list, where swiping left reveals an edit button and a delete
 * button. The brand id and title come from the starting intent. StoreDetailPresenter does the
 * loading and deleting, gets the brand id through getBrandId, and reports back through
 * onGetStoreDetailSuccess, onDelStoreDetailSuccess or onFail. Adding and editing both open
 * AddStoreOrLogoActivity, and each onResume reloads the list, so changes made there show on
 * return.
 */
package cn.com.sysarex.boss.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.adapters.StoreListAdapter;
import cn.com.sysarex.boss.bean.Brand;
import cn.com.sysarex.boss.bean.StoreInfo;
import cn.com.sysarex.boss.mvp.presenter.StoreDetailPresenter;
import cn.com.sysarex.boss.mvp.view.StoreDetailView;
import cn.com.sysarex.boss.view.swiplistutils.PinnedHeaderExpandableListView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

public class StoreDetailActivity extends BaseActivity implements StoreDetailView {
    private static final String TAG = "StoreDetailActivity";

    /**
     * Set true in initEvent and onResume, and cleared when a load succeeds or fails. onResume sets
     * it just before testing it, so that test always passes.
     */
    public static boolean TO_REFRESH = false;

    private StoreDetailPresenter presenter;

    private PinnedHeaderExpandableListView listView;
    private StoreListAdapter adapter;
    private String brand_id;
    private String brand_Title;
    private TextView title;
    /**
     * Stores from the latest load. Swipe-menu positions index into it, and the adapter is built
     * from the same list, so the two stay aligned.
     */
    private List<StoreInfo> liststore;
    private SwipeMenuListView listView1;
    private List<Brand> brandList;
    private String[][] childrenData = new String[10][10];
    private String[] groupData = new String[10];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
    }

    @Override
    protected void initView() {
        finNoDataView();
        title = (TextView) findViewById(R.id.title);
        brand_Title = getIntent().getStringExtra("title");
        title.setText(brand_Title);
        listView = (PinnedHeaderExpandableListView) findViewById(R.id.listView);
        listView1 = (SwipeMenuListView) findViewById(R.id.listView1);
        // Every row gets the same two items in the same order, edit then delete. onMenuItemClick
        // tells them apart by index 0 and 1.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem editorItem = new SwipeMenuItem(StoreDetailActivity.this);
                editorItem.setWidth((int) getResources().getDimension(R.dimen.delete_size));
                editorItem.setBackground(StoreDetailActivity.this.getResources().getDrawable(R.mipmap.editorstore));
                menu.addMenuItem(editorItem);
                SwipeMenuItem deleteItem = new SwipeMenuItem(StoreDetailActivity.this);
                deleteItem.setBackground(getResources().getDrawable(R.mipmap.delete_store));
                deleteItem.setWidth((int) getResources().getDimension(R.dimen.delete_size));
                menu.addMenuItem(deleteItem);
            }
        };
        listView1.setMenuCreator(creator);
        listView1.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);

        listView1.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0://修改门店
                        String store_name = liststore.get(position).getStore_name();
                        String store_address = liststore.get(position).getStore_address();
                        String store_phone = liststore.get(position).getStore_phone();
                        String brand_logo = liststore.get(position).getBrand_logo();
                        String store_id = liststore.get(position).getStore_id();
                        // The business licence is sent under the "store_logo" key, next to the
                        // other fields of the swiped store.
                        String store_logo = liststore.get(position).getBusiness_licence();
                        System.out.println("测试store_id=   "+liststore.get(position).getStore_id());
                        Intent intent = new Intent(context, AddStoreOrLogoActivity.class);
                        intent.putExtra("type", AddStoreOrLogoActivity.ADD_STORE);
                        // 5 opens AddStoreOrLogoActivity in edit mode; goAddStore sends 0 for a
                        // new store. Both pass ADD_STORE.
                        intent.putExtra("add_or_updata", 5);
                        intent.putExtra("brand_id", brand_id);
                        intent.putExtra("store_logo", store_logo);
                        intent.putExtra("store_id", liststore.get(position).getStore_id());
                        intent.putExtra("store_name", store_name);
                        intent.putExtra("store_address", store_address);
                        intent.putExtra("store_phone", store_phone);
                        intent.putExtra("brand_logo", brand_logo);
                        startActivity(intent);
                        break;
                    case 1://删除门店
                        // initData reloads at once, without waiting for the delete result.
                        // onDelStoreDetailSuccess reloads again when the delete succeeds.
                        presenter.delStores(liststore.get(position).getStore_id());
                        initData();
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });
    }

    @Override
    protected void initEvent() {
        TO_REFRESH = true;
        presenter = new StoreDetailPresenter(this, this);
        brand_id = getIntent().getStringExtra("brand_id");
    }

    @Override
    protected void initData() {
        presenter.getStores();
    }

    public void goAddStore(View view) {
        Intent intent = new Intent(context, AddStoreOrLogoActivity.class);
        intent.putExtra("type", AddStoreOrLogoActivity.ADD_STORE);
        // Mode 0 opens the form with only the brand id and no store fields, for a new store.
        intent.putExtra("add_or_updata", 0);
        intent.putExtra("brand_id", brand_id);
        startActivity(intent);
    }

    public void goAgree(View view) {
        Intent intent = new Intent(context, AgreeActivity.class);
        intent.putExtra("isAgree", true);
        intent.putExtra("isNext", true);
        intent.putExtra("brand_id", brand_id);
        startActivity(intent);
    }

    @Override
    public void onGetStoreDetailSuccess(List<StoreInfo> infoList) {
        TO_REFRESH = false;
        // brandList holds the one Brand of the latest load.
        if(brandList==null){
            brandList = new ArrayList<>();
        }
        brandList.clear();
        Brand brand = new Brand();
        brand.setBrand_name("门店");
        liststore = infoList;
        brand.setStoreInfoList(liststore);
        brandList.add(brand);
        showOrHide(liststore);
        // A new adapter is built on every load rather than updating the old one. The pinned-header
        // list and the brand title are handed to it, while the swipe list displays it.
        adapter = new StoreListAdapter(infoList, context, listView,brand_Title);
        listView1.setAdapter(adapter);
    }

    @Override
    public void onDelStoreDetailSuccess() {
        initData();
    }

    @Override
    public void onFail(String msg) {
        TO_REFRESH = false;
        showTips(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TO_REFRESH = true;
        // TO_REFRESH is set true on the line above, so every resume reloads the stores, including
        // the first one after creation.
        if (TO_REFRESH) {
            initData();
        }
    }

    @Override
    public String getBrandId() {
        return brand_id;
    }
}
