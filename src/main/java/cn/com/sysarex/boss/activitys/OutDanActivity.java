/*
 * Lists employees returned by the presenter. Tapping one opens NotifyActivity in is_out_dan mode
 * for that employee's join_id, and the add action opens NewNotifyActivity in NEW_OUT mode. The
 * static TO_REFRESH flag, set by NewNotifyActivity after an add, makes onResume reload. Both
 * callbacks clear it so the reload happens once.
 */
package cn.com.sysarex.boss.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.adapters.OutDanAdapter;
import cn.com.sysarex.boss.bean.EmployeeInfo;
import cn.com.sysarex.boss.mvp.presenter.OutDanPresenter;
import cn.com.sysarex.boss.mvp.view.OutDanView;

import java.util.List;

public class OutDanActivity extends BaseActivity implements OutDanView {

    private static final String TAG = "OutDanActivity";
    public static boolean TO_REFRESH = false;
    private ListView listView;
    private OutDanPresenter presenter;
    private List<EmployeeInfo> list;
    private OutDanAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_dan);
    }

    @Override
    protected void initView() {
        finNoDataView();
        listView = ((ListView) findViewById(R.id.listView));
    }

    @Override
    protected void initEvent() {
        presenter = new OutDanPresenter(this,this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, NotifyActivity.class);
                // Rows only exist after onSuccess has stored list, so the position indexes the
                // same data the adapter shows.
                intent.putExtra("join_id",list.get(position).getJoin_id());
                intent.putExtra("is_out_dan",true);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        presenter.get(progressDialog);
    }

    @Override
    public void onFail(String msg) {
        TO_REFRESH = false;
        showTips(msg);
    }

    @Override
    public void onSuccess(List<EmployeeInfo> employeeInfoList) {
        // Reset before rendering so returning to this screen does not reload again until another
        // add sets the flag.
        TO_REFRESH = false;
        showOrHide(employeeInfoList);
        list = employeeInfoList;
        adapter = new OutDanAdapter(list,context);
        listView.setAdapter(adapter);
    }
    public void goNewNotify(View view){
        Intent intent = new Intent(context, NewNotifyActivity.class);
        intent.putExtra("type", NewNotifyActivity.NEW_OUT);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(TO_REFRESH){
            initData();
        }
    }
}
