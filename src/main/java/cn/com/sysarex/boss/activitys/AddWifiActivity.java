/*
 * Collects one network name typed by the user. The next button refuses an empty name with an alert
 * and otherwise returns the name as the result and closes. An AddWifePresenter is also built with
 * this activity. It exposes the store id from the intent through getStoreId and the name as JSON
 * through getWifeName.
 */
package cn.com.sysarex.boss.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.presenter.AddWifePresenter;
import cn.com.sysarex.boss.mvp.view.AddWifeView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for typing a network name by hand. The name goes back to WifiListActivity as "wifi".
 */
public class AddWifiActivity extends BaseActivity implements AddWifeView {

    private TextView wifi_name, next;

    private HttpsModelImpl httpsModel;

    private ProgressDialog mProgressDialog;

    private AddWifePresenter presenter;

    /**
     * Read from the "store_id" extra in initData, so it is null before that or when the extra is
     * absent.
     */
    private String store_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_add_wifi);
    }

    /**
     * Holds the JSON string getWifeName last returned.
     */
    private String wifename_json;

    @Override
    protected void initView() {
        findTitleView();
        setTitles1("其他网络");
        setTitles2("填写可使用网络名称，以便用于员工打卡。");
        wifi_name = (TextView) findViewById(R.id.wifi_name);
        next = (TextView) findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // An empty name is refused; any other goes back to the waiting WifiListActivity,
                // whose 保存 saves it with the store's other networks.
                if (TextUtils.isEmpty(wifi_name.getText().toString())) {
                    AlertDialogUtils.showSingle(context, "名称不能为空");
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("wifi", wifi_name.getText().toString()));
                    finish();
                }
            }
        });
    }

    @Override
    protected void initEvent() {
        presenter = new AddWifePresenter(this, this);
    }

    @Override
    protected void initData() {
        store_id = getIntent().getStringExtra("store_id");
        System.out.println(store_id );
    }

    @Override
    public String getStoreId() {
        return store_id;
    }

    /**
     * Builds a one-element JSON array such as [{"name":"Office"}]. Each call rebuilds it and
     * overwrites wifename_json.
     */
    @Override
    public String getWifeName() {
        List<Map<String, String>> wifiNames = new ArrayList<>();

        Map<String, String> map = new HashMap<>();

        // The text goes in as typed, without the empty check that the next button applies.
        map.put("name", wifi_name.getText().toString());

        wifiNames.add(map);

        wifename_json = JSON.toJSONString(wifiNames);
        return wifename_json;
    }

    @Override
    public void saveTimeSuccess() {

    }
}
