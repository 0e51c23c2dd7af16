/*
 * Assigns permission nodes to a store's job positions, with jobs in the left list and nodes in the
 * right. Loading is chained: initData asks for jobs, onGetJobSuccess asks for the nodes, and
 * onGetRootSuccess asks for the saved settings. onGetHaveSetting then ticks the saved nodes.
 * mContainer holds one selection list per job, at the same index as jobInfos, and mCurrentJob
 * picks which list the node rows show and toggle. onSave turns every non-empty selection into a
 * JSON array string and sends it through settingRoot.
 */
package cn.com.sysarex.boss.activitys;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.bean.JobInfo;
import cn.com.sysarex.boss.bean.RootEneity;
import cn.com.sysarex.boss.mvp.presenter.RootPresenter;
import cn.com.sysarex.boss.mvp.view.RootView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.Contants;

import java.util.ArrayList;
import java.util.List;

/**
 * @文件名 RootActivity.java
 * @TODO 权限设置界面
 */

public class RootActivity extends BaseActivity implements RootView {

    private RootPresenter presenter;

    private String store_id;

    private List<JobInfo> jobInfos;

    private ListView jobsListView;

    private ListView rolesListView;

    private List<RootEneity> list;

    private RootJobsAdapter rootJobsAdapter;

    private RootRolesAdapter rootRolesAdapter;

    private static final String TAG = "RootActivity";

    /**
     * Index into jobInfos and mContainer for the highlighted job; it is -1 until jobs arrive and 0
     * right after.
     */
    private int mCurrentJob = -1;

    /**
     * mContainer.get(i) holds the nodes ticked for jobInfos.get(i); it stays null until the first
     * job result, which onSave checks for.
     */
    private List<List<RootEneity>> mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root);
    }

    @Override
    protected void initView() {
        finNoDataView();
        jobsListView = (ListView) findViewById(R.id.listView);
        rolesListView = (ListView) findViewById(R.id.listView2);
    }

    @Override
    protected void initEvent() {
        store_id = getIntent().getStringExtra("store_id");
        // The Me tab's store picker (AgreeActivity) sends the chosen store as a string list.
        if (getIntent().getStringArrayListExtra("store_id") != null) store_id = getIntent().getStringArrayListExtra("store_id").get(0);
        presenter = new RootPresenter(this, this);
    }

    @Override
    protected void initData() {
        presenter.getJobs();
    }

    @Override
    public void onFail(String string) {
        showTips(string);
    }

    @Override
    public String Nodes() {
        return null;
    }

    @Override
    public void onGetJobSuccess(List<JobInfo> jobInfoList) {
        jobInfos = jobInfoList;
        // One empty list per job is made before any adapter is bound, so both adapters can index
        // mContainer by job position.
        mContainer = new ArrayList<>();
        for (int i = 0; i < jobInfos.size(); i++) {
            mContainer.add(new ArrayList<RootEneity>());
        }
        showOrHide(jobInfos);
        rootJobsAdapter = new RootJobsAdapter();
        mCurrentJob = 0;
        jobsListView.setAdapter(rootJobsAdapter);
        // Nodes are requested only once jobs exist, because matching saved settings needs jobInfos
        // and mContainer.
        presenter.getRoots(progressDialog);
    }

    @Override
    public void onGetRootSuccess(List<RootEneity> rootEneities) {
        list = rootEneities;
        rootRolesAdapter = new RootRolesAdapter();
        rolesListView.setAdapter(rootRolesAdapter);
        // Saved settings are requested after the node list arrives, since onGetHaveSetting looks
        // up nodes in list.
        presenter.getHaveSetting(progressDialog);

    }

    @Override
    public String getStoreId() {
        return store_id;
    }

    /**
     * For each job that appears in savedJobs, adds every entry of list whose node_id matches a
     * saved node_id to that job's selection. The object added comes from list, so the contains and
     * remove calls in RootRolesAdapter see the same instances the rows show. A node id that
     * appears twice in savedNodes is added twice.
     */
    @Override
    public void onGetHaveSetting(List<JobInfo> savedJobs) {
        List<RootEneity> selected;
        List<RootEneity> savedNodes;
        for (int i = 0; i < jobInfos.size(); i++) {
            for (int j = 0; j < savedJobs.size(); j++) {
                if (jobInfos.get(i).getJob_position_id().equals(savedJobs.get(j).getJob_position_id())) {
                    savedNodes = savedJobs.get(j).getNodes();
                    for (int n = 0; n < list.size(); n++) {
                        selected = mContainer.get(i);
                        for (int k = 0; k < savedNodes.size(); k++) {
                            if (list.get(n).getNode_id().equals(savedNodes.get(k).getNode_id())) {
                                selected.add(list.get(n));
                            }
                        }
                        mContainer.set(i, selected);
                    }
                }
            }
        }
        // Refreshes the node rows so the restored ticks appear for the current job.
        rootRolesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSettingRootSuccesss() {
        AlertDialogUtils.showSingle(context, "保存成功！", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A null mContainer means the job list never loaded, so there is nothing to save.
     */
    public void onSave(View view) {
        if (mContainer == null) {
            AlertDialogUtils.showSingle(context, "您还未给员工设置权限哦！");
            return;
        }
        if (getSelect() != null) {
            presenter.settingRoot(store_id, getSelect(), progressDialog);
        }
    }

    /**
     * Builds the request body by string concatenation: one object per job that has nodes, with the
     * node ids joined by commas. For example, job "7" with nodes 3 and 5 gives
     * [{"job_position_id":"7","nodes":"3,5"}]. If no job has any node, it shows an alert and
     * returns null.
     */
    private String getSelect() {
        if (mContainer != null && mContainer.size() != 0) {

            String jobsJson = "";
            String nodeIds = "";
            for (int i = 0; i < mContainer.size(); i++) {
                nodeIds = "";
                for (int j = 0; j < mContainer.get(i).size(); j++) {
                    nodeIds = nodeIds + mContainer.get(i).get(j).getNode_id();
                    if (j != mContainer.get(i).size() - 1) {
                        nodeIds = nodeIds + ",";
                    }
                }

                // The joined id string is empty when a job has no ticked nodes; a job adds an
                // object only when Contants.isEmpty rejects that string.
                if (!Contants.isEmpty(nodeIds)) {
                    jobsJson = jobsJson
                            + "{\"job_position_id\":\""
                            + jobInfos.get(i).getJob_position_id()
                            + "\","
                            + "\"nodes\":\"" + nodeIds + "\"" + "},";
                }
            }

            if (Contants.isEmpty(jobsJson)) {
                AlertDialogUtils.showSingle(context, "您还未给员工设置权限哦！");
                return null;
            } else {
                // Each object was appended with a trailing comma, so the last one is cut before
                // wrapping in brackets.
                return "[" + jobsJson.substring(0, jobsJson.length() - 1)
                        + "]";
            }
        } else {
            AlertDialogUtils.showSingle(context, "您还未给员工设置权限哦！");
            return null;
        }

    }


    private class RootJobsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return jobInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return jobInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_wifi_list, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.textView.setText(jobInfos.get(position).getPosition_name());
            // Each row is reset to gray and black with the check hidden, because a recycled
            // convertView may still carry the highlighted style.
            holder.rl_wifi_list.setBackground(getResources().getDrawable(R.color.little_gray2));
            holder.textView.setTextColor(getResources().getColor(R.color.black));
            holder.check.setVisibility(View.GONE);
            if(mCurrentJob == position){
                holder.rl_wifi_list.setBackground(getResources().getDrawable(android.R.color.white));
                holder.textView.setTextColor(getResources().getColor(R.color.appColor));
            }

            holder.rl_wifi_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a job refreshes both lists, so the node rows switch to that job's
                    // selection.
                    mCurrentJob = position;
                    notifyDataSetChanged();
                    if (rootRolesAdapter != null) {
                        rootRolesAdapter.notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }
    }


    private class RootRolesAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Without a job there is no selection to show the roles against.
            return mContainer.isEmpty() ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_wifi_list, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // getCount returns 0 while mContainer is empty, so this lookup runs only after
            // mCurrentJob has been set to a valid job.
            final List<RootEneity> eneityList = mContainer.get(mCurrentJob);
            holder.textView.setText(list.get(position).getNode_name());
            holder.textView.setTextColor(getResources().getColor(R.color.black));
            holder.check.setVisibility(View.GONE);
            if (eneityList.contains(list.get(position))) {
                holder.check.setVisibility(View.VISIBLE);
                holder.textView.setTextColor(getResources().getColor(R.color.appColor));
            }

            holder.rl_wifi_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the node in the current job's selection, removing it if present and
                    // adding it otherwise.
                    if (eneityList.contains(list.get(position))) {
                        mContainer.get(mCurrentJob).remove(list.get(position));
                    } else {
                        mContainer.get(mCurrentJob).add(list.get(position));
                    }
                    // 顺便刷新ListView的item checkbox状态
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

    /**
     * Both adapters inflate item_wifi_list, so one holder serves job rows and node rows.
     */
    private class ViewHolder {
        RelativeLayout rl_wifi_list;
        ImageView check;
        TextView textView;

        public ViewHolder(View view) {
            rl_wifi_list = (RelativeLayout) view.findViewById(R.id.rl_wifi_list);
            textView = (TextView) view.findViewById(R.id.textView);
            check = (ImageView) view.findViewById(R.id.check);
        }
    }


}
