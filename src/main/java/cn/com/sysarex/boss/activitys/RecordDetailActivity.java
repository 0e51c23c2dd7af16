/*
 * Shows one employee's attendance for a single month, where a Gallery of months 1 to 12 picks the
 * month and the year is parsed from tv_year. initEvent reads user_name, store_id and join_id from
 * the intent and creates the presenter. initData relies on that presenter for the first request,
 * so initEvent must run first. Each month tap stores the choice through initList and asks the
 * presenter for "year-month". onSuccess then passes the records, with that month's days, to
 * initListView.
 */
package cn.com.sysarex.boss.activitys;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.adapters.CostMonthAdapter;
import cn.com.sysarex.boss.adapters.RecordDetailAdapter;
import cn.com.sysarex.boss.bean.DataBean;
import cn.com.sysarex.boss.bean.MyDate;
import cn.com.sysarex.boss.mvp.presenter.RecordDetailPresenter;
import cn.com.sysarex.boss.mvp.view.RecordDetailView;
import cn.com.sysarex.boss.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @文件名 RecordDetailActivity.java
 * @TODO 员工考勤详情界面
 */

public class RecordDetailActivity extends BaseActivity implements
        RecordDetailView {


    private LinearLayout year_btn;

    private TextView tv_year;

    private Gallery gl_month;

    private RecordDetailPresenter presenter;

    private String user_name;

    private String store_id;

    private TextView title_recording;

    private List<DataBean> mList;

    private int current_year;

    private int current_month;

    private int current_day;

    private CostMonthAdapter monthAdapter;

    private ListView listView;

    private static final String TAG = "RecordDetailActivity";

    private RecordDetailAdapter recordDetailAdapter;

    private List<MyDate> days;

    /**
     * selectY and selectM are the year and month of the latest request; initList writes them and
     * both the request string and the day list read them.
     */
    private int selectY;

    private int selectM;

    private String join_id;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        mList = new ArrayList<>();
    }

    @Override
    protected void initView() {
        finNoDataView();
        listView = (ListView) findViewById(R.id.listView);
        tv_year = (TextView) findViewById(R.id.tv_year);
        gl_month = (Gallery) findViewById(R.id.gl_month);
        year_btn = (LinearLayout) findViewById(R.id.year_btn);
        title_recording = (TextView) findViewById(R.id.title_recoding);
    }

    /**
     * Takes the fetched records and the days of the selected month. The adapter is built once;
     * later calls swap its day list and records and refresh.
     */
    private void initListView(List<DataBean> recordsList) {
        mList = recordsList;
        // The days are rebuilt from selectY and selectM on every result, so the rows follow the
        // month last stored by initList.
        days = CalendarUtils.getMonthDays(selectY, selectM);
        if (recordDetailAdapter == null) {
            recordDetailAdapter = new RecordDetailAdapter(context, days,
                    mList);
            listView.setAdapter(recordDetailAdapter);
        } else {
            // On later results the adapter's public fields are replaced in place and the adapter
            // object is kept, so the ListView never needs setAdapter again.
            recordDetailAdapter.mList = days;
            recordDetailAdapter.recordsList = mList;
            Log.e(TAG, "initList: recordDetailAdapter");
            recordDetailAdapter
                    .notifyDataSetChanged();
        }
    }

    @Override
    protected void initEvent() {
        user_name = getIntent().getStringExtra("user_name");
        store_id = getIntent().getStringExtra("store_id");
        join_id = getIntent().getStringExtra("join_id");
        presenter = new RecordDetailPresenter(this, this);

        // position is zero-based, so month = position + 1 (position 2 is month 3). initList
        // must run before the request, which is built from selectY and selectM.
        gl_month.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The label is one-based, e.g. position 0 logs month 1.
                Log.e(TAG, "onItemSelected: " + (position + 1) + "月");
                // The Gallery's highlight is held in monthAdapter's own selection, so it is set
                // before the refresh.
                monthAdapter.setSelect(position);
                monthAdapter.notifyDataSetChanged();
                //设置月份对应的数据
                initList(getYear(), position + 1);
                // The month is not zero-padded, so month 3 is sent as "-3", not "-03".
                presenter.get(progressDialog, selectY + "-" + selectM);
            }
        });

        // A missing user_name extra falls back to a fixed placeholder name in the title.
        if (user_name != null) {
            title_recording.setText(user_name + "的考勤记录");
        } else {
            title_recording.setText("某某某的考勤记录");
        }
    }

    @Override
    protected void initData() {

        current_year = CalendarUtils.getNowYear();
        current_month = CalendarUtils.getNowMonth();
        current_day = CalendarUtils.getNowDate();

        // getYear later parses this text back into an int, so it must stay a plain number.
        tv_year.setText(current_year + "");

        // initGallery reads the year from tv_year, so the text must be set first.
        initGallery();
        // The current month is stored before the first request, because the request string is
        // built from selectY and selectM.
        initList(current_year, current_month);
        presenter.get(progressDialog, selectY + "-" + selectM);

    }

    /**
     * Only records the selection; the data is loaded later by presenter.get and onSuccess.
     */
    private void initList(int y, int m) {
        selectY = y;
        selectM = m;
    }

    private int getYear() {
        // Integer.parseInt throws NumberFormatException if the year text is not a whole number.
        return Integer.parseInt(tv_year.getText().toString());
    }

    /**
     * Fills the Gallery with months 1 to 12 and preselects the current month when the shown year
     * is the current year, otherwise January; the index is month - 1, e.g. month 5 selects
     * position 4.
     */
    private void initGallery() {
        int year = getYear();
        int month = 1;
        if (year == current_year) {
            month = current_month;
        }
        List<Integer> listMonth = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            listMonth.add(i + 1);
        }

        monthAdapter = new CostMonthAdapter(this, listMonth);
        monthAdapter.setSelect(month - 1);
        gl_month.setAdapter(monthAdapter);
        gl_month.setSelection(month - 1);

    }


    @Override
    public void onFail(String str) {
        showTips(str);
    }

    @Override
    public String getStoreId() {
        return store_id;
    }

    @Override
    public String getJoinId() {
        return join_id;
    }

    /**
     * Results reach the list only through this callback; a failed request goes to onFail and the
     * list is left as it was.
     */
    @Override
    public void onSuccess(List<DataBean> recordsList) {
        initListView(recordsList);
    }

}
