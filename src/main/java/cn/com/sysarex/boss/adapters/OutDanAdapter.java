/*
 * Lists employees in child_outdan_item rows, showing avatar, name, position, phone, negligence
 * count and job id. The inflater is built once in the constructor from the given context. Each
 * recycled row keeps its ViewHolder in the view tag, so view lookups run only when a row is first
 * inflated.
 */
package cn.com.sysarex.boss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.bean.EmployeeInfo;
import cn.com.sysarex.boss.utils.cutview.GlideRoundTransform;

import com.bumptech.glide.Glide;

import java.util.List;

public class OutDanAdapter extends BaseAdapter {

    private static final String TAG = "OutDanAdapter";
    /**
     * Belongs to the caller; getCount and getView read it directly, so changes appear after
     * notifyDataSetChanged.
     */
    private List<EmployeeInfo> list;
    private Context context;
    private LayoutInflater inflater;

    public OutDanAdapter(List<EmployeeInfo> lists, Context context) {
        this.list = lists;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.child_outdan_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EmployeeInfo employeeInfo = list.get(position);
        // The avatar loads rounded, with group3 used as both the placeholder and the error image.
        Glide.with(context)
                .load(employeeInfo.getAvatar())
                .transform(new GlideRoundTransform(context))
                .placeholder(R.mipmap.group3)
                .error(R.mipmap.group3)
                .into(holder.head_img);
        holder.name.setText(employeeInfo.getUser_name());
        // Position name and job id are written on every bind without a null check; a null job id
        // becomes the text null through string concatenation.
        holder.job.setText(employeeInfo.getPosition_name());
        holder.phone.setText(employeeInfo.getUser_mobile());
        holder.out_num.setText("过失单" + employeeInfo.getNegligence_count() + "件");
        // The join_date label shows the job id; for example, 1024 gives 工号 1024.
        holder.join_date.setText("工号 "+employeeInfo.getJob_id());
        return convertView;
    }

    /**
     * Holds every view looked up in the row layout, though getView writes only head_img, name,
     * job, phone, out_num and join_date.
     */
    private class ViewHolder {
        LinearLayout contents;
        TextView name;
        TextView out_num;
        TextView join_date;
        TextView phone;
        TextView id_card;
        ImageView head_img;
        TextView job;
        ImageView calandar;

        public ViewHolder(View view) {
            contents = (LinearLayout) view.findViewById(R.id.contents);
            name = (TextView) view.findViewById(R.id.name);
            out_num = (TextView) view.findViewById(R.id.out_num);
            join_date = (TextView) view.findViewById(R.id.join_date);
            phone = (TextView) view.findViewById(R.id.phone);
            id_card = (TextView) view.findViewById(R.id.id_card);
            head_img = (ImageView) view.findViewById(R.id.head_img);
            job = (TextView) view.findViewById(R.id.job);
            calandar = (ImageView) view.findViewById(R.id.calandar);
        }

        public ViewHolder() {
        }
    }
}
