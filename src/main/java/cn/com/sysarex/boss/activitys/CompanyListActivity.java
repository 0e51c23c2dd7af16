/*
 * Shows a single-choice list of companies, contract templates or job positions, picked by the
 * "type" extra, and hands the chosen item back to the caller through setResult.
 * CompanyListPresenter loads the data and calls back one of the onGet...Success methods. Each
 * callback keeps the full objects in list, modeList or jobInfoList and fills tmplist with display
 * strings in the same order, so next() can map the adapter's selected position back to an object.
 * The static TO_REFRESH flag makes onResume reload the list, and every presenter callback clears
 * it again.
 */
package cn.com.sysarex.boss.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.adapters.CompanyListAdapter;
import cn.com.sysarex.boss.bean.CompanyInfo;
import cn.com.sysarex.boss.bean.ContractMode;
import cn.com.sysarex.boss.bean.JobInfo;
import cn.com.sysarex.boss.mvp.presenter.CompanyListPresenter;
import cn.com.sysarex.boss.mvp.view.CompanyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：选择公司或者合同模板界面
 */
public class CompanyListActivity extends BaseActivity implements CompanyListView {

    private static final String TAG = "CompanyListActivity";

    ListView listView;
    /**
     * 0:公司列表
     * 1：模板列表
     * 2：工作列表
     */
    private int type;

    public static final int TYPE_COMPLIST = 0;
    public static final int TYPE_MODE_LIST = 1;
    public static final int TYPE_JOB_LIST = 2;
    public static final int TYPE_MODE_LIST_FROM_FILE = 3;
    private TextView title;

    /**
     * Display strings shared by all three list kinds; index i always matches element i of the
     * source list that was loaded last.
     */
    private List<String> tmplist;
    private List<CompanyInfo> list;
    private List<JobInfo> jobInfoList;
    private List<ContractMode> modeList;

    private CompanyListPresenter presenter;

    /**
     * May be null; it is only sent with the template request and passed on to AddContractMode.
     */
    private String store_id;
    private TextView no_and_goAdd;
    private CompanyListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_list);
    }

    @Override
    protected void initView() {
        finNoDataView();
        tmplist = new ArrayList<>();
        listView = (ListView) findViewById(R.id.listView);
        title = (TextView) findViewById(R.id.title);
        no_and_goAdd = (TextView) findViewById(R.id.no_and_goAdd);
    }

    @Override
    protected void initEvent() {
        presenter = new CompanyListPresenter(this, this);
        type = getIntent().getIntExtra("type", TYPE_COMPLIST);
        store_id = getIntent().getStringExtra("store_id");
    }

    /**
     * Uses title from initView and presenter, type and store_id from initEvent, so it must run
     * after both.
     */
    @Override
    protected void initData() {
        if (type == TYPE_COMPLIST) {
            title.setText("选择公司");
            presenter.getCompanyList(progressDialog);
        } else if (type == TYPE_JOB_LIST) {
            title.setText("选择职位");
            // The add button is hidden for jobs because addCompany has no screen to open for that
            // type.
            no_and_goAdd.setVisibility(View.INVISIBLE);
            presenter.getJobList(progressDialog);
        } else {
            no_and_goAdd.setText("上传新模板");
            title.setText("添加合同模板");
            presenter.getContracrModeList(progressDialog, store_id);
        }
    }

    /**
     * Companies open AddCompanyActivity with the from_companylist flag, templates open
     * AddContractMode for the same store_id, and any other type only hides the button.
     */
    public void addCompany(View view) {
        if (type == TYPE_COMPLIST) {
            Intent intent = new Intent(this, AddCompanyActivity.class);
            intent.putExtra("from_companylist", true);
            startActivity(intent);
        } else if (type == TYPE_MODE_LIST) {
            Intent intent = new Intent(context, AddContractMode.class);
            intent.putExtra("store_id", store_id);
            startActivity(intent);
        } else {
            no_and_goAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Static and public, so it outlives this instance; when it is true at onResume the list is
     * reloaded, and each presenter callback sets it back to false so one request ends one refresh.
     */
    public static boolean TO_REFRESH = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (TO_REFRESH) {
            initData();
        }
    }


    @Override
    public void onFails(String message) {
        TO_REFRESH = false;
        showTips(message);
    }

    @Override
    public void onGetCompanyListSuccess(List<CompanyInfo> companyInfoList) {
        TO_REFRESH = false;
        list = companyInfoList;
        // Cleared first so a reload on resume does not append a second copy of every name.
        tmplist.clear();
        for (int i = 0; i < list.size(); i++) {
            tmplist.add(list.get(i).getCompany_name());
        }
        initAdapter();
    }

    private void initAdapter() {
        showOrHide(tmplist);
        // A new adapter is built on each load, so any earlier selection is dropped.
        adapter = new CompanyListAdapter(context, tmplist);
        listView.setAdapter(adapter);
    }

    @Override
    public void onGetContractModeSucccess(List<ContractMode> contractModeList) {
        TO_REFRESH = false;
        modeList = contractModeList;
        tmplist.clear();
        for (int i = 0; i < modeList.size(); i++) {
            // Each label is the prefix "自定义" plus the template id, so id 7 is shown as "自定义7".
            tmplist.add("自定义" + modeList.get(i).getContract_template_id());
        }
        initAdapter();
    }

    @Override
    public void onGetJobListSuccess(List<JobInfo> jobInfos) {
        TO_REFRESH = false;
        jobInfoList = jobInfos;
        tmplist.clear();
        for (int i = 0; i < jobInfoList.size(); i++) {
            tmplist.add(jobInfoList.get(i).getPosition_name());
        }
        initAdapter();
    }

    public void next(View view) {
        // With nothing loaded or nothing selected (-1) the screen closes without setting a result,
        // so the caller gets RESULT_CANCELED.
        if (adapter == null || adapter.getSelect() == -1) {
            finish();
        } else {
            CompanyInfo companyInfo;
            Intent intent = new Intent();
            switch (type) {
                case TYPE_COMPLIST:
                    // The selected position indexes the source list directly because tmplist was
                    // built from it in the same order.
                    companyInfo = list.get(adapter.getSelect());
                    intent.putExtra("company", companyInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case TYPE_MODE_LIST:
                    intent = new Intent();
                    // For templates only the id is returned, under the "mode_name" key.
                    intent.putExtra("mode_name", modeList.get(adapter.getSelect()).getContract_template_id());
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case TYPE_JOB_LIST:
                    JobInfo jobInfo = jobInfoList.get(adapter.getSelect());
                    intent.putExtra("job", jobInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case TYPE_MODE_LIST_FROM_FILE:

                    break;

            }
        }


    }


}
