/*
 * Lists notices, or, when started with is_out_dan true, the records for the given join_id,
 * rendered in a pinned-section list from the presenter's callback. The static TO_REFRESH flag is
 * shared with other screens. Setting it to true makes onResume reload through initData, and both
 * load callbacks reset it to false, so each request causes one reload.
 */
package cn.com.sysarex.boss.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.adapters.NotifyAdapter;
import cn.com.sysarex.boss.bean.TestEneity;
import cn.com.sysarex.boss.mvp.presenter.NotifyPrestener;
import cn.com.sysarex.boss.mvp.view.NotifyView;
import cn.com.sysarex.boss.view.PinnedSectionListView;

import java.util.List;

public class NotifyActivity extends BaseActivity implements NotifyView{

    public static boolean TO_REFRESH = false;
    private LinearLayout linearLayout;
    private LinearLayout ll_add;
    private boolean is_out_dan = false;
    private List<TestEneity> list;
    private PinnedSectionListView listView;
    private NotifyPrestener presenter;
    private String join_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);
    }

    @Override
    protected void initView() {
        finNoDataView();
        listView = (PinnedSectionListView) findViewById(R.id.listView);
        ll_add = ((LinearLayout) findViewById(R.id.ll_add));
        linearLayout = ((LinearLayout) findViewById(R.id.linearayout));
    }

    @Override
    protected void initEvent() {
        is_out_dan = getIntent().getBooleanExtra("is_out_dan", false);
        join_id = getIntent().getStringExtra("join_id");
        // Cleared on entry so a flag left over from an earlier visit does not on its own trigger a
        // second load in onResume.
        TO_REFRESH = false;
        presenter = new NotifyPrestener(this,this);
    }

    @Override
    protected void initData() {
        if(is_out_dan){
            // INVISIBLE hides the add button in the record view but keeps its space in the layout.
            ll_add.setVisibility(View.INVISIBLE);
            presenter.getOutDanAll(progressDialog,join_id);
        }else{
            presenter.getNotifyAll(progressDialog);
        }
    }

    public void goNewNotify(View view){
        Intent intent = new Intent(context, NewNotifyActivity.class);
        intent.putExtra("type", NewNotifyActivity.NEW_NOTIFY);
        startActivity(intent);
    }


    @Override
    public void getNoticeAllSuccess(List<TestEneity> lists) {
        // An empty result hides the list container; any other size shows it again after an earlier
        // empty load.
        if(lists.size()==0){
            linearLayout.setVisibility(View.INVISIBLE);
        }else{
            linearLayout.setVisibility(View.VISIBLE);
        }
        TO_REFRESH = false;
        this.list = lists;
        showOrHide(list);
        // The adapter receives is_out_dan so it can render the rows for whichever mode loaded
        // them.
        listView.setAdapter(new NotifyAdapter(this,list,is_out_dan));

    }

    @Override
    public void onFail(String msg) {
        TO_REFRESH =false;
        showTips(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(TO_REFRESH){
            initData();
        }
    }
}
