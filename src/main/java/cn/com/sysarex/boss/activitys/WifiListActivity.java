/*
 * Lets the user choose which Wi-Fi networks belong to the store given by the "store_id" extra.
 * After the location and Wi-Fi permissions are granted (request 2), init fills the shared list
 * with scanned SSIDs and asks WifiPresenter for the store's saved names. getAllWifeInfoSuccess
 * merges those names in as selected and ends the list with an empty "add" row. MyAdapter renders
 * that same list, toggles selection on tap and opens AddWifiActivity from the last row, whose
 * result is inserted before that row. onSave serialises the selected names to a JSON array and
 * sends it through HttpsModelImpl, and Wi-Fi state broadcasts trigger rescans.
 */
package cn.com.sysarex.boss.activitys;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.bean.WifiDetails;
import cn.com.sysarex.boss.bean.WifiInfo;
import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.presenter.WifiPresenter;
import cn.com.sysarex.boss.mvp.view.WifiView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.Contants;
import cn.com.sysarex.boss.utils.Permission;
import cn.com.sysarex.boss.utils.Toasts;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置店铺wifi列表界面
 */
public class WifiListActivity extends BaseActivity implements OnResultListener, WifiView {
    private static final String TAG = "WifiListActivity";
    private ListView listView;
    private boolean isSelect = false;
    private ProgressDialog progressDialog;
    private HttpsModelImpl httpsModel;
    private MyAdapter adapter;
    /**
     * Collects the check icon of rows bound by MyAdapter, appended on each getView call.
     */
    private List<ImageView> viewList = new ArrayList<>();
    private String store_id;
    /**
     * The same List instance is handed to MyAdapter, so every change made here is what the adapter
     * shows after notifyDataSetChanged.
     */
    private List<WifiInfo> list;
    private WifiPresenter presenter;
    private boolean selectname = true;
    private String newWifiName;
    private WifiManager wifiManager;
    private List<ScanResult> scanResults;
    /**
     * Created with the activity and registered in initEvent; onDestroy unregisters it.
     */
    private NetworkConnectChangedReceiver receiver = new NetworkConnectChangedReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ArrayList<>();
        presenter = new WifiPresenter(this, this);
        progressDialog = new ProgressDialog(context);
        // Built before setContentView so initView can attach it to the ListView right away.
        adapter = new MyAdapter(this, list);
        setContentView(R.layout.activity_wifi_list);
    }

    @Override
    protected void initView() {
        finNoDataView();
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        httpsModel = new HttpsModelImpl();
    }

    @Override
    protected void initEvent() {
        store_id = getIntent().getStringExtra("store_id");
        // Request code 2 is the one onRequestPermissionsSuccess answers by starting the scan.
        Permission.isHaveRootActivity(this, copyArray(Permission.LOCATION_ARR, Permission.WIFI_ARR), 2, this);
        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // All three actions are registered, but the receiver reacts only to
        // WIFI_STATE_CHANGED_ACTION.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onRequestPermissionsSuccess(int what) {
        switch (what) {
            case 2:
                wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                int wifiState = wifiManager.getWifiState();
                // When Wi-Fi is off or turning off, enabling it produces a state broadcast, and
                // the receiver's enabling/enabled branch runs init after a 3000 ms wait; otherwise
                // the scan is read at once.
                if (wifiState == WifiManager.WIFI_STATE_DISABLED || wifiState == WifiManager.WIFI_STATE_DISABLING) {
                    Toast.makeText(this, "请打开wifi！", Toast.LENGTH_LONG).show();
                    wifiManager.setWifiEnabled(true);
                } else {
                    init();
                }
                break;
        }
    }

    private void init() {
        // Wi-Fi state broadcasts can come before the permission grant has fetched the manager.
        if (wifiManager == null) {
            return;
        }
        scanResults = wifiManager.getScanResults();
        // The list is rebuilt from scratch, which also drops the add row until the presenter
        // answers.
        list.clear();
        Log.e(TAG, "init: " + (scanResults == null ? 0 : scanResults.size()));
        if (scanResults != null) {
            for (int i = 0; i < scanResults.size(); i++) {
                // Networks with an empty SSID are skipped, and several access points sharing one
                // SSID each add a row.
                if (!Contants.isEmpty(scanResults.get(i).SSID)) {
                    WifiInfo wifiInfo = new WifiInfo();
                    wifiInfo.wifiName = scanResults.get(i).SSID;
                    wifiInfo.isSelect = false;
                    list.add(wifiInfo);
                }
            }
        }
        // The saved names arrive later in getAllWifeInfoSuccess, which marks or appends them.
        presenter.getWifi(progressDialog);
        showOrHide(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getStoreID() {
        return store_id;
    }


    @Override
    public void getAllWifeInfoSuccess(List<WifiDetails> wifiDetailses) {
        // For each saved name, every scanned row with that name is marked selected, and a name
        // matching no row is appended as selected. Example: scanned A, B and saved B, C give A
        // unselected, B selected, C selected, then the add row.
        for (int i = 0; i < wifiDetailses.size(); i++) {
            boolean listed = false;
            for (int j = 0; j < list.size(); j++) {
                if (wifiDetailses.get(i).getWifi_name().equals(list.get(j).wifiName)) {
                    list.get(j).isSelect = true;
                    listed = true;
                }
            }
            if (!listed) {
                WifiInfo wifiInfo = new WifiInfo();
                wifiInfo.wifiName = wifiDetailses.get(i).getWifi_name();
                wifiInfo.isSelect = true;
                list.add(wifiInfo);
            }
        }
        // an answer to an earlier load may already have added the add row
        if (list.isEmpty() || !Contants.isEmpty(list.get(list.size() - 1).wifiName)) {
            list.add(new WifiInfo());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Contants.REQUEST_CODE_SELECT_WIFI && RESULT_OK == resultCode) {
            WifiInfo wifiInfo = new WifiInfo();
            wifiInfo.wifiName = data.getStringExtra("wifi");
            wifiInfo.isSelect = true;
            // Inserting at size - 1 keeps the add row last; this needs a non-empty list, since an
            // empty one gives index -1.
            list.add(list.size() - 1, wifiInfo);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initEvent so the receiver does not outlive the activity.
        unregisterReceiver(receiver);//注销广播
    }

    public void onSave(View view) {
        WifiInfo info = new WifiInfo();
        String wifiJson = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect) {
                info.wifiName = list.get(i).wifiName;
                // 转义名称中的反斜杠和引号，保证生成的JSON有效
                String name = String.valueOf(list.get(i).wifiName).replace("\\", "\\\\").replace("\"", "\\\"");
                wifiJson += "{\"name\":\"" + name + "\"},";
            }
        }
        // With nothing selected, no request is sent and the alert is shown instead.
        if (wifiJson.equals("")) {
            AlertDialogUtils.showSingle(context, "\u81f3\u5c11\u9009\u62e9\u4e00\u4e2a\u5466\uff01");
        } else {
            // Drops the trailing comma and wraps the objects, giving
            // [{"name":"A"},{"name":"B\"x"}] for selections A and B"x.
            wifiJson = "[" + wifiJson.substring(0, wifiJson.length() - 1) + "]";
            // The reply comes back to onSuccess because this activity is passed as the
            // OnResultListener.
            httpsModel.settingWIFI(Contants.SET_WIFI_CODE, context, store_id, wifiJson, this, progressDialog);
        }
    }

    @Override
    public void onSuccess(int what, String json) {
        AlertDialogUtils.showSingle(context, "\u4fdd\u5b58\u6210\u529f\uff01", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen closes only after the user clicks the success dialog's button.
                finish();
            }
        });
    }

    @Override
    public void onAlert(int what, String json) {

    }

    @Override
    public void onFailure(int what, String json) {

    }

    public class MyAdapter extends BaseAdapter {
        LayoutInflater inflater;
        List<WifiInfo> list;

        public MyAdapter(Context context, List<WifiInfo> list) {
            this.inflater = LayoutInflater.from(context);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            if (convertView == null) {
                // Rows are inflated once and reused, and the holder stored as the tag keeps the
                // view lookups from repeating.
                convertView = inflater.inflate(R.layout.item_wifi_list, null);
                vh = new ViewHolder(convertView);
                viewList.add(vh.check);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            if (list.size() == 0) {
                list.add(new WifiInfo());
            } else {
                // The icon is hidden first because a recycled row may still show the icon of a
                // selected network.
                vh.check.setVisibility(View.GONE);
                // The last position is always drawn as the add row, whatever its contents.
                if (position == list.size() - 1) {
                    vh.name.setText("\u6dfb\u52a0wifi");
                    vh.check.setVisibility(View.VISIBLE);
                    vh.check.setImageResource(R.mipmap.go_big);
                } else {
                    vh.name.setText(list.get(position).wifiName);
                    if (list.get(position).isSelect) {
                        vh.check.setVisibility(View.VISIBLE);
                        vh.check.setImageResource(R.mipmap.copy);
                    }
                }
                // A new listener is set on every bind so a recycled row acts on its current
                // position.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a network flips its isSelect and redraws; tapping the last row
                        // opens AddWifiActivity, whose result lands in onActivityResult.
                        if (position != list.size() - 1) {
                            if (list.get(position).isSelect) {
                                list.get(position).isSelect = false;
                            } else {
                                list.get(position).isSelect = true;
                            }
                            notifyDataSetChanged();
                        } else {
                            Intent intent = new Intent(context, AddWifiActivity.class);
                            intent.putExtra("store_id", store_id);
                            startActivityForResult(intent, Contants.REQUEST_CODE_SELECT_WIFI);
                        }
                    }
                });
                viewList.add(vh.check);
            }

            return convertView;
        }

        private class ViewHolder {
            TextView name;
            ImageView check;

            public ViewHolder(View convertView) {
                name = (TextView) convertView.findViewById(R.id.textView);
                check = (ImageView) convertView.findViewById(R.id.check);
            }
        }
    }

    public class NetworkConnectChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // 这个监听wifi的打开与关闭，与wifi的连接无关
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                // A missing extra reads as 0, which equals WifiManager.WIFI_STATE_DISABLING, so it
                // takes the disabled branch.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                Log.e("H3c", "wifiState" + wifiState);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLED:
                    case WifiManager.WIFI_STATE_DISABLING:
                        Toasts.show(context, "wifi不可用", 1000);
                        // With Wi-Fi off, init reads whatever scan results the manager still
                        // returns and reloads the saved names.
                        init();
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                    case WifiManager.WIFI_STATE_ENABLED:
                        // The wait runs on a background thread so the receiver returns at once;
                        // after 3000 ms message 0 goes to handler, which runs init on the thread
                        // that created it. An interrupted sleep prints the trace and sends
                        // nothing, so no rescan happens.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(3000);
                                    handler.sendEmptyMessage(0);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                }
            }
        }
    }


    /**
     * Created during field initialisation on the thread that constructs the activity, so it is
     * bound to that thread's looper; every message, whatever its what value, just calls init.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            init();
        }
    };
}
