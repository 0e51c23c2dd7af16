/*
 * Binds employee records to child_emp_list_item_two rows, keeping one ViewHolder in each recycled
 * view's tag so that findViewById runs only on first inflation, and loads each photo with Glide
 * through GlideRoundTransform.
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

/**
 * Lists employees from mSignLists with name, position, phone, negligence count, job number and
 * days left on the contract.
 */
public class OneListviewAdapter extends BaseAdapter{
    private Context mContext;
    private List<EmployeeInfo> mSignLists;//已签约的

    public OneListviewAdapter(Context context, List<EmployeeInfo> sign_list) {
        mContext = context;
        mSignLists = sign_list;
    }

    @Override
    public int getCount() {
        // Both branches give the list size, so an empty list gives 0 rows; mSignLists must not be
        // null.
        return mSignLists.size()==0?0:mSignLists.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns null for every position, so row data has to come from mSignLists
        // directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with the parent's context, while mContext is used only for Glide.
            convertView = View.inflate(parent.getContext(), R.layout.child_emp_list_item_two, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EmployeeInfo employeeInfo = mSignLists.get(position);
        holder.name.setText(employeeInfo.getUser_name());
        // Position name and job id are written only when they are non-null; otherwise the TextView
        // keeps the text it already shows.
        if (employeeInfo.getPosition_name() != null) {
            holder.job.setText(employeeInfo.getPosition_name());
        }
        holder.phone.setText(employeeInfo.getUser_mobile());
        // The count is placed between the two literals; for example, 2 gives 过失单2件.
        holder.start_time.setText("过失单" + employeeInfo.getNegligence_count() + "件");
        // The photo shows table_no_pic while loading and load_failed on error, and is rounded by
        // GlideRoundTransform.
        Glide.with(mContext).load(employeeInfo.getUser_photo()).transform(new GlideRoundTransform(mContext)).placeholder(R.mipmap.table_no_pic).error(R.mipmap.load_failed).into(holder.head_img);
        if (employeeInfo.getJob_id() != null) {
            holder.job_num.setText("工号 " + employeeInfo.getJob_id());
        }
        // Contract days are shown as returned; for example, 30 gives 合同到期还剩30天.
        holder.time_of_sign.setText("合同到期还剩" + employeeInfo.getContract_end_day() + "天");
        return convertView;
    }

    private class ViewHolder {
        TextView name;//姓名
        TextView job_num;//工号
        TextView job;//职类
        TextView phone;//手机号
        /**
         * As getView fills them, time_of_sign holds the remaining contract days and start_time
         * holds the negligence count.
         */
        TextView time_of_sign;//合同剩余天数
        TextView start_time;//过失单数量
        ImageView head_img;

        public ViewHolder(View view) {
            head_img = (ImageView) view.findViewById(R.id.head_img);
            name = (TextView) view.findViewById(R.id.name);
            job_num = (TextView) view.findViewById(R.id.job_num);
            job = (TextView) view.findViewById(R.id.job);
            phone = (TextView) view.findViewById(R.id.phone);
            time_of_sign = (TextView) view.findViewById(R.id.time_of_sign);
            start_time = (TextView) view.findViewById(R.id.start_time);
        }

        public ViewHolder() {
        }
    }
}
