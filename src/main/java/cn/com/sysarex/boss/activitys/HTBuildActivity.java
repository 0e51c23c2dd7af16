/*
 * Drives a contract form: start and end dates, a position, two salaries and a template, sent
 * through HTBuildPresenter to build a new contract or update the loaded one. The presenter fills
 * the screen through callbacks. onGetContractSuccess loads an existing contract and switches type
 * to 1, and onGetContractModeSucccessful rebuilds the template grid. Picked positions and
 * templates come back through onActivityResult. On submit, buildHT gathers the form through
 * getContract, asks for confirmation and calls the presenter, which reads the values back through
 * this class's getters.
 */
package cn.com.sysarex.boss.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.adapters.ModelAdapter;
import cn.com.sysarex.boss.bean.Contract;
import cn.com.sysarex.boss.bean.ContractMode;
import cn.com.sysarex.boss.bean.CustomDate;
import cn.com.sysarex.boss.bean.JobInfo;
import cn.com.sysarex.boss.mvp.presenter.HTBuildPresenter;
import cn.com.sysarex.boss.mvp.view.HTBuildView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.AutoSoftUtils;
import cn.com.sysarex.boss.utils.CalendarUtils;
import cn.com.sysarex.boss.utils.Contants;
import cn.com.sysarex.boss.utils.PickTimeUtils;
import cn.com.sysarex.boss.view.MyGridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * type=0代表没有合约
 * type=1代表有合约
 * 合约生成
 */

public class HTBuildActivity extends BaseActivity implements HTBuildView {
    private static final String TAG = "HTBuildActivity";
    private TextView next;
    private EditText start_date,
            end_date,
            position,
            base_salary,
            job_salary;
    /**
     * Read from the intent in initEvent and passed to the presenter's template request and to each
     * new ModelAdapter.
     */
    private String store_id;
    /**
     * 0 means build a new contract and 1 means update. Only onGetContractSuccess with a non-empty
     * answer sets it to 1.
     */
    private int type = 0;
    private ImageView model_name;
    private HTBuildPresenter presenter;
    private String baseSalary;
    private String jobsalary;
    private MyGridView model_content;
    private ModelAdapter adapter;
    private List<String> modelFileNames = new ArrayList<>();
    /**
     * Null until a template is chosen in onActivityResult. getFileName returns it as the
     * contract's file name, and it is repeated in the grid list once per template.
     */
    private String contract_mode_id;
    private JobInfo jobInfo = null;
    private List<String> modelnameLists = new ArrayList<>();
    /**
     * Kept apart from jobInfo and written onto the contract's position in getContract. It stays
     * null until a job is picked or a contract is loaded.
     */
    private String job_position_id;
    /**
     * Reused across submits. getContract fills this object in place, so a loaded contract keeps
     * any fields the form does not set.
     */
    private Contract mContract;
    private String join_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_htbuild);
    }

    @Override
    protected void initView() {
        findTitleView();
        setTitles1("合约生成");
        start_date = (EditText) findViewById(R.id.start_date);
        end_date = (EditText) findViewById(R.id.end_date);
        position = (EditText) findViewById(R.id.position);
        base_salary = (EditText) findViewById(R.id.base_salary);
        job_salary = (EditText) findViewById(R.id.job_salary);
        next = (TextView) findViewById(R.id.next);
        model_content = (MyGridView) findViewById(R.id.model_content);
        jobInfo = new JobInfo();
    }

    @Override
    protected void initEvent() {
        store_id = getIntent().getStringExtra("store_id");
        presenter = new HTBuildPresenter(this, this);
        // Not focusable, so a tap fires the click listener and opens the date picker instead of
        // the keyboard. The position field below does the same for the job list.
        start_date.setFocusable(false);
        end_date.setFocusable(false);
        start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectdate(start_date);
            }
        });
        end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectdate(end_date);
            }
        });
        position.setFocusable(false);
        position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CompanyListActivity.class);
                intent.putExtra("type", CompanyListActivity.TYPE_JOB_LIST);
                // REQUEST_CODE_SELECT_JOB is matched in onActivityResult to read the chosen "job" extra.
                startActivityForResult(intent, Contants.REQUEST_CODE_SELECT_JOB);
            }
        });
    }

    /**
     * The end date can only be picked once a start date is set, because the picked end is checked
     * against it.
     */
    public void selectdate(final EditText editText) {
        AutoSoftUtils.hideInput(editText);

        if (editText == end_date) {
            if (Contants.isEmpty(start_date.getText().toString())) {
                AlertDialogUtils.showSingle(context, "开始时间不能为空");
                return;
            }
        }
        PickTimeUtils.show(context, TimePickerView.Type.YEAR_MONTH_DAY, new PickTimeUtils.OnTimeSelectListener() {
            @Override
            public void onSelect(CustomDate date) {
                // Built as year, month and day joined by hyphens, with month and day run through
                // CalendarUtils.numToTwo. This string is used only for the comparison below.
                String pickedDate = date.getYear() + "-" + CalendarUtils.numToTwo(date.getMonth()) + "-" +
                        CalendarUtils.numToTwo(date.getDay());
                if (editText == end_date) {
                    // The picked end date is kept unless compare_date returns -1 for the start and
                    // picked dates. On -1 the field stays unchanged and an error dialog shows.
                    if (Contants.compare_date(start_date.getText().toString(), pickedDate) != -1) {
                        editText.setText(date.getYear() + "-" + CalendarUtils.numToTwo(date.getMonth()) + "-" +
                                CalendarUtils.numToTwo(date.getDay()));
                    } else {
                        AlertDialogUtils.showSingle(context, "结束时间不能小于开始时间");
                    }

                } else {
                    editText.setText(date.getYear() + "-" + CalendarUtils.numToTwo(date.getMonth()) + "-" +
                            CalendarUtils.numToTwo(date.getDay()));
                    // Picking a start date also presets the end date to one year later minus one
                    // day.
                    Calendar end = Calendar.getInstance();
                    // Calendar months count from 0, hence getMonth() - 1. The default lenient
                    // Calendar also rolls day 0 back into the previous month. For example, start
                    // month 3, day 1 gives day 0 of March the next year, which becomes the last
                    // day of February.
                    end.set(date.getYear() + 1, date.getMonth() - 1, date.getDay() - 1);
                    // Adding 1 turns the 0-based Calendar month back into the 1-based month shown
                    // in the field.
                    end_date.setText(end.get(Calendar.YEAR) + "-" + CalendarUtils.numToTwo(end.get(Calendar.MONTH) + 1) + "-" +
                            CalendarUtils.numToTwo(end.get(Calendar.DAY_OF_MONTH)));
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Also called from onResume, so join_id is reread from the intent on every resume.
        join_id = getIntent().getStringExtra("join_id");
        Log.e(TAG, "initData: " + join_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
        // Templates are fetched on every resume, so the grid is rebuilt after coming back from
        // another screen.
        presenter.getContracrModeList(progressDialog, store_id);
    }

    /**
     * When a required field is empty, getContract already shows the "fill in everything" dialog
     * and returns null, so nothing more happens.
     */
    public void buildHT(View view) {
        final Contract contract = getContract();
        if (contract != null) {
            AlertDialogUtils.showDouble(context, getStrings(R.string.isconfirm_build),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // type 0 builds a new contract. Any other value updates the one loaded
                            // by onGetContractSuccess.
                            if (type == 0) {
                                presenter.htBuild(progressDialog, view);
                            } else {
                                presenter.upadteContract(progressDialog, view);
                            }
                        }
                    });
        }
    }


    @Override
    public String getStartDate() {
        return start_date.getText().toString();
    }

    @Override
    public String getEndDate() {
        return end_date.getText().toString();
    }

    @Override
    public String getPosition() {
        return position.getText().toString();
    }


    @Override
    public String getBaseSalary() {
        baseSalary = base_salary.getText().toString();
        // The result is the typed text or an empty string. getContract treats empty as missing.
        return TextUtils.isEmpty(baseSalary) ? "" : baseSalary;
    }

    @Override
    public String getJobSalary() {
        jobsalary = job_salary.getText().toString();
        return TextUtils.isEmpty(jobsalary) ? "" : jobsalary;
    }

    @Override
    public void onHTBuildSuccess() {
        // The activity closes only after the user dismisses the success dialog.
        AlertDialogUtils.showSingle(context, "生成成功", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onGetContractSuccess(String str) {
        // An empty answer means there is no contract yet, so type stays 0 and the form stays
        // blank.
        if (!Contants.isEmpty(str)) {
            type = 1;
            mContract = JSON.parseObject(str, new TypeReference<Contract>() {
            });
            start_date.setText(mContract.getStart_date());
            end_date.setText(mContract.getEnd_date());
            position.setText("职位:  " + mContract.getPosition().getPosition_name());
            // The loaded position stays the contract's until another job is picked.
            jobInfo = mContract.getPosition();
            job_position_id = jobInfo.getJob_position_id();
            base_salary.setText(mContract.getBaseSalary());
            job_salary.setText(mContract.getJobSalary());
            modelFileNames.add(mContract.getFile_name());
        }

    }

    @Override
    public void onGetContractModeSucccessful(List<ContractMode> contractModes) {
        // Cleared first because this runs on each resume. Each template adds three entries: a
        // label from its template id, the current contract_mode_id (null before a choice) and "+".
        // Two templates therefore give six entries.
        modelnameLists.clear();
        for (int i = 0; i < contractModes.size(); i++) {
            // The label is "自定义", then the digit 1, then the template id, because 1 is appended as
            // a number before the id.
            modelnameLists.add("自定义"+1+contractModes.get(i).getContract_template_id());
            modelnameLists.add(contract_mode_id);
            modelnameLists.add("+");
        }
        initAdapter();
    }

    private void initAdapter() {
        // A new adapter is built on each call, so the grid always shows the current contents of
        // modelnameLists.
        adapter = new ModelAdapter(this, modelnameLists, store_id);
        model_content.setAdapter(adapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_CODE_SELECT_CONTRACT_MODE carries "mode_name". It becomes contract_mode_id, which getFileName returns,
        // and the grid is rebuilt.
        if (requestCode == Contants.REQUEST_CODE_SELECT_CONTRACT_MODE && resultCode == RESULT_OK) {
            modelFileNames.add(data.getStringExtra("mode_name"));
            contract_mode_id = data.getStringExtra("mode_name");
            initAdapter();
        } else if (requestCode == Contants.REQUEST_CODE_SELECT_JOB && resultCode == RESULT_OK) {
            // The "job" extra replaces jobInfo entirely, so a position loaded from a contract is
            // dropped once another job is picked.
            jobInfo = (JobInfo) data.getSerializableExtra("job");
            position.setText(jobInfo.getPosition_name());
            job_position_id = jobInfo.getJob_position_id();
            jobInfo.setJob_position_id(job_position_id);
        }
    }

    @Override
    public String getFileName() {
        return contract_mode_id;
    }

    @Override
    public Contract getContract() {
        // Dates and both salaries must be non-empty. Position and template are not checked here,
        // so they may be the empty JobInfo or null.
        if (!TextUtils.isEmpty(getStartDate()) && !TextUtils.isEmpty(getEndDate()) &&
                !TextUtils.isEmpty(getBaseSalary()) && !TextUtils.isEmpty(getJobSalary())
                ) {
            if (mContract == null) {
                mContract = new Contract();
            }
            Log.e(TAG, "getContract: "+join_id );
            mContract.setJoin_id(join_id);
            mContract.setStart_date(getStartDate());
            mContract.setEnd_date(getEndDate());
            // Position always comes from jobInfo. That is the empty one from initView unless a job
            // was picked or a contract was loaded.
            mContract.setPosition(jobInfo);
            // Overwrites the position's id with job_position_id, which stays null if no job was
            // picked and no contract was loaded.
            mContract.getPosition().setJob_position_id(job_position_id);
            mContract.setBaseSalary(getBaseSalary());
            mContract.setJobSalary(getJobSalary());
            // The file name is the chosen template, or null when none was picked.
            mContract.setFile_name(getFileName());
            return mContract;
        } else {
            AlertDialogUtils.showSingle(context, "请填写完整");
            return null;
        }
    }
}
