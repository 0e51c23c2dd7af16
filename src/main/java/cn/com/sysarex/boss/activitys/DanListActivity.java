/*
 * Picks the request kind from the type extra, asks DanListPresenter for the matching list and
 * shows the answer through the DanListView callbacks. showList stores the rows and builds a fresh
 * DanAdapter over them, so the adapter and the click listener index the same list. A tap passes
 * join_id, type and people_name to DanDetailListActivity. The static TO_REFRESH makes onResume
 * reload after that screen flags a change.
 */
package cn.com.sysarex.boss.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.bean.DanEneity;
import cn.com.sysarex.boss.mvp.presenter.DanListPresenter;
import cn.com.sysarex.boss.mvp.view.DanListView;
import cn.com.sysarex.boss.utils.cutview.GlideRoundTransform;

/**
 * Employees with overtime (type 1) or leave (type 0) requests; without a type it is the shift-swap
 * list, which the server does not deliver. A row opens that employee's requests.
 */
public class DanListActivity extends BaseActivity implements DanListView {

    /**
     * Set by DanDetailListActivity after an approval. onResume reloads only while it is true, and
     * every load result clears it.
     */
    public static boolean TO_REFRESH = false;
    private ListView listView;
    private TextView title;
    private DanListPresenter presenter;
    /**
     * 1 加班, 0 请假, -1 (no extra) 调班.
     */
    private int type;
    private List<DanEneity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dan_list);
    }

    @Override
    protected void initView() {
        finNoDataView();
        listView = (ListView) findViewById(R.id.listView);
        title = (TextView) findViewById(R.id.title);
    }

    @Override
    protected void initEvent() {
        // A missing extra gives -1, and any value other than 1 or 0 also falls to the shift-swap
        // branch.
        type = getIntent().getIntExtra("type", -1);
        title.setText(type == 1 ? "加班单" : type == 0 ? "请假单" : "调班单");
        // Created here because BaseActivity runs initEvent before initData, which uses it at once.
        presenter = new DanListPresenter(this, this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, DanDetailListActivity.class);
                // position indexes list, which showList sets together with the adapter; before the
                // first result there are no rows to tap.
                intent.putExtra("join_id", list.get(position).getJoin_id());
                intent.putExtra("type", type);
                intent.putExtra("people_name", list.get(position).getUser_name());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        if (type == 1) {
            presenter.getOverTimeList(progressDialog);
        } else if (type == 0) {
            presenter.getLeaveList(progressDialog);
        } else {
            // The shift-swap answer carries no list, so the screen shows no data.
            showOrHide(null);
            presenter.getTiaoBan(progressDialog);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load already ran from setContentView in onCreate, so the flag keeps onResume
        // from loading a second time on start.
        if (TO_REFRESH) {
            initData();
        }
    }

    @Override
    public void onGetOverTimeListSuccess(List<DanEneity> overTimeEntry) {
        showList(overTimeEntry);
    }

    @Override
    public void onGetLeaveListSuccess(List<DanEneity> leaveEntry) {
        showList(leaveEntry);
    }

    @Override
    public void onGetTiaoBanListSuccess() {
        // Only the flag is cleared; the list stays hidden by initData's showOrHide(null).
        TO_REFRESH = false;
    }

    @Override
    public void onFail(String value) {
        // Clearing the flag on failure too means a failed reload is not retried on every resume.
        TO_REFRESH = false;
        showTips(value);
    }

    private void showList(List<DanEneity> danList) {
        TO_REFRESH = false;
        showOrHide(danList);
        list = danList;
        // A new adapter is built per result instead of notifying the old one, since list now
        // points at a different object.
        listView.setAdapter(new DanAdapter());
    }

    /**
     * One row per employee: avatar, name, brand and store, and the count of new requests.
     */
    private class DanAdapter extends BaseAdapter {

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
            // Every row reports id 0; the click listener goes by position only.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row keeps its ViewHolder in the tag, so the four findViewById calls run
            // once per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.dan_list_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            DanEneity danEneity = list.get(position);
            // The avatar is cut round by GlideRoundTransform; group3 shows while it loads and when
            // the load fails.
            Glide.with(context)
                    .load(danEneity.getAvatar())
                    .transform(new GlideRoundTransform(context))
                    .placeholder(R.mipmap.group3)
                    .error(R.mipmap.group3)
                    .into(holder.head_img);
            holder.name.setText(danEneity.getUser_name());
            holder.brand_store.setText(danEneity.getBrand_store());
            // The badge shows only while there are new requests.
            holder.new_count.setText(danEneity.getNewCount() + "");
            holder.new_count.setVisibility(danEneity.getNewCount() > 0 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    /**
     * Holds a row's views, looked up once when the row is inflated.
     */
    private class ViewHolder {
        ImageView head_img;
        TextView name;
        TextView brand_store;
        TextView new_count;

        public ViewHolder(View view) {
            head_img = (ImageView) view.findViewById(R.id.head_img);
            name = (TextView) view.findViewById(R.id.name);
            brand_store = (TextView) view.findViewById(R.id.brand_store);
            new_count = (TextView) view.findViewById(R.id.new_count);
        }
    }
}
