/*
 * Shows one person's leave requests (type 0) or overtime requests (any other type) in a
 * pinned-header expandable list that DanDetailListPresenter loads. Swipe menu items on a pending
 * entry send an approve-or-reject status through the presenter. The presenter receives this view
 * and can read the join_id extra through getJoinId. When a status change succeeds, the list is
 * loaded again and DanListActivity.TO_REFRESH is set so that screen reloads too.
 */
package cn.com.sysarex.boss.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.adapters.LeaveDanDeatilAdapter;
import cn.com.sysarex.boss.adapters.OverTimeDanDeatilAdapter;
import cn.com.sysarex.boss.bean.Leaves;
import cn.com.sysarex.boss.bean.OverTimes;
import cn.com.sysarex.boss.mvp.presenter.DanDetailListPresenter;
import cn.com.sysarex.boss.mvp.view.DanDetailListView;
import cn.com.sysarex.boss.view.swiplistutils.BaseSwipeExpandableListAdapter;
import cn.com.sysarex.boss.view.swiplistutils.PinnedHeaderExpandableListView;

public class DanDetailListActivity extends BaseActivity implements BaseSwipeExpandableListAdapter.OnItemClickListener,DanDetailListView{


    private static final String TAG = "DanDetailListActivity";

    private PinnedHeaderExpandableListView listView;
    private DanDetailListPresenter presenter;

    private String join_id;
    /**
     * Read from the "type" extra with 0 as the default, so a missing extra shows leave requests.
     */
    private int type;//0:请假单  1：加班单
    private TextView title;

    private LeaveDanDeatilAdapter leaveDanDeatilAdapter;
    private OverTimeDanDeatilAdapter overTimeDanDeatilAdapter;
    private Leaves leaves;
    private OverTimes overTimes;
    private String user_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dan_detail_list);
    }

    @Override
    protected void initView() {
        finNoDataView();
        listView = (PinnedHeaderExpandableListView) findViewById(R.id.listView);
        title = (TextView) findViewById(R.id.title);
        // Removes the default expand arrow from the group rows.
        listView.setGroupIndicator(null);
    }

    @Override
    protected void initEvent() {
        join_id = getIntent().getStringExtra("join_id");
        type = getIntent().getIntExtra("type", 0);
        presenter = new DanDetailListPresenter(this,this);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves the default expand and collapse behaviour in place.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Read here rather than in initEvent, so the title is rebuilt each time initData reloads
        // the list.
        user_name = getIntent().getStringExtra("people_name");
        if(type == 0){
            title.setText(user_name+"的请假单");
            presenter.getLeaveList(progressDialog);
        }else{
            title.setText(user_name+"的加班单");
            presenter.getOverTimeList(progressDialog);
        }
    }

    @Override
    public void onItemClick(int groupPos, int childPos) {

    }

    @Override
    public void onMenuItemClick(int groupPos, int childPos, int index) {
        // Menu index 0 sends status 2; any other index sends status 1.
        int status = 1;
        if(index == 0){
            status = 2;
        }
        if(type == 0){
            // childPos is looked up in getNo_approve(), the pending list; groupPos is not used.
            presenter.no_or_AgreeLeave(progressDialog,leaves.getNo_approve().get(childPos).getLeave_id(),status);
        }else{
            presenter.no_or_AgreeOverTime(progressDialog,overTimes.getNo_approve().get(childPos).getOvertime_id(),status);
        }
    }

    @Override
    public void onFail(String message) {
        showTips(message);
    }

    @Override
    public void onGetOverTimeListSuccess(OverTimes overTimesLists) {
        overTimes = overTimesLists;
        overTimeDanDeatilAdapter = null;
        // A fresh group_item header is inflated for each load and set before the adapter, which is
        // also given the list view.
        listView.setHeaderView(getLayoutInflater().inflate(R.layout.group_item, listView, false));
        overTimeDanDeatilAdapter =  new OverTimeDanDeatilAdapter(overTimes,context,listView);
        overTimeDanDeatilAdapter.setOnItemClickListener(this);
        listView.setAdapter(overTimeDanDeatilAdapter);
    }

    @Override
    public void onGetLeaveListSuccess(Leaves leavesList) {
        leaves = leavesList;
        leaveDanDeatilAdapter = null;
        listView.setHeaderView(getLayoutInflater().inflate(R.layout.group_item, listView, false));
        leaveDanDeatilAdapter =  new LeaveDanDeatilAdapter(leaves,context,listView);
        leaveDanDeatilAdapter.setOnItemClickListener(this);
        listView.setAdapter(leaveDanDeatilAdapter);
    }

    @Override
    public void onGetTiaoBanListSuccess() {

    }

    @Override
    public void onNoOrAgreeSuccess() {
        // Reloads this list, and the flag makes DanListActivity reload when it resumes.
        initData();
        DanListActivity.TO_REFRESH = true;
    }

    /**
     * Exposes the join_id extra through the view interface.
     */
    @Override
    public String getJoinId() {
        return join_id;
    }
}
