/*
 * Shows leave requests from one Leaves object in a two-group expandable list with a pinned header:
 * group 0 holds entries from getNo_approve (未审批) and group 1 holds entries from getApproved (已审批).
 * Child rows can be swiped open only in group 0, and approved rows also show the approval time and
 * an agree or reject icon chosen by status. Row clicks and taps on the two menu buttons go to the
 * inherited onItemClickListener with the group and child positions. The pinned header list calls
 * getHeaderState and configureHeader, and the click status of each group is kept in
 * groupStatusMap.
 */
package cn.com.sysarex.boss.adapters;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.bean.Leaves;
import cn.com.sysarex.boss.utils.Contants;
import cn.com.sysarex.boss.view.swiplistutils.BaseSwipeExpandableListAdapter;
import cn.com.sysarex.boss.view.swiplistutils.PinnedHeaderExpandableListView;
import cn.com.sysarex.boss.view.swiplistutils.SwipeUtils;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

public class LeaveDanDeatilAdapter extends BaseSwipeExpandableListAdapter implements
        PinnedHeaderExpandableListView.HeaderAdapter {
    private static final String TAG = "DanDeatilAdapter";
    private Context context;
    private LayoutInflater inflater;
    private PinnedHeaderExpandableListView listView;
    //组数据
    private String[] groupData = {"未审批", "已审批"};
    /**
     * Holds a status for each group position as set through setGroupClickStatus; a group never set
     * reads as 0.
     */
    private SparseIntArray groupStatusMap = new SparseIntArray();

    private Leaves leaves;

    public LeaveDanDeatilAdapter(Leaves leave, Context context,
                                 PinnedHeaderExpandableListView listView) {
        this.context = context;
        this.listView = listView;
        this.leaves = leave;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public Leaves getChild(int groupPosition, int childPosition) {
        // Every group other than 1 reads the unapproved list, so getChild and getChildrenCount
        // both treat group 0 as the default.
        if (groupPosition == 1) {
            return leaves.getApproved().get(childPosition);
        } else {
            return leaves.getNo_approve().get(childPosition);
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * One holder class serves both kinds of row: group rows fill only title, and child rows fill
     * the other fields.
     */
    private class ViewHolder {
        TextView tv_startime;//开始时间

        TextView tv_endtime;

        TextView contents;//内容

        TextView tv_type_time;//申请时间

        TextView check_time;//审核时间

        ImageView iv_is_agree;//是否同意

        ImageView iv_headerimg;//头像

        SwipeLayout swipe;//滑动布局

        LinearLayout menu_item2, menu_item1;

        //组视图

        TextView title;


        public ViewHolder() {
        }

        public ViewHolder(View view) {
            this.tv_startime = (TextView) view.findViewById(R.id.tv_startime);
            this.contents = (TextView) view.findViewById(R.id.content);
            this.tv_type_time = (TextView) view.findViewById(R.id.tv_type_time);
            this.check_time = (TextView) view.findViewById(R.id.check_time);
            this.iv_is_agree = (ImageView) view.findViewById(R.id.iv_is_agree);
            this.iv_headerimg = (ImageView) view.findViewById(R.id.iv_headerimg);
        }

    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean
            isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = createChildrenView();
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // The ViewHolder(View) constructor does not set swipe, menu_item1 or menu_item2, so
            // they are looked up here right after it.
            holder.swipe = (SwipeLayout) convertView.findViewById(R.id.swipe);
            holder.menu_item1 = (LinearLayout) convertView.findViewById(R.id.menu_item1);
            holder.menu_item2 = (LinearLayout) convertView.findViewById(R.id.menu_item2);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Leaves leave = getChild(groupPosition, childPosition);
        //允许滑动
        holder.swipe.setSwipeEnabled(true);

        if (groupPosition == 1) {
            holder.swipe.setSwipeEnabled(false);
        }
        //时间
        if (!Contants.isEmpty(leave.getApprove_time()))
            holder.check_time.setText("审批时间：" + leave.getApprove_time().substring(0, 10));
        else
            holder.check_time.setText("");

        // The times are cut at fixed offsets, so they must be at least 16 characters long in a
        // form like yyyy-MM-dd HH:mm. Characters 0–10 give the date and 11–16 give the hour and
        // minute: a start of "yyyy-MM-dd 09:30:00" and an end of "yyyy-MM-dd 18:00:00" show "时间:
        // yyyy-MM-dd   09:30-18:00". Only the start date is shown.
        holder.tv_startime.setText("时间: " + leave.getLeave_start_time().substring(0,
                10) + "   " +
                leave.getLeave_start_time().substring(11, 16) + "-" +
                leave.getLeave_end_time().substring(11, 16));

        holder.contents.setText(leave.getLeave_cause());

        holder.tv_type_time.setText("提交时间：" + leave.getCreate_time().substring(0, 10));

        // Both views are hidden on every row first and shown again below only for group 1, so
        // reused approved rows don't keep them visible in group 0.
        holder.check_time.setVisibility(View.INVISIBLE);
        holder.iv_is_agree.setVisibility(View.INVISIBLE);

        Glide.with(context).load(leave.getPicture()).placeholder(R.mipmap.group).error(R.mipmap.group)
                .centerCrop().into(holder.iv_headerimg);

        if (groupPosition == 1) {
            holder.iv_is_agree.setVisibility(View.VISIBLE);
            holder.check_time.setVisibility(View.VISIBLE);
            // A status of 1 shows the ischeck icon; any other status shows ischeck_no.
            if (leave.getStatus() == 1) {
                holder.iv_is_agree.setImageResource(R.mipmap.ischeck);
            } else {
                holder.iv_is_agree.setImageResource(R.mipmap.ischeck_no);
            }
        }

        // The swipe layout is passed to the base class at each bind before the row click and the
        // two menu buttons are wired through setOnClickListener.
        addSwipeLayout(holder.swipe);

        //给linearList添加按钮，来实现点击事件
        final List<LinearLayout> linearList = new ArrayList<>();
        linearList.add(holder.menu_item1);
        linearList.add(holder.menu_item2);
        setOnClickListener(holder.swipe, linearList, new SwipeUtils.OnClickListeners() {
            @Override
            public void onClick() {
                // groupPosition and childPosition are final parameters captured from this bind, so
                // each callback reports the row it was set on.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(groupPosition, childPosition);
            }

            @Override
            public void onMenuItemCilck(int menuId) {
                if (onItemClickListener != null)
                    onItemClickListener.onMenuItemClick(groupPosition, childPosition, menuId);
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition == 1) {
            return leaves.getApproved().size();
        } else {
            return leaves.getNo_approve().size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData[groupPosition];
    }

    @Override
    public int getGroupCount() {
        // No Leaves object gives 0 groups. A null approved list gives 1, so only the unapproved
        // group is asked for and getApproved is never read. Otherwise there are 2 groups, one for
        // each entry of groupData.
        if (leaves == null) {
            return 0;
        } else if (leaves.getApproved() == null) {
            return 1;
        }

        return groupData.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup
            parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = createGroupView();
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(groupData[groupPosition]);

        // A group with no children keeps its row but hides its title; a reused view shows it again.
        holder.title.setVisibility(View.VISIBLE);
        if (getChildrenCount(0) == 0 && groupPosition == 0)
            holder.title.setVisibility(View.GONE);
        // The position test comes first, so the short-circuit reads getApproved only when group 1
        // is drawn.
        if (groupPosition == 1 && getChildrenCount(1) == 0)
            holder.title.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 创建子视图
     */
    private View createChildrenView() {

        return inflater.inflate(R.layout.child_dandetail_item, null);
    }

    private View createGroupView() {

        return inflater.inflate(R.layout.group_item, null);
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // Gives 2 on the last child of a group, 0 on the group row itself (childPosition -1) while
        // that group is collapsed, and 1 otherwise. With 3 children, childPosition 2 gives 2 and
        // childPositions 0 and 1 give 1. With 0 children, childCount - 1 is -1, so the group row
        // gives 2 even when collapsed.
        final int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1
                && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        // This local variable hides the field of the same name, which is reached only through
        // this.groupData; alpha is not used.
        String groupData = this.groupData[groupPosition];
        TextView toptext = (TextView) header
                .findViewById(R.id.title);
        toptext.setText(groupData);
    }

    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        groupStatusMap.put(groupPosition, status);
    }

    @Override
    public int getGroupClickStatus(int groupPosition) {
        // indexOfKey tells a group that was set apart from one never set, and a group never set
        // returns 0.
        if (groupStatusMap.indexOfKey(groupPosition) >= 0) {
            return groupStatusMap.get(groupPosition);
        } else {
            return 0;
        }
    }
}
