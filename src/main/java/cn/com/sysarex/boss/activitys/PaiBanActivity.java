/*
 * Sends three independent requests, for the store's employees, its shifts and the month's saved
 * schedule, and their answers may come in any order. The adapter is built on the employee list and
 * given haveSetting by reference, so a schedule arriving earlier or later shows after one notify.
 * A cell tap offers classTimes in a popup. The choice goes into changes for saving and is mirrored
 * into haveSetting so the cell keeps it. 保存 lets the presenter send getJsonClass, and a success
 * empties changes.
 */
package cn.com.sysarex.boss.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.adapters.PaiBanSettingAdapter;
import cn.com.sysarex.boss.adapters.PaiBanSettingItemAdapter;
import cn.com.sysarex.boss.bean.ClassTime;
import cn.com.sysarex.boss.bean.EmployeeInfo;
import cn.com.sysarex.boss.mvp.presenter.PaiBanPresenter;
import cn.com.sysarex.boss.mvp.view.PaiBanView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.CalendarUtils;
import cn.com.sysarex.boss.utils.PopWindowUtils;

/**
 * 排班管理 of one store (extra store_id) for the current month: one row per employee, one cell per
 * day. A cell tap offers the store's shifts; 保存 sends the choices as setting_json, a JSON array of
 * {"join_id","date":"yyyy-MM-dd","class_id"}.
 */
public class PaiBanActivity extends BaseActivity implements PaiBanView, PaiBanSettingAdapter.MyOnItemClickListener {

    private ListView listView;
    private TextView tv_month;
    private PaiBanPresenter presenter;
    private PaiBanSettingAdapter adapter;
    private String store_id;
    /**
     * Fixed to the current month in initEvent; nothing here changes them.
     */
    private int year, month;
    /**
     * Gives the adapter's row order; a cell's coln indexes it for the join_id.
     */
    private List<EmployeeInfo> employees;
    /**
     * Null until onGetBanCiSuccess; the popup gets it as it stands.
     */
    private List<ClassTime> classTimes;
    /**
     * The schedule the server already holds plus the choices made here. The adapter keeps this
     * same list, so the cells show both.
     */
    private List<EmployeeInfo> haveSetting = new ArrayList<>();
    /**
     * Choices not saved yet, one per employee and day (a later choice replaces an earlier one).
     */
    private Map<String, JSONObject> changes = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paiban);
    }

    @Override
    protected void initView() {
        finNoDataView();
        listView = (ListView) findViewById(R.id.listView);
        tv_month = (TextView) findViewById(R.id.tv_month);
    }

    @Override
    protected void initEvent() {
        store_id = getIntent().getStringExtra("store_id");
        presenter = new PaiBanPresenter(this, this);
        year = CalendarUtils.getNowYear();
        month = CalendarUtils.getNowMonth();
        tv_month.setText(year + "年" + month + "月");
    }

    @Override
    protected void initData() {
        // Only the first two requests show the progress dialog.
        presenter.getUsers(progressDialog);
        presenter.getClassTimes(progressDialog);
        // The month key is the year and the month, padded by numToTwo, joined by a hyphen.
        presenter.getHaveSetting(store_id, year + "-" + CalendarUtils.numToTwo(month));
    }

    public void onSave(View view) {
        presenter.setting(progressDialog, view);
    }

    @Override
    public void onGetEmployeeSuccess(final List<EmployeeInfo> employeeList) {
        employees = employeeList;
        showOrHide(employeeList);
        adapter = new PaiBanSettingAdapter(context, employeeList) {
            /**
             * Puts the employee's name in front of the adapter's own row of days.
             */
            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                LinearLayout row = (LinearLayout) view;
                // A fresh row is inflated from paiban_name_item, whose first child is the name
                // TextView; a recycled row is reused.
                if (row == null) {
                    row = (LinearLayout) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.paiban_name_item, viewGroup, false);
                }
                // The recycled day view, child 1, is passed back so the base adapter gets it as
                // its convert view; a fresh row gives null there.
                View days = super.getView(i, row.getChildAt(1), row);
                // Only a fresh row lacks the days view, so it is added once and takes the width
                // left by the name, with weight 1.
                if (row.getChildCount() == 1) {
                    row.addView(days, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
                ((TextView) row.getChildAt(0)).setText(employeeList.get(i).getUser_name());
                return row;
            }
        };
        adapter.setMyDateList(year, month);
        // This is the same list object as haveSetting, which getHaveSetting refills in place.
        adapter.setEmployeeInfos(haveSetting);
        adapter.setMyOnItemClickListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onGetBanCiSuccess(List<ClassTime> classTimes) {
        this.classTimes = classTimes;
    }

    @Override
    public void getHaveSetting(List<EmployeeInfo> scheduled) {
        // Refilled in place to keep the adapter's reference. A late answer replaces any choices
        // mirrored here, though changes still holds them for saving.
        haveSetting.clear();
        haveSetting.addAll(scheduled);
        // Null while the employees have not arrived; the adapter takes haveSetting when it is
        // built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * coln = employee row, pos = day index (day pos + 1).
     */
    @Override
    public void onMyItemClick(final PaiBanSettingItemAdapter.ViewHolder view, final int coln, final int pos) {
        // The popup gets the day of the month, with the cell's button as its anchor.
        new PopWindowUtils(context).showPaiBan(classTimes, pos + 1, view.item_btn, new PopWindowUtils.OnPaiBanItemClickListener() {
            @Override
            public void onCLick(int index) {
                ClassTime classTime = classTimes.get(index);
                String join_id = employees.get(coln).getJoin_id();
                String date = year + "-" + CalendarUtils.numToTwo(month) + "-" + CalendarUtils.numToTwo(pos + 1);
                JSONObject setting = new JSONObject();
                setting.put("join_id", join_id);
                setting.put("date", date);
                setting.put("class_id", classTime.getClass_id());
                // The key is the join_id, a slash and the date, so choosing again for the same
                // person and day replaces the entry in place. LinkedHashMap keeps the order of
                // first choice for the JSON.
                changes.put(join_id + "/" + date, setting);
                ClassTime set = new ClassTime();
                set.setDate(date);
                set.setClass_id(classTime.getClass_id());
                set.setClass_name(classTime.getClass_name());
                List<ClassTime> classes = classesOf(join_id);
                // Any shift already on that date is dropped first, leaving one per day.
                for (Iterator<ClassTime> it = classes.iterator(); it.hasNext(); ) {
                    if (date.equals(it.next().getDate())) {
                        it.remove();
                    }
                }
                classes.add(set);
                // The cell text is set directly, so the visible cell updates without notifying the
                // adapter.
                view.head_name.setText(classTime.getClass_name());
            }
        });
    }

    /**
     * The scheduled shifts of one employee in haveSetting, added there when he has none yet.
     */
    private List<ClassTime> classesOf(String join_id) {
        for (EmployeeInfo info : haveSetting) {
            if (join_id.equals(info.getJoin_id())) {
                if (info.getClasses() == null) {
                    info.setClasses(new ArrayList<ClassTime>());
                }
                return info.getClasses();
            }
        }
        // A new entry carries only the join_id and the list.
        EmployeeInfo info = new EmployeeInfo();
        info.setJoin_id(join_id);
        info.setClasses(new ArrayList<ClassTime>());
        haveSetting.add(info);
        return info.getClasses();
    }

    @Override
    public String getStoreId() {
        return store_id;
    }

    @Override
    public String getJsonClass() {
        // Sends only the values, in insertion order, as a JSON array; with no choices it is an
        // empty array.
        return JSON.toJSONString(changes.values());
    }

    @Override
    public void onSettingSuccess() {
        // haveSetting keeps the choices, which now match what was saved.
        changes.clear();
        AlertDialogUtils.showSingle(context, "保存成功");
    }

    @Override
    public void onFail(String string) {
        // Failures leave changes as they are, so 保存 can be pressed again.
        showTips(string);
    }
}
