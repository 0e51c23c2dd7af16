/*
 * Shows employees in a swipeable list; each row has a photo, name, position, phone, negligence
 * count, job number and contract countdown, plus two swipe menu buttons whose labels and colour
 * depend on whether the employee has signed. generateView inflates a row and stores its ViewHolder
 * as the tag, and fillValues reads that tag back, so fillValues needs a view made by generateView.
 * A menu tap closes the row's SwipeLayout and passes the row position and menu index to the
 * inherited onItemClickListener.
 */
package cn.com.sysarex.boss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.bean.EmployeeInfo;
import cn.com.sysarex.boss.utils.CalendarUtils;
import cn.com.sysarex.boss.utils.cutview.GlideRoundTransform;
import cn.com.sysarex.boss.view.swiplistutils.BaseSwipeListAdapter;
import cn.com.sysarex.boss.view.swiplistutils.SwipeUtils;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工适配器
 */
public class EmployeeAdapter extends BaseSwipeListAdapter {
    private Context context;
    private List<EmployeeInfo> list;

    public EmployeeAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row returns the same id: the SwipeLayout inside child_emp_list_item that the swipe
        // base class works with.
        return R.id.swipe;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public EmployeeInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.child_emp_list_item, null);
        ViewHolder holder = new ViewHolder(v);
        v.setTag(holder);
        return v;
    }

    @Override
    public void fillValues(int position, View convertView) {
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        EmployeeInfo employeeInfo = getItem(position);

        holder.name.setText(employeeInfo.getUser_name());

        if (employeeInfo.getPosition_name() != null)
            holder.job.setText(employeeInfo.getPosition_name());

        holder.phone.setText(employeeInfo.getUser_mobile());

        // start_time shows the negligence count; a count of 3 gives "过失单3件".
        holder.start_time.setText("过失单" + employeeInfo.getNegligence_count() + "件");

        if(employeeInfo.getJob_id()!=null)holder.job_num.setText("工号: "+employeeInfo.getJob_id());

        // is_sign 0 counts as unsigned; any other value takes the signed branch, with its own
        // labels, colour and countdown.
        if (employeeInfo.getIs_sign() == 0) {//未签约
            holder.menu_item_tv1.setText("辞退");
            holder.menu_item_tv2.setText("签约");
            //对应背景色
            holder.menu_item2.setBackground(context.getResources().getDrawable(R.color.green));
            // When sign_contract_day is zero or negative, the size of the list
            // CalendarUtils.getMonthDays returns for the current year and month is shown instead;
            // for a list of 31 entries the text is "距离签约还剩31天".
            if (employeeInfo.getSign_contract_day() <= 0) {
                //本月天数
                holder.time_of_sign.setText("距离签约还剩" + CalendarUtils.getMonthDays(CalendarUtils
                        .getNowYear(), CalendarUtils.getNowMonth()).size() + "天");
            } else {
                holder.time_of_sign.setText("距离签订合同" + employeeInfo.getSign_contract_day() +
                        "天");
            }
        } else {//已签约
            holder.menu_item_tv1.setText("解约");
            holder.menu_item_tv2.setText("续约");
            //对应背景色
            holder.menu_item2.setBackground(context.getResources().getDrawable(R.color
                    .actionsheet_blue));
            // Signed rows show contract_end_day as it stands, so 12 gives "合同到期还剩12天".
            holder.time_of_sign.setText("合同到期还剩" + employeeInfo.getContract_end_day() + "天");
        }
        // Glide loads the photo through GlideRoundTransform and shows the group mipmap both while
        // loading and when loading fails.
        Glide.with(context).load(employeeInfo.getUser_photo()).transform
                (new GlideRoundTransform(context))
                .placeholder(R.mipmap.group).error(R.mipmap.group).into(holder.head_img);

        //给linearList添加按钮，来实现点击事件
        List<LinearLayout> linearList = new ArrayList<>();
        linearList.add(holder.menu_item1);
        linearList.add(holder.menu_item2);

        // The buttons are handed to the base class helper in the order menu_item1, menu_item2,
        // together with the callbacks; a plain row click does nothing here.
        setOnClickListener(linearList, new SwipeUtils.OnClickListeners() {
            @Override
            public void onClick() {

            }

            @Override
            public void onMenuItemCilck(int menu_position) {
                //点击之后自动关闭
                holder.swipe.close();
                // The listener is checked for null because it may never have been set; position is
                // captured from this bind call.
                if (onItemClickListener != null)
                    onItemClickListener.onMenuItemClick(position, menu_position);

            }
        });
    }

    private class ViewHolder {
        //滑动的布局swipe
        SwipeLayout swipe;
        //底部的两个按钮
        LinearLayout menu_item2,menu_item1;
        //底部两个menu
        TextView menu_item_tv1,menu_item_tv2;
        //头像
        ImageView head_img;
        //姓名
        TextView name;
        //职位
        TextView job;
        //电话
        TextView phone;
        //合同时间
        TextView time_of_sign;
        //过失单
        TextView start_time;
        //工号
        TextView job_num;

        /**
         * The empty constructor leaves every field null; only the View constructor fills them.
         */
        public ViewHolder() {
        }

        public ViewHolder(View view) {
            swipe = (SwipeLayout) view.findViewById(R.id.swipe);
            menu_item2 = (LinearLayout) view.findViewById(R.id.menu_item2);
            menu_item1 = (LinearLayout) view.findViewById(R.id.menu_item1);
            menu_item_tv1 = (TextView) view.findViewById(R.id.menu_item_tv1);
            menu_item_tv2 = (TextView) view.findViewById(R.id.menu_item_tv2);
            head_img = (ImageView) view.findViewById(R.id.head_img);
            name = (TextView) view.findViewById(R.id.name);
            job_num = (TextView) view.findViewById(R.id.job_num);
            job = (TextView) view.findViewById(R.id.job);
            phone = (TextView) view.findViewById(R.id.phone);
            time_of_sign = (TextView) view.findViewById(R.id.time_of_sign);
            start_time = (TextView) view.findViewById(R.id.start_time);
        }
    }


}
