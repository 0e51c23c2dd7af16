/*
 * Feeds a ListView with one row per EmployeeInfo. Each row shows the name, position, mobile
 * number, a negligence-slip count, a rounded avatar loaded through Glide, the job number, and how
 * many days remain until signing or have passed since. getView inflates child_emp_list_item_two
 * only when no recycled row is offered. It caches that row's child views in a ViewHolder stored as
 * the view's tag, so later binds only reset text and image. The adapter keeps the caller's list
 * object, so a caller that changes it must call notifyDataSetChanged for the ListView to redraw.
 */
package cn.com.sysarex.boss.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.bean.EmployeeInfo;
import cn.com.sysarex.boss.utils.cutview.GlideRoundTransform;

import com.bumptech.glide.Glide;

import java.util.List;

public class TwoListviewAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * The caller's list, kept without copying; it must be non-null because getCount calls size on
     * it.
     */
    private List<EmployeeInfo> mNoSignLists;

    public TwoListviewAdapter(Context context, List<EmployeeInfo> no_sign_list) {
        this.mContext = context;
        this.mNoSignLists = no_sign_list;
    }

    @Override
    public int getCount() {
        return mNoSignLists.size() == 0 ? 0 : mNoSignLists.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null contentView means ListView has no row to reuse, so one is inflated and its
        // ViewHolder attached as the tag; otherwise the holder attached at that earlier inflation
        // is read back.
        if (contentView == null) {
            contentView = View.inflate(viewGroup.getContext(), R.layout.child_emp_list_item_two, null);
            viewHolder = new ViewHolder(contentView);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        EmployeeInfo listItem = mNoSignLists.get(i);
        viewHolder.name.setText(listItem.getUser_name());
        // Position and job number are only written when non-null, so on a reused row a null value
        // leaves the text bound for the employee previously shown there.
        if (listItem.getPosition_name()!=null){
            viewHolder.job.setText(listItem.getPosition_name());
        }
        viewHolder.phone.setText(listItem.getUser_mobile());
        // Puts the count inside a fixed label, so a count of 2 becomes 过失单2件.
        viewHolder.start_time.setText("过失单" + listItem.getNegligence_count()+"件");
        // Glide shows table_no_pic while loading and load_failed if the photo cannot be loaded,
        // and applies GlideRoundTransform to the loaded image.
        Glide.with(mContext)
                .load(listItem.getUser_photo())
                .transform(new GlideRoundTransform(mContext))
                .placeholder(R.mipmap.table_no_pic)
                .error(R.mipmap.load_failed)
                .into(viewHolder.head_img);
        if (listItem.getJob_id() != null) {
            viewHolder.job_num.setText("工号 " + listItem.getJob_id());
        }

        // Zero or negative values take the remaining-days label with the sign dropped, so -3 shows
        // 距离签约还剩3天 and 0 shows 距离签约还剩0天; a positive value such as 5 takes the elapsed label,
        // 距离签约已过5天.
        if (listItem.getSign_contract_day()<=0){
            viewHolder.time_of_sign.setText("距离签约还剩" + Math.abs(listItem.getSign_contract_day()) + "天");
        }else{
            viewHolder.time_of_sign.setText("距离签约已过" + listItem.getSign_contract_day() + "天");
        }

        return contentView;
    }



    /**
     * Holds the row's child views, looked up once at inflation so binds skip findViewById; the
     * no-argument constructor leaves every field null.
     */
    private class ViewHolder {
        ImageView head_img;
        TextView name;
        TextView job_num;
        TextView job;
        TextView phone;
        TextView time_of_sign;
        TextView start_time;

        public ViewHolder(View view) {
            this.head_img = view.findViewById(R.id.head_img);
            this.name = view.findViewById(R.id.name);
            this.job_num = view.findViewById(R.id.job_num);
            this.job = view.findViewById(R.id.job);
            this.phone = view.findViewById(R.id.phone);
            this.time_of_sign = view.findViewById(R.id.time_of_sign);
            this.start_time = view.findViewById(R.id.start_time);
        }
        public ViewHolder() {
        }


    }
}
