/*
 * Adds or edits either a brand (type ADD_LOGO) or a store (type ADD_STORE) on one form, and
 * submits through AddStoreOrLogoPresenter with this activity as its view. initData pre-fills the
 * fields from intent extras, hides whichever section the type doesn't use, and sets the titles. An
 * image goes through several steps: addPic opens a chooser, the gallery (onSDSuccess) or the
 * camera (cameraPicRes) supplies a path, and CutPictureAty crops it. The cropped file is then
 * shown, Base64-encoded into base64img and deleted. onFinished validates through getBrand or
 * getStoreInfo, then calls the add or update presenter method; on success the screen flags
 * dependent screens to refresh and finishes.
 */
package cn.com.sysarex.boss.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.bean.Brand;
import cn.com.sysarex.boss.bean.CompanyInfo;
import cn.com.sysarex.boss.bean.StoreInfo;
import cn.com.sysarex.boss.fragment.HomeTab;
import cn.com.sysarex.boss.mvp.presenter.AddStoreOrLogoPresenter;
import cn.com.sysarex.boss.mvp.view.AddStoreOrLogoView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.BitmapUtils;
import cn.com.sysarex.boss.utils.Contants;
import cn.com.sysarex.boss.utils.StatusBarUtil;
import cn.com.sysarex.boss.utils.cutview.CutPictureAty;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import java.io.File;
import java.util.ArrayList;

/**
 * @ClassName: AddStoreOrLogoActivity
 * @Description: 添加或者编辑品牌或者门店
 */
public class AddStoreOrLogoActivity extends BaseActivity implements AddStoreOrLogoView {

    private static final String TAG = "AddStoreOrLogoActivity";
    /**
     * Values of type; ADD_LOGO is also the default when the "type" extra is missing.
     */
    public static final int ADD_LOGO = 0;
    public static final int ADD_STORE = 1;
    private ImageView logo;
    private TextView title;
    private int type;
    private EditText et_logo_name;
    private EditText et_name;
    private EditText et_address;
    private EditText et_tel;

    /**
     * Stays null until a cropped image has been loaded, so an unchanged picture is never sent.
     */
    private String base64img;
    private AddStoreOrLogoPresenter presenter;
    LinearLayout ll_brand;
    LinearLayout ll_store;
    /**
     * From the "add_or_updata" extra, -1 when absent; only the value 5 selects the update
     * presenter methods in onFinished.
     */
    private int add_or_updata;
    private String store_name_editor;
    private String store_address_editor;
    private String store_phone_editor;
    private String brand_id;
    /**
     * Comes from the brand extra when editing, or from the company picked in selectCompany;
     * getBrand refuses to submit without it.
     */
    private String company_id;
    private String brand_logo_editor;
    private String store_id_editor;
    private String store_logo_editor;
    private TextView tv_company;
    private CompanyInfo companyInfo;
    private TextView title_tips;
    private ImageView brand_logo1;
    private RelativeLayout brand_logs;
    private StoreInfo storeInfo;
    private Brand brand;
    /**
     * Taken from the store_info extra and sent inside StoreInfo; store_id_editor, from the
     * separate "store_id" extra, is what getStoreid returns.
     */
    private String store_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_add_store_or_logo);
    }

    @Override
    protected void initView() {
        findTitleView();
        logo = (ImageView) findViewById(R.id.logo);
        tv_company = (TextView) findViewById(R.id.tv_company);
        title = (TextView) findViewById(R.id.title);
        et_logo_name = (EditText) findViewById(R.id.et_logo_name);
        et_name = (EditText) findViewById(R.id.et_name);
        et_address = (EditText) findViewById(R.id.et_address);
        et_tel = (EditText) findViewById(R.id.et_tel);

        ll_brand = (LinearLayout) findViewById(R.id.ll_brand);
        ll_store = (LinearLayout) findViewById(R.id.ll_store);
        // brand_logo1 refers to the same R.id.logo view as logo.
        brand_logo1 = (ImageView) findViewById(R.id.logo);
        brand_logs = (RelativeLayout) findViewById(R.id.logos);
    }

    @Override
    protected void setBarColor() {
        StatusBarUtil.setColor(this, R.color.little_gray2, 0);
    }

    @Override
    protected void initEvent() {
        presenter = new AddStoreOrLogoPresenter(this, this);

    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", ADD_LOGO);
        store_name_editor = getIntent().getStringExtra("store_name");
        store_address_editor = getIntent().getStringExtra("store_address");
        store_phone_editor = getIntent().getStringExtra("store_phone");
        brand_logo_editor = getIntent().getStringExtra("brand_logo");
        store_id_editor = getIntent().getStringExtra("store_id");
        store_logo_editor = getIntent().getStringExtra("store_logo");
        // Plain string extras fill the fields first; any non-null value from the store_info extra
        // below overwrites them.
        et_name.setText(store_name_editor);
        et_address.setText(store_address_editor);
        et_tel.setText(store_phone_editor);
        add_or_updata = getIntent().getIntExtra("add_or_updata", -1);
        StoreInfo storeInfoExtra = (StoreInfo) getIntent().getSerializableExtra("store_info");
        brand = (Brand) getIntent().getSerializableExtra("brand");
        if (storeInfoExtra != null) {
            store_id = storeInfoExtra.getStore_id();
            if (storeInfoExtra.getStore_name() != null) {
                et_name.setText(storeInfoExtra.getStore_name());
            }
            if (storeInfoExtra.getStore_address() != null) {
                et_address.setText(storeInfoExtra.getStore_address());
            }
            if (storeInfoExtra.getStore_phone() != null) {
                et_tel.setText(storeInfoExtra.getStore_phone());
            }
            if (storeInfoExtra.getBusiness_licence() != null) {
                // While the business licence image loads, the load_failed drawable is shown.
                Glide.with(context).load(storeInfoExtra.getBusiness_licence()).placeholder(R.mipmap.load_failed).into(logo);
            }
        }

        if (brand != null) {

            company_id = brand.getCompany_id();
            et_logo_name.setText(brand.getBrand_name());
            tv_company.setText(brand.getCompany_name());


            if (brand.getBrand_logo() != null) {
                Glide.with(context).load(brand.getBrand_logo()).placeholder(R.mipmap.load_failed).into(logo);
            }
        }
        // Brand mode hides the store fields. Store mode hides the brand fields and reads brand_id,
        // which goes into the submitted StoreInfo.
        if (type == ADD_LOGO) {
            setTitles1(getStrings(R.string.your_logo));
            logo.setImageResource(R.mipmap.default_upload);
            ll_store.setVisibility(View.GONE);
        } else {
            setTitles1(getStrings(R.string.uyour_store_info));
            setTitles2(getStrings(R.string.your_store_info_tips));
            logo.setImageResource(R.mipmap.addbussiness);
            brand_id = getIntent().getStringExtra("brand_id");
            ll_brand.setVisibility(View.GONE);
        }
    }

    public void addPic(View view) {
        showPop();
    }


    @Override
    protected void onSDSuccess() {
        Intent intent = new Intent(context, SelectPicActivity.class);
        // Limits the picker to a single picture; only the first entry of back_list is cropped.
        intent.putExtra("select_max", 1);
        startActivityForResult(intent, Contants.REQUEST_CODE_MYGALLERY);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes: REQUEST_CODE_MYGALLERY returns from the picture picker and leads to the
        // cropper, REQUEST_CODE_CUTIMG returns the cropped file, and REQUEST_CODE_SELECT_COMPANY
        // returns the chosen company.
        if (requestCode == Contants.REQUEST_CODE_MYGALLERY) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> list = data.getStringArrayListExtra("back_list");
                Log.e(TAG, list.size() + "onActivityResult: " + list);
                if (list != null && list.size() > 0) {
                    // The chosen picture is cropped first; the result returns under
                    // REQUEST_CODE_CUTIMG.
                    cropImage(list.get(0));
                }
            }
        } else if (requestCode == Contants.REQUEST_CODE_CUTIMG) {
            if (resultCode == RESULT_OK) {
                final String imgpath = data.getStringExtra("path");
                if (!Contants.isEmpty(imgpath)) {
                }
                Log.e(TAG, "onActivityResult: " + imgpath);
                // The Base64 string is set only after Glide has shown the crop. The file is
                // decoded again from disk, so it is deleted only after both reads.
                Glide.with(context).load(new File(imgpath)).into(new GlideDrawableImageViewTarget(logo) {
                    @Override
                    public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> anim) {
                        super.onResourceReady(drawable, anim);
                        Bitmap bitmap = BitmapFactory.decodeFile(imgpath);
                        base64img = BitmapUtils.bitmapToBase64(bitmap);
                        try {
                            File tempFile = new File(imgpath);
                            if (tempFile.exists()) {
                                tempFile.delete();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        } else if (requestCode == Contants.REQUEST_CODE_SELECT_COMPANY) {
            if (resultCode == RESULT_OK) {
                companyInfo = (CompanyInfo) data.getSerializableExtra("company");
                // Setting company_id here lets getBrand pass its company check.
                company_id = companyInfo.getCompany_id();
                tv_company.setText(companyInfo.getCompany_name());
            }
        }
    }

    @Override
    protected void cameraPicRes(String path) {
        cropImage(path);
    }

    private void cropImage(String path) {
        Intent intent = new Intent(this, CutPictureAty.class);
        intent.putExtra("path", path);
        // Store licence crops get a width of 800; brand logos use CutPictureAty's own default.
        if (type == ADD_STORE) {
            intent.putExtra("width", 800);
        }
        startActivityForResult(intent, Contants.REQUEST_CODE_CUTIMG);
    }

    @Override
    public void onBrandSuccess() {
        HomeTab.TO_REFRESH = true;
        finish();
    }

    @Override
    public void onStoreSuccess() {
        HomeTab.TO_REFRESH = true;
        StoreDetailActivity.TO_REFRESH = true;
        finish();
    }

    @Override
    public Brand getBrand() {
        // A brand needs a name and a company; the logo is optional.
        if (Contants.isEmpty(getBrandName()) || Contants.isEmpty(company_id)) {
            AlertDialogUtils.showSingle(context, getStrings(R.string.please_tian_all_info));
            return null;
        }
        if (brand == null) brand = new Brand();
        brand.setCompany_id(company_id);
        brand.setBrand_name(getBrandName());
        // Clears any logo URL carried in from the brand extra, so a logo is sent only when a new
        // picture was cropped on this screen.
        brand.setBrand_logo(null);

        if (getLoGo() != null) {
            brand.setBrand_logo(getLoGo());
        }
        return brand;
    }

    @Override
    public StoreInfo getStoreInfo() {
        // A store needs a name, an address and a phone; the licence image is optional.
        if (Contants.isEmpty(getStoreName()) || Contants.isEmpty(getStoreAddress()) || Contants.isEmpty(getStorePhone())) {
            AlertDialogUtils.showSingle(context, getStrings(R.string.please_tian_all_info));
            return null;
        }
        if (storeInfo == null) storeInfo = new StoreInfo();
        // null when adding a store without a store_info extra.
        storeInfo.setStore_id(store_id);
        storeInfo.setBrand_id(brand_id);
        storeInfo.setStore_name(getStoreName());
        storeInfo.setStore_address(getStoreAddress());
        storeInfo.setStore_phone(getStorePhone());
        // Reset for the same reason as the brand logo: a new licence image is sent only after a
        // fresh crop.
        storeInfo.setBusiness_licence(null);
        if (getLoGo() != null) {
            storeInfo.setBusiness_licence(getLoGo());
        }
        return storeInfo;
    }

    @Override
    public String getLoGo() {
        return base64img;
    }

    @Override
    public String getBrandName() {
        return et_logo_name.getText().toString();
    }

    @Override
    public String getStoreid() {
        return store_id_editor;
    }

    @Override
    public String getStoreName() {
        return et_name.getText().toString();
    }

    @Override
    public String getStoreAddress() {
        return et_address.getText().toString();
    }

    @Override
    public String getStorePhone() {
        return et_tel.getText().toString();
    }

    public void onFinished(View view) {
        // Each branch validates first (the check shows its own alert and returns null on failure);
        // then add_or_updata == 5 updates, and any other value adds.
        switch (type) {
            case ADD_LOGO:
                if (getBrand() != null) {
                    if (add_or_updata == 5)
                        presenter.updataBrnd(progressDialog, view);
                    else presenter.addBrnd(progressDialog, view);
                }
                break;
            case ADD_STORE:
                if (getStoreInfo() != null) {
                    if (add_or_updata == 5)
                        presenter.updataStore(progressDialog, view);
                    else presenter.addStore(progressDialog, view);
                }
                break;
        }
    }

    /**
     * Opens the company list in selection mode.
     */
    public void selectCompany(View view) {
        Intent intent = new Intent(this, CompanyListActivity.class);
        intent.putExtra("type", CompanyListActivity.TYPE_COMPLIST);
        // The chosen company comes back under REQUEST_CODE_SELECT_COMPANY in onActivityResult.
        startActivityForResult(intent, Contants.REQUEST_CODE_SELECT_COMPANY);
    }
}
