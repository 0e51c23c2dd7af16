/*
 * Collects a company's name, phone and legal-person name from three text fields and submits them
 * through AddCompanyPresenter, which is built with this activity as its AddCompanyView.
 * getCompanyInfo checks that all three fields are filled and packs them, with the stored boss_id,
 * into one reused CompanyInfo. onFinished submits only when that check passes, so it relies on
 * initData having created the presenter first. On success, a confirmation dialog closes the screen
 * and, based on the from_companylist extra, either flags the company list to reload or opens
 * ContainerFragmentActivity.
 */
package cn.com.sysarex.boss.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.bean.CompanyInfo;
import cn.com.sysarex.boss.fragment.HomeTab;
import cn.com.sysarex.boss.mvp.presenter.AddCompanyPresenter;
import cn.com.sysarex.boss.mvp.view.AddCompanyView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.Contants;
import cn.com.sysarex.boss.utils.SPUtils;
import cn.com.sysarex.boss.utils.StatusBarUtil;

/**
 * 添加公司
 */
public class AddCompanyActivity extends BaseActivity implements AddCompanyView {

    private AddCompanyPresenter presenter;
    private EditText et_company_name;
    private EditText et_company_tel;
    private EditText et_company_fa_name;
    /**
     * Created on the first valid getCompanyInfo call and reused afterwards, so a second submit
     * overwrites the same object's fields.
     */
    private CompanyInfo companyInfo;
    /**
     * Read from the "from_companylist" intent extra; it picks the title-bar variant and where the
     * success dialog leads.
     */
    private boolean is_from_companylist = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_add_company);
    }

    @Override
    protected void initView() {
        et_company_name = (EditText) findViewById(R.id.et_conpany_name);
        et_company_tel = (EditText) findViewById(R.id.et_company_tel);
        et_company_fa_name = (EditText) findViewById(R.id.et_company_fa_name);
    }

    @Override
    protected void setBarColor() {
        StatusBarUtil.setColor(this, R.color.little_gray2, 0);
    }

    @Override
    protected void initEvent() {
        is_from_companylist = getIntent().getBooleanExtra("from_companylist", false);
        // The two-argument findTitleView form is used only when opened from the company list;
        // otherwise the no-argument form is used.
        if (is_from_companylist) findTitleView(true, true);
        else findTitleView();
        setTitles1(getStrings(R.string.your_company_info));
        setTitles2(getStrings(R.string.your_company_info_tips));
    }

    @Override
    protected void initData() {
        presenter = new AddCompanyPresenter(context, this);
    }

    /**
     * When a field is empty, getCompanyInfo has already shown the alert and returns null, so
     * nothing is submitted.
     */
    public void onFinished(View view) {
        if (getCompanyInfo() != null)
            presenter.submit(progressDialog, view);
    }

    @Override
    public String getCompanyName() {
        return et_company_name.getText().toString();
    }

    @Override
    public String getCompanyTel() {
        return et_company_tel.getText().toString();
    }

    @Override
    public String getCompanyFa() {
        return et_company_fa_name.getText().toString();
    }

    @Override
    public CompanyInfo getCompanyInfo() {
        // All three fields must pass Contants.isEmpty; if any one fails, a single-button alert
        // appears and null is returned.
        if (Contants.isEmpty(getCompanyName()) || Contants.isEmpty(getCompanyTel()) || Contants.isEmpty(getCompanyFa())) {
            AlertDialogUtils.showSingle(context, getStrings(R.string.please_tian_all_info));
            return null;
        }
        if (companyInfo == null) companyInfo = new CompanyInfo();
        // boss_id is read again from SPUtils on every call, so it always reflects the currently
        // stored user.
        companyInfo.setBoss_id(SPUtils.getUserinfo(context, "boss_id"));
        companyInfo.setCompany_name(getCompanyName());
        companyInfo.setCompany_tel(getCompanyTel());
        companyInfo.setCompany_corporation_name(getCompanyFa());
        return companyInfo;
    }

    @Override
    public void onSubmitSuccess() {
        nextTo();
    }

    @Override
    public void nextTo() {
        // Flags the home tab to reload before the dialog appears, so the flag is set whichever
        // branch the dialog click takes.
        HomeTab.TO_REFRESH = true;
        AlertDialogUtils.showSingle(context, "添加成功！", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened from the company list: only flag that list and finish back to it.
                // Otherwise: move on to the main container screen.
                if (is_from_companylist) {
                    CompanyListActivity.TO_REFRESH = true;
                } else {
                    Intent intent = new Intent(context, ContainerFragmentActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });
    }
}
