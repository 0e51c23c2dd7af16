/*
 * Lists the WiFi name passed in the "wifi" intent extra and opens AddWifiActivity when the
 * recordSetting row is tapped. initView registers this activity as the row's click listener.
 * initData appends the extra to wifiLists and binds a WifiAdapter over that list.
 */
package cn.com.sysarex.boss.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.adapters.WifiAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @文件名 RecordSettingActivity.java
 * @TODO 考勤设置界面
 */

public class RecordSettingActivity extends BaseActivity implements View.OnClickListener{
    /**
     * The list is created with the activity and each initData call appends one more entry.
     */
    private  List<String> wifiLists = new ArrayList<>();
    private LinearLayout recordSetting;
    private ListView wifinames_listview;
    private WifiAdapter adapter;
    private String wifi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_setting_xml);
    }

    @Override
    protected void initView() {
        recordSetting = (LinearLayout) findViewById(R.id.recordSetting);
        wifinames_listview = (ListView) findViewById(R.id.wifinames_listview);
        recordSetting.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        wifi = getIntent().getStringExtra("wifi");
        // A missing extra is still added, as a null element.
        wifiLists.add(wifi);
        // On the first call the adapter is null, so it is created and bound; later calls only
        // refresh it.
        if(adapter == null){
            adapter = new WifiAdapter(RecordSettingActivity.this, wifiLists);
            wifinames_listview.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        // Only recordSetting is registered with this listener, so that is the only case handled.
        switch (v.getId()) {
            case R.id.recordSetting:
                Intent intent = new Intent(RecordSettingActivity.this,AddWifiActivity.class);
                startActivity(intent);
                break;
        }

    }
}
