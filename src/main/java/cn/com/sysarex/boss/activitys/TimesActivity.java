/*
 * Lists a store's clock-in shifts and lets each row be deleted or edited. TimesPresenter loads and
 * deletes them, gets the store id through getStoreId, and reports to onGetTimesListSuccess, onFail
 * or onDeleteSuccess; a successful delete triggers a reload. Row menu taps come back through
 * onMenuItemClick. Index 0 deletes after a confirmation sheet, and any other index opens
 * AddTimesActivity filled in for editing.
 */
package cn.com.sysarex.boss.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.adapters.TimesAdapter;
import cn.com.sysarex.boss.bean.ClassTime;
import cn.com.sysarex.boss.mvp.presenter.TimesPresenter;
import cn.com.sysarex.boss.mvp.view.TimesView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.view.ActionSheetDialog;
import cn.com.sysarex.boss.view.swiplistutils.BaseSwipeListAdapter;

import java.util.List;

/**
 * 打卡班次
 */
public class TimesActivity extends BaseActivity implements BaseSwipeListAdapter.OnItemClickListener, TimesView {
    private static final String TAG = "TimesActivity";

    /**
     * Reload flag for onResume. It starts false and both result callbacks clear it, so onResume
     * reloads only while something has set it true.
     */
    public static boolean TO_REFRESH = false;

    private TimesPresenter presenter;
    private ListView listView;
    private TimesAdapter adapter;

    /**
     * Shifts from the latest load. Menu positions index into it, and it is the same list given to
     * the adapter.
     */
    private List<ClassTime> list;
    private String store_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_times);


    }

    @Override
    protected void initView() {
        finNoDataView();
        listView = (ListView) findViewById(R.id.listView);
    }

    @Override
    protected void initEvent() {
        // store_id is read before the presenter is constructed, so getStoreId returns it from the
        // start.
        store_id = getIntent().getStringExtra("store_id");
        presenter = new TimesPresenter(this, this);
    }

    @Override
    protected void initData() {
        presenter.getTimesList(progressDialog);
    }

    public void addTimes(View view) {
        Intent intent = new Intent(this, AddTimesActivity.class);
        intent.putExtra("store_id",store_id);
        startActivity(intent);
    }

    @Override
    public void onMenuItemClick(final int pos, int index) {
        if (index == 0) {
            // Nothing is deleted until the user confirms. Only the sheet's single option calls
            // delTimes, with the row's class id.
            AlertDialogUtils.showActionSheet(context, "您确认要删除该班次吗？删除后该班次的所有班次将被清除！", new String[]{"确定"}, new ActionSheetDialog.SheetItemColor[]{ActionSheetDialog.SheetItemColor.Yellow}, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    presenter.delTimes(progressDialog, list.get(pos).getClass_id());
                }
            });
        } else {

            // The edit intent carries the class id, its name and the two time pairs, not store_id
            // as addTimes does.
            Intent intent = new Intent(this, AddTimesActivity.class);
            intent.putExtra("class_id", list.get(pos).getClass_id());
            intent.putExtra("class_name", list.get(pos).getClass_name());
            // A shift with one pair leaves the second pair empty. Null times are sent as "", so the
            // receiver always gets a string.
            if (list.get(pos).getTimes().get(0).getWork_time() != null) {
                intent.putExtra("work_time1", list.get(pos).getTimes().get(0).getWork_time());
            } else {
                intent.putExtra("work_time1", "");
            }
            if (list.get(pos).getTimes().get(0).getOff_time() != null) {
                intent.putExtra("off_time1", list.get(pos).getTimes().get(0).getOff_time());
            } else {
                intent.putExtra("off_time1", "");
            }
            // The size check stops a one-pair shift from reading index 1. In that case both
            // work_time2 and off_time2 are sent as "".
            if (list.get(pos).getTimes().size() > 1 && list.get(pos).getTimes().get(1).getWork_time() != null) {
                intent.putExtra("work_time2", list.get(pos).getTimes().get(1).getWork_time());
            } else {
                intent.putExtra("work_time2", "");
            }
            if (list.get(pos).getTimes().size() > 1 && list.get(pos).getTimes().get(1).getOff_time() != null) {
                intent.putExtra("off_time2", list.get(pos).getTimes().get(1).getOff_time());
            } else {
                intent.putExtra("off_time2", "");
            }

            startActivity(intent);
        }
    }

    @Override
    public void onFail(String message) {
        TO_REFRESH = false;
        showTips(message);
    }

    @Override
    public void onGetTimesListSuccess(List<ClassTime> classTimes) {
        TO_REFRESH = false;
        list = classTimes;
        showOrHide(list);
        adapter = new TimesAdapter(context, list);
        listView.setAdapter(adapter);
        // The listener is attached to each new adapter, so menu taps still reach this activity
        // after every reload.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onDeleteSuccess() {
        initData();
    }

    @Override
    public String getStoreId() {
        return store_id;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TO_REFRESH) {
            initData();
        }
    }


}
