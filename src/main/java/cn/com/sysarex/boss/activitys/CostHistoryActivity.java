/*
 * Shows costs on a calendar: a year label, a gallery of the twelve months and a grid of day cells.
 * initData records today's date, then showYear selects the current month in the current year or
 * January in any other year, and calls initDay. initDay builds the day cells for that month and
 * asks CostHistoryPresenter for its costs. onSuccess pushes the result into the current day
 * adapter. The text of tv_year is the only record of the chosen year and is parsed again on each
 * rebuild, so it must always hold a plain integer.
 */
package cn.com.sysarex.boss.activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.adapters.CostMonthAdapter;
import cn.com.sysarex.boss.adapters.DayCostAdapter;
import cn.com.sysarex.boss.bean.CostEneity;
import cn.com.sysarex.boss.bean.MyDate;
import cn.com.sysarex.boss.mvp.presenter.CostHistoryPresenter;
import cn.com.sysarex.boss.mvp.view.CostHistoryView;
import cn.com.sysarex.boss.utils.CalendarUtils;
import cn.com.sysarex.boss.utils.PopWindowUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：费用历史
 */
public class CostHistoryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, CostHistoryView {

    private static final String TAG = "CostHistoryActivity";


    /**
     * Captured once in initData and not updated while the screen stays open.
     */
    private int current_year, current_month, current_day;

    private TextView tv_year;

    private LinearLayout year_btn;

    private GridView gridView;

    private Gallery gl_month;

    private CostMonthAdapter monthAdapter;


    /**
     * Cell list reused across months; null entries are blank cells before and after the month's
     * days.
     */
    private List<MyDate> list;

    private PopWindowUtils popWindowUtils;

    /**
     * Replaced on every initDay call, so onSuccess always writes into the grid currently shown.
     */
    private DayCostAdapter adapter = null;

    private List<CostEneity> costEneities;
    private CostHistoryPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_history);
    }


    @Override
    protected void initView() {
        tv_year = (TextView) findViewById(R.id.tv_year);
        gridView = (GridView) findViewById(R.id.tab02_gv_date);
        gl_month = (Gallery) findViewById(R.id.gl_month);
        year_btn = (LinearLayout) findViewById(R.id.year_btn);
    }

    @Override
    protected void initEvent() {
        presenter = new CostHistoryPresenter(this,this);
        popWindowUtils = new PopWindowUtils(context);
        // The month is changed by the click listener below; onItemSelected is empty.
        gl_month.setCallbackDuringFling(false);
        gl_month.setOnItemSelectedListener(this);
        year_btn.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            }
        });
        gl_month.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Log.e(TAG, "onItemSelected: " + (position + 1) + "月");
                monthAdapter.setSelect(position);
                monthAdapter.notifyDataSetChanged();
                // Day 1 is highlighted unless the clicked month is the current month of the
                // current year.
                int day = 1;
                // For example, if the current month is 3, clicking position 2 while the current
                // year is shown highlights today's date; any other month or year highlights day 1.
                if (position + 1 == current_month && Integer.parseInt(tv_year.getText().toString()) == current_year) {
                    day = CalendarUtils.getNowDate();
                }
                initDay(position + 1, day);
            }
        });
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {


    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    protected void initData() {
        current_year = CalendarUtils.getNowYear();
        current_month = CalendarUtils.getNowMonth();
        current_day = CalendarUtils.getNowDate();
        tv_year.setText("" + current_year);
        showYear();
    }


    /**
     * 初始化数据
     */
    private void showYear() {
        // Other years open on January, day 1.
        int year = Integer.parseInt(tv_year.getText().toString());
        int month = 1;
        int day = 1;
        if (year == current_year) {
            month = current_month;
            day = current_day;
        }

        List<Integer> listmonth = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            listmonth.add(i + 1);
        }
        monthAdapter = new CostMonthAdapter(this, listmonth);
        // Gallery positions are 0-based while month is 1-based.
        monthAdapter.setSelect(month - 1);
        gl_month.setAdapter(monthAdapter);
        gl_month.setSelection(month - 1);
        initDay(month, day);
    }


    /**
     * Builds a MyDate from the shown year and the given month; initDay reads only its year and
     * month.
     */
    public MyDate getFromTextView(int month) {
        String yearText = tv_year.getText().toString();
        int year = Integer.parseInt(yearText);
        Log.e(TAG, "getFromTextView: " + month);
        return new MyDate(year, month, 0, 0, "");
    }


    private void initDay(int mon, int day) {
        MyDate mydate = getFromTextView(mon);
        int year = mydate.getYear();
        int month = mydate.getMonth();
        List<MyDate> monthDays = CalendarUtils.getMonthDays(year, month);
        // Used as the number of empty cells placed before day 1.
        int week = CalendarUtils.getMonthoneWeek(year, month, 0);
        if (list != null) {
            list.clear();
        } else {
            list = new ArrayList<>();
        }
        // leading blanks before the first day of the month
        for (int i = 0; i < week; i++) {
            list.add(null);
        }

        for (int j = 0; j < monthDays.size(); j++) {
            list.add(monthDays.get(j));
        }

        int count = list.size();

        Log.e(TAG, "initDay: " + list.size());
        // pad the grid to 5 or 6 full weeks
        if (count <= 35) {
            for (int i = 0; i < 35 - count; i++) {
                Log.e(TAG, "initDay: i=" + i);
                list.add(null);
            }
        } else {
            for (int i = 0; i < 42 - count; i++) {
                list.add(null);
            }
        }
        Log.e(TAG, "initDay: " + list.size());
        adapter = null;
        adapter = new DayCostAdapter(this, list, day);
        gridView.setAdapter(adapter);
        // The month is padded to two digits, so month 4 sends "<year>-04". The adapter is set just
        // before this request, which keeps it non-null when onSuccess arrives.
        presenter.get(year + "-" + CalendarUtils.numToTwo(month));

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.year_btn:
                final List<Integer> datelist = CalendarUtils.getYearBeforeAndAfter();
                popWindowUtils.datePopWindow(datelist, year_btn, new PopWindowUtils.OnDateItemClickListener() {
                    @Override
                    public void onItemClick(int pos) {
                        // pos indexes the same datelist that was passed to the popup.
                        int year = datelist.get(pos);
                        // The months and days are rebuilt for the picked year, which they read
                        // from tv_year.
                        tv_year.setText("" + year);
                        showYear();
                    }
                });
                break;
            default:
                break;
        }
    }


    @Override
    public void onSuccess(List<CostEneity> costs) {
        costEneities = costs;
        adapter.setCostEneities(costEneities);
        adapter.notifyDataSetChanged();
    }
}
