/*
 * Menu screen for one store that opens its settings pages. The store id and title are read from
 * the starting intent in initView and the title is displayed. Each menu row forwards the id as
 * "store_id" to its page: RootActivity for administrators, WifiListActivity for clock-in settings,
 * TimesActivity for shifts and PaiBanActivity for scheduling. The back image finishes the screen.
 */
package cn.com.sysarex.boss.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;

public class StoreSettingActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_recordSetting;
    private LinearLayout ll_banci,ll_paiban;
    private LinearLayout ll_root;
    private String store_id;
    private ImageView store_setting_back;
    private TextView title;
    private String store_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.where_store_setting);
    }

    @Override
    protected void initView() {
        ll_recordSetting= (LinearLayout)findViewById(R.id.ll_recordSetting);
        ll_banci= (LinearLayout)findViewById(R.id.ll_banci);
        ll_paiban= (LinearLayout)findViewById(R.id.ll_paiban);
        ll_root= (LinearLayout)findViewById(R.id.ll_root);
        store_setting_back= (ImageView) findViewById(R.id.store_settingback);
        title= (TextView) findViewById(R.id.store_title);

        // All five clickable views share this activity as their listener, and onClick tells them
        // apart by view id.
        ll_recordSetting.setOnClickListener(this);
        ll_banci.setOnClickListener(this);
        ll_paiban.setOnClickListener(this);
        ll_root.setOnClickListener(this);
        store_setting_back.setOnClickListener(this);
        // If the extra is missing, store_id is null; it is forwarded unchanged to every page.
        store_id = getIntent().getStringExtra("store_id");
        store_title = getIntent().getStringExtra("store_title");
        title.setText(store_title);
    }
    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.store_settingback:
                finish();
                break;
            case R.id.ll_root://设置管理员
                Intent intent_root = new Intent(this,RootActivity.class);
                intent_root.putExtra("store_id",store_id);
                startActivity(intent_root);
                break;
            case R.id.ll_recordSetting://打卡设置
                // The clock-in setting opens the Wi-Fi list page for the same store.
                Intent intent = new Intent(this,WifiListActivity.class);
                intent.putExtra("store_id",store_id);
                startActivity(intent);
                break;
            case R.id.ll_banci://班次设置
                Intent intent_banci = new Intent(this,TimesActivity.class);
                intent_banci.putExtra("store_id",store_id);
                startActivity(intent_banci);
                break;
            case R.id.ll_paiban://排班管理
                Intent intent_paiban = new Intent(this,PaiBanActivity.class);
                intent_paiban.putExtra("store_id",store_id);
                startActivity(intent_paiban);
                break;

        }
    }
}
