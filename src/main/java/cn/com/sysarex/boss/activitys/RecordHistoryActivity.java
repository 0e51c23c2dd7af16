/*
 * Shows the attendance history of one store for the current month. initEvent reads store_id from
 * the intent and creates the presenter. initData labels the date range and asks the presenter for
 * the records, and onSuccess binds them to a RecordHistoryAdapter. sendEmail opens an action sheet
 * that can lead to the WiFi list or the email screen.
 */
package cn.com.sysarex.boss.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.adapters.RecordHistoryAdapter;
import cn.com.sysarex.boss.bean.MyDate;
import cn.com.sysarex.boss.bean.Records;
import cn.com.sysarex.boss.mvp.presenter.RecordHistoryPresenter;
import cn.com.sysarex.boss.mvp.view.RecordHistoryView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.CalendarUtils;
import cn.com.sysarex.boss.view.ActionSheetDialog;

import java.util.List;

/**
 * @文件名 RecordHistoryActivity.java
 * @TODO 考勤历史界面
 */

public class RecordHistoryActivity extends BaseActivity implements
        RecordHistoryView {

    private RecordHistoryPresenter presenter;

    private ListView listView;

    private TextView recordingTime;

    private String store_id;

    private static final String TAG = "RecordHistoryActivity";

    private RecordHistoryAdapter adapter;

    /**
     * Records data is handed straight to the adapter in onSuccess and is not kept in this field.
     */
    private Records list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_history);
    }

    @Override
    protected void initView() {
        finNoDataView();
        listView = (ListView) findViewById(R.id.listView);
        recordingTime = (TextView) findViewById(R.id.recordingTime);
    }

    @Override
    protected void initEvent() {
        store_id = getIntent().getStringExtra("store_id");
        presenter = new RecordHistoryPresenter(this, this);
    }

    @Override
    protected void initData() {

        int nowYear = CalendarUtils.getNowYear();
        int nowMonth = CalendarUtils.getNowMonth();
        // Only the size of the day list is used here, as the last day of the month.
        List<MyDate> days = CalendarUtils.getMonthDays(nowYear, nowMonth);
        // The range runs from day 01 to the month's day count, e.g. a 30-day month ends in "-30";
        // the month itself is not zero-padded.
        recordingTime.setText(nowYear + "-" + nowMonth + "-01至" + nowYear + "-" + nowMonth + "-" + days.size());
        // progressDialog is not declared in this class, so it comes from BaseActivity.
        presenter.get(progressDialog);
    }

    /**
     * sendEmail takes a View so it can be bound as a click handler for the layout.
     */
    public void sendEmail(View view) {
        AlertDialogUtils.showActionSheet(context,
                new String[] { "WIFI设置",getStrings(R.string.email_address) },
                new ActionSheetDialog.SheetItemColor[] { ActionSheetDialog.SheetItemColor.Black,ActionSheetDialog.SheetItemColor.Black },
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Case 1 opens the WiFi list for this store and case 2 opens the email
                        // screen; any other index does nothing.
                        switch (which) {
                            case 1:
                                Intent intent_wifi = new Intent(context,
                                        WifiListActivity.class);
                                // The WiFi list receives the same store_id this screen was opened
                                // with.
                                intent_wifi.putExtra("store_id", store_id);
                                startActivity(intent_wifi);
                                break;
                            case 2:
                                Intent intent = new Intent(context,
                                        SendEamilActivity.class);
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    public void onFail(String str) {
        showTips(str);
    }

    @Override
    public void onSuccess(Records lists) {
        // The adapter is built and bound on the first success together with store_id; later
        // successes only call notifyDataSetChanged.
        if (adapter == null) {
            adapter = new RecordHistoryAdapter(context, lists,store_id);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the store id read from the intent in initEvent, or null if that extra was absent.
     */
    @Override
    public String getStoreId() {
        return store_id;
    }
}
