/*
 * Loads the store's employees into a TmpBean holding the signed list, the unsigned list and their
 * counts, and showList picks the rows of the chosen tab from it. All actions go through
 * EmployeeListPresenter, whose callbacks report back here, and every successful change reloads
 * through initData. One record request serves three purposes, so recordFor says whether the answer
 * is shown or only read for its contract_id. Hiring runs in steps: the id dialog, getUser2, the
 * confirmation in onGetEmployeeInfoSuccess2, a job chosen in CompanyListActivity, then
 * EmployeeInfoPresenter.add.
 */
package cn.com.sysarex.boss.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.List;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.adapters.EmpInfoAdapter;
import cn.com.sysarex.boss.adapters.EmployeeAdapter;
import cn.com.sysarex.boss.adapters.OneListviewAdapter;
import cn.com.sysarex.boss.adapters.TwoListviewAdapter;
import cn.com.sysarex.boss.bean.CustomDate;
import cn.com.sysarex.boss.bean.EmployeeInfo;
import cn.com.sysarex.boss.bean.JobInfo;
import cn.com.sysarex.boss.bean.TmpBean;
import cn.com.sysarex.boss.mvp.presenter.EmployeeInfoPresenter;
import cn.com.sysarex.boss.mvp.presenter.EmployeeListPresenter;
import cn.com.sysarex.boss.mvp.view.EmployeeInfoView;
import cn.com.sysarex.boss.mvp.view.EmployeeListView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.CalendarUtils;
import cn.com.sysarex.boss.utils.Contants;
import cn.com.sysarex.boss.utils.PickTimeUtils;
import cn.com.sysarex.boss.utils.PopWindowUtils;
import cn.com.sysarex.boss.view.swiplistutils.BaseSwipeListAdapter;

/**
 * 员工列表 of one store (extras store_id, title). Tabs: 全部 (swipe menus 辞退/签约 for unsigned rows,
 * 解约/续约 for signed ones), 已签约, 未签约. A row tap shows the employee's record; 搜索 filters by name
 * and salary; 添加 hires a user by id into a job picked in CompanyListActivity.
 */
public class EmployeeListActivity extends BaseActivity implements EmployeeListView, EmployeeInfoView,
        BaseSwipeListAdapter.OnItemClickListener {

    /**
     * What the next employee record (code 13) is loaded for: shown, or read for its contract_id.
     */
    private static final int SHOW = 0, END_CONTRACT = 1, RENEW_CONTRACT = 2;
    private ListView listView;
    private TextView title, tab_all, tab_sign, tab_nosign;
    private EmployeeListPresenter presenter;
    private EmployeeInfoPresenter infoPresenter;
    private String store_id;
    /**
     * Holds the last full or search result. It is null until the first one arrives, and until then
     * showList only recolours the tabs.
     */
    private TmpBean tmpBean;
    /**
     * Rows of the tab shown, in adapter order.
     */
    private List<EmployeeInfo> list = new ArrayList<>();
    /**
     * 0 is 全部, 1 is 已签约 and 2 is 未签约. It is kept across reloads, so each answer is shown in the
     * tab last chosen.
     */
    private int tab = 0;
    /**
     * searched: the lists hold a search result, so a tab tap reloads the whole store first.
     * refresh: a contract may have been made, so the next onResume reloads.
     */
    private boolean searched, refresh;
    /**
     * Reset to SHOW as soon as a record arrives, and set again on every row tap.
     */
    private int recordFor = SHOW;
    /**
     * The employee whose contract is being ended; its join_id is sent with the record's
     * contract_id.
     */
    private EmployeeInfo target;
    /**
     * The renewal end date, kept until the record with the contract_id arrives.
     */
    private String end_date;
    /**
     * Kept across the two screens of a hire. add takes only the dialog, and these values reach it
     * through getUserId_2 and getJobIds.
     */
    private String user_id_2, job_ids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_list);
    }

    @Override
    protected void initView() {
        finNoDataView();
        listView = (ListView) findViewById(R.id.listView);
        title = (TextView) findViewById(R.id.title);
        tab_all = (TextView) findViewById(R.id.tab_all);
        tab_sign = (TextView) findViewById(R.id.tab_sign);
        tab_nosign = (TextView) findViewById(R.id.tab_nosign);
    }

    @Override
    protected void initEvent() {
        store_id = getIntent().getStringExtra("store_id");
        title.setText(getIntent().getStringExtra("title"));
        presenter = new EmployeeListPresenter(this, this);
        // Both presenters report to this activity, one through EmployeeListView and the other
        // through EmployeeInfoView.
        infoPresenter = new EmployeeInfoPresenter(this, this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set on every tap so the answer is shown, whatever action came before.
                recordFor = SHOW;
                presenter.getUser(progressDialog, list.get(position).getUser_id());
            }
        });
    }

    @Override
    protected void initData() {
        // A plain load replaces any search result, so tab taps go back to switching locally.
        searched = false;
        presenter.getUsers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refresh) {
            // Cleared first, so one contract visit causes one reload.
            refresh = false;
            initData();
        }
    }

    public void onTab(View view) {
        switch (view.getId()) {
            case R.id.tab_sign:
                tab = 1;
                break;
            case R.id.tab_nosign:
                tab = 2;
                break;
            default:
                tab = 0;
                break;
        }
        // After a search the lists hold only the matches, so the store is reloaded and the new tab
        // is applied when onGetEmployeesSuccess calls showList.
        if (searched) {
            initData();
        } else {
            showList();
        }
    }

    private void showList() {
        // Colours change before the null check, so the tapped tab is marked even before any data
        // arrives.
        tab_all.setTextColor(Contants.getColor(context, tab == 0 ? R.color.appColor : R.color.gray));
        tab_sign.setTextColor(Contants.getColor(context, tab == 1 ? R.color.appColor : R.color.gray));
        tab_nosign.setTextColor(Contants.getColor(context, tab == 2 ? R.color.appColor : R.color.gray));
        if (tmpBean == null) {
            return;
        }
        tab_all.setText("全部(" + tmpBean.getTotal() + ")");
        // The signed count is total minus unsigned: a total of 10 with no_sign 3 reads 已签约(7).
        tab_sign.setText("已签约(" + (tmpBean.getTotal() - tmpBean.getNo_sign()) + ")");
        tab_nosign.setText("未签约(" + tmpBean.getNo_sign() + ")");
        if (tab == 1) {
            // Tab 1 shows the server's list itself, so list and tmpBean share it.
            list = tmpBean.getList();
            listView.setAdapter(new OneListviewAdapter(context, list));
        } else if (tab == 2) {
            list = tmpBean.getNo_sign_list();
            listView.setAdapter(new TwoListviewAdapter(context, list));
        } else {
            // Signed first, then unsigned; EmployeeAdapter labels each row's menus by is_sign.
            list = new ArrayList<>(tmpBean.getList());
            list.addAll(tmpBean.getNo_sign_list());
            EmployeeAdapter adapter = new EmployeeAdapter(context, list);
            adapter.setOnItemClickListener(this);
            listView.setAdapter(adapter);
        }
        // Runs after list is chosen, so the placeholder follows the tab shown.
        showOrHide(list);
    }

    public void search(View view) {
        new PopWindowUtils(this).infterPopWindow(view, new PopWindowUtils.OnInfterClickListener() {
            @Override
            public void onInfterListener(String user_name, String min, String max) {
                // Set when the request leaves, so a later tab tap reloads the whole store.
                searched = true;
                presenter.searchEmp(user_name, min, max);
            }
        }, false);
    }

    /**
     * Hires a user: the id the employee app shows him, then (onGetEmployeeInfoSuccess2) a job.
     */
    public void addEmployee(View view) {
        final EditText et_id = new EditText(context);
        et_id.setHint("员工ID");
        new AlertDialog.Builder(context).setTitle("添加员工").setView(et_id)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String id = et_id.getText().toString().trim();
                        // A blank id only closes the dialog.
                        if (!Contants.isEmpty(id)) {
                            user_id_2 = id;
                            presenter.getUser2(progressDialog, id);
                        }
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Contants.REQUEST_CODE_SELECT_JOB && resultCode == RESULT_OK) {
            // The picked JobInfo comes back as the serializable extra job; a cancelled pick sends
            // nothing.
            job_ids = ((JobInfo) data.getSerializableExtra("job")).getJob_position_id();
            infoPresenter.add(progressDialog);
        }
    }

    /**
     * Swipe menus of the 全部 tab: unsigned 0 辞退 / 1 签约, signed 0 解约 / 1 续约.
     */
    @Override
    public void onMenuItemClick(int position, int index) {
        // Only the 全部 tab's EmployeeAdapter reports here, so position indexes the merged list
        // shown there.
        final EmployeeInfo employee = list.get(position);
        if (employee.getIs_sign() == 0) {
            if (index == 0) {
                PickTimeUtils.show(context, "离职日期", TimePickerView.Type.YEAR_MONTH_DAY, new PickTimeUtils.OnTimeSelectListener() {
                    @Override
                    public void onSelect(CustomDate dates) {
                        // Dismissal sends join_id, user_id and the leaving date.
                        presenter.outEmployee(employee.getJoin_id(), employee.getUser_id(), toDate(dates));
                    }
                });
            } else {
                // HTBuildActivity returns no result, so refresh makes onResume reload once it
                // closes.
                refresh = true;
                Intent intent = new Intent(context, HTBuildActivity.class);
                intent.putExtra("store_id", store_id);
                intent.putExtra("join_id", employee.getJoin_id());
                startActivity(intent);
            }
        } else if (index == 0) {
            // Ending a contract is confirmed first, and only then does the record load start.
            AlertDialogUtils.showDouble(context, "确定与" + employee.getUser_name() + "解约吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadContract(employee, END_CONTRACT);
                }
            });
        } else {
            PickTimeUtils.show(context, "续约至", TimePickerView.Type.YEAR_MONTH_DAY, new PickTimeUtils.OnTimeSelectListener() {
                @Override
                public void onSelect(CustomDate dates) {
                    // Stored before the record load because the renewal is sent from
                    // onGetEmployeeInfoSuccess.
                    end_date = toDate(dates);
                    loadContract(employee, RENEW_CONTRACT);
                }
            });
        }
    }

    /**
     * List rows carry no contract_id, so the employee record is loaded first.
     */
    private void loadContract(EmployeeInfo employee, int what) {
        target = employee;
        recordFor = what;
        presenter.getUser(progressDialog, employee.getUser_id());
    }

    private String toDate(CustomDate dates) {
        // Joins year, month and day with hyphens, with month and day passed through numToTwo. This
        // is the yyyy-MM-dd form the schedule screen also sends.
        return dates.getYear() + "-" + CalendarUtils.numToTwo(dates.getMonth()) + "-" + CalendarUtils.numToTwo(dates.getDay());
    }

    @Override
    public String getStoreId() {
        return store_id;
    }

    @Override
    public String getJobIds() {
        return job_ids;
    }

    @Override
    public String getUserId_2() {
        return user_id_2;
    }

    @Override
    public void onGetEmployeesSuccess(TmpBean tmpBean) {
        this.tmpBean = tmpBean;
        showList();
    }

    @Override
    public void onGetEmployeeInfoSuccess(EmployeeInfo employeeInfo) {
        // Read and reset before acting, so the next record is shown unless a new action sets it
        // again.
        int what = recordFor;
        recordFor = SHOW;
        if (what == END_CONTRACT) {
            presenter.outContract(target.getJoin_id(), employeeInfo.getContract_id());
        } else if (what == RENEW_CONTRACT) {
            presenter.continueContract(employeeInfo.getContract_id(), end_date);
        } else {
            showRecord(employeeInfo);
        }
    }

    /**
     * 员工档案: personal data, then education, work experience and training through EmpInfoAdapter.
     */
    private void showRecord(EmployeeInfo info) {
        // Inflated without a parent because it becomes the dialog's content. A user_sex of 0 reads
        // 女 and any other value 男; an is_sign of 1 reads 已签约 and any other value 未签约.
        View view = LayoutInflater.from(context).inflate(R.layout.emp_info, null);
        ((TextView) view.findViewById(R.id.info)).setText("手机号: " + info.getUser_mobile()
                + "\n性别: " + (info.getUser_sex() == 0 ? "女" : "男")
                + "\n身份证: " + info.getCard_id()
                + "\n籍贯: " + info.getRegion_name()
                + "\n职位: " + info.getPosition_name()
                + "\n工号: " + info.getJob_id()
                + "\n入职日期: " + info.getJoin_date()
                + "\n合同: " + (info.getIs_sign() == 1 ? "已签约" : "未签约"));
        // Each section gets an adapter only when present, so a null one leaves its list empty.
        if (info.getEducation() != null) {
            ((ListView) view.findViewById(R.id.lv_edu)).setAdapter(new EmpInfoAdapter(context, info.getEducation(), EmpInfoAdapter.EDU_TYPE));
        }
        if (info.getWork_experiences() != null) {
            ((ListView) view.findViewById(R.id.lv_exp)).setAdapter(new EmpInfoAdapter(context, info.getWork_experiences(), EmpInfoAdapter.EXP_TYPE));
        }
        if (info.getTraining() != null) {
            ((ListView) view.findViewById(R.id.lv_train)).setAdapter(new EmpInfoAdapter(context, info.getTraining(), EmpInfoAdapter.SCHOOL_TYPE));
        }
        new AlertDialog.Builder(context).setTitle(info.getUser_name()).setView(view)
                .setPositiveButton("确定", null).show();
    }

    @Override
    public void onGetEmployeeInfoSuccess2(EmployeeInfo employeeInfo) {
        // OK opens CompanyListActivity in job-list mode for a result, which onActivityResult turns
        // into the add request.
        AlertDialogUtils.showDouble(context, "录用" + employeeInfo.getUser_name() + "？请选择职位", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CompanyListActivity.class);
                intent.putExtra("type", CompanyListActivity.TYPE_JOB_LIST);
                startActivityForResult(intent, Contants.REQUEST_CODE_SELECT_JOB);
            }
        });
    }

    @Override
    public void onAddSuccess() {
        AlertDialogUtils.showSingle(context, "添加成功");
        // Each success reloads the whole store, which also drops any search result.
        initData();
    }

    @Override
    public void onOutEmployeesSuccess() {
        AlertDialogUtils.showSingle(context, "辞退成功");
        initData();
    }

    @Override
    public void onContinueContractSuccess() {
        AlertDialogUtils.showSingle(context, "续约成功");
        initData();
    }

    @Override
    public void onOutContractSuccess() {
        AlertDialogUtils.showSingle(context, "解约成功");
        initData();
    }

    @Override
    public void onFail(String result) {
        // Failures are only shown; the lists stay as they were.
        showTips(result);
    }
}
