/*
 * Drives a two-group, swipeable expandable list of overtime records taken from one OverTimes
 * object: group 0 holds the unapproved entries and group 1 the approved ones. Only group 0 child
 * rows can swipe open their two menu items. Row taps and menu taps go to the inherited
 * onItemClickListener with the group and child positions. The group titles also feed the pinned
 * header through getHeaderState and configureHeader, and groupStatusMap keeps a click status for
 * each group for the PinnedHeaderExpandableListView.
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
import cn.com.sysarex.boss.bean.OverTimes;
import cn.com.sysarex.boss.utils.Contants;
import cn.com.sysarex.boss.view.swiplistutils.BaseSwipeExpandableListAdapter;
import cn.com.sysarex.boss.view.swiplistutils.PinnedHeaderExpandableListView;
import cn.com.sysarex.boss.view.swiplistutils.SwipeUtils;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 加班单详情
 */
public class OverTimeDanDeatilAdapter extends BaseSwipeExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter {

    private static final String TAG = "DanDeatilAdapter";

    private Context context;
    private OverTimes overTimes;
    private LayoutInflater inflater;
    /**
     * Queried in getHeaderState to tell whether a group is expanded.
     */
    private PinnedHeaderExpandableListView listView;
    /**
     * Group titles indexed by group position: 0 is unapproved and 1 is approved.
     */
    private String[] groupData={"未审批","已审批"};


    /**
     * Click status for each group, written by setGroupClickStatus; a group that was never written
     * reads as 0.
     */
    private SparseIntArray groupStatusMap=new SparseIntArray();


    public OverTimeDanDeatilAdapter(OverTimes overTimes, Context context, PinnedHeaderExpandableListView listView) {
        this.context = context;
        this.listView = listView;
        this.overTimes = overTimes;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public OverTimes getChild(int groupPosition, int childPosition) {
        // Group 1 reads the approved list, and any other position falls back to no_approve.
        if (groupPosition == 1) {
            return overTimes.getApproved().get(childPosition);
        }
        return overTimes.getNo_approve().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition,final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView=createChildrenView();
            holder=new ViewHolder(convertView);
            // The swipe layout and menu items are looked up here, because the ViewHolder
            // constructor fills only the text and image views.
            holder.swipe=(SwipeLayout)convertView.findViewById(R.id.swipe);
            holder.menu_item1=(LinearLayout)convertView.findViewById(R.id.menu_item1);
            holder.menu_item2=(LinearLayout)convertView.findViewById(R.id.menu_item2);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        OverTimes overTime = getChild(groupPosition, childPosition);
        // Re-enabled on every bind because a recycled view may come from group 1, where swipe is
        // turned off.
        holder.swipe.setSwipeEnabled(true);
        if (groupPosition==1) {
            holder.swipe.setSwipeEnabled(false);
        }
        if (groupPosition==0) {
            holder.check_time.setVisibility(View.INVISIBLE);
        }
        if (!Contants.isEmpty(overTime.getApprove_time())) {
            // substring keeps the first 10 characters, and a shorter string throws
            // StringIndexOutOfBoundsException; create_time below is cut the same way.
            holder.check_time.setText("审批时间："+overTime.getApprove_time().substring(0,10));
        }else {
            holder.check_time.setText("");
        }
        // The record's overtime date followed by its overtime range.
        holder.tv_startime.setText("加班时间：" + overTime.getOvertime_date() + "  " + overTime.getOvertime_range());
        holder.contents.setText(overTime.getOvertime_cause());
        holder.tv_type_time.setText("提交时间：" + overTime.getCreate_time().substring(0,10));
        // Reset to hidden on each bind so that a view recycled from group 1 does not leave the
        // approval icon or time showing; group 1 turns them back on below.
        holder.iv_is_agree.setVisibility(View.INVISIBLE);
        holder.check_time.setVisibility(View.INVISIBLE);
        holder.header_img.setVisibility(View.GONE);
        //如果显示第二个列表
        if (groupPosition==1) {
            holder.check_time.setVisibility(View.VISIBLE);
            holder.iv_is_agree.setVisibility(View.VISIBLE);
            // Status 1 shows the ischeck icon, and any other status shows ischeck_no.
            if (overTime.getStatus() == 1) {
                holder.iv_is_agree.setImageResource(R.mipmap.ischeck);
            }else {
                holder.iv_is_agree.setImageResource(R.mipmap.ischeck_no);
            }
        }
        // Registers the swipe layout and its two menu items, in that order, with the base adapter
        // on every bind; the listener captures this row's final group and child positions.
        this.addSwipeLayout(holder.swipe);
        List<LinearLayout> linearList=new ArrayList<>();
        linearList.add(holder.menu_item1);
        linearList.add(holder.menu_item2);
        this.setOnClickListener(holder.swipe, linearList, new SwipeUtils.OnClickListeners() {
            @Override
            public void onClick() {
                if (onItemClickListener!=null) {
                    onItemClickListener.onItemClick(groupPosition,childPosition);
                }
            }

            @Override
            public void onMenuItemCilck(int index) {
                // Passes on the menu index that SwipeUtils reports, together with the row's
                // positions.
                onItemClickListener.onMenuItemClick(groupPosition,childPosition,index);
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Matches getChild: group 1 counts the approved list, and any other group counts
        // no_approve.
        if (groupPosition==1) {
            return overTimes.getApproved().size();
        }
        return overTimes.getNo_approve().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData[groupPosition];
    }

    @Override
    public int getGroupCount() {
        // Null data gives no groups, and a null approved list gives only group 0, so only the
        // unapproved group is shown.
        if (overTimes == null) {
            return 0;
        }
        else if (overTimes.getApproved() == null) {
            return 1;
        }
        return groupData.length;//有几个组。（2个）
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView=createGroupView();
            // Group views use the no-argument holder, which has only title set.
            holder=new ViewHolder();
            holder.title=(TextView)convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        holder.title.setText(groupData[groupPosition]);
        // An empty group's title is hidden; a reused view shows it again for a group with rows.
        holder.title.setVisibility(View.VISIBLE);
        if (getChildrenCount(0)==0&&groupPosition==0) {
            holder.title.setVisibility(View.GONE);
        }if (groupPosition==1&&getChildrenCount(1)==0) {
            holder.title.setVisibility(View.GONE);
        }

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

    private View createChildrenView(){
        return inflater.inflate(R.layout.child_dandetail_item,null);
    }

    private View createGroupView(){
        return inflater.inflate(R.layout.group_item,null);
    }

    @Override
    public int getHeaderState(int groupPosition, int childPosition) {

        // For example, with 3 children, childPosition 2 returns 2 and positions 0 and 1 return 1.
        // With 0 children, childPosition -1 equals childCount-1, so it returns 2 before the
        // expansion check is reached.
        final int childCount = getChildrenCount(groupPosition);

        if(childPosition==childCount-1){
            //最后一个child，头部被推上去
            return 2;
        }else if(childPosition==-1&&!listView.isGroupExpanded(groupPosition)){
            //组未展开，不显示头部
            return 0;
        }else{
            //显示头部
            return 1;
        }
    }

    @Override
    public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
        // Only the title text is updated; the alpha argument is not applied.
        String groupData=this.groupData[groupPosition];
        TextView toptext=(TextView)header.findViewById(R.id.title);
        toptext.setText(groupData);
    }

    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        groupStatusMap.put(groupPosition, status);
    }

    @Override
    public int getGroupClickStatus(int groupPosition) {
        // indexOfKey guards the lookup so that a group with no stored status returns 0.
        if (groupStatusMap.indexOfKey(groupPosition)>=0) {
            return groupStatusMap.get(groupPosition);
        }else{
            return 0;
        }
    }


    /**
     * Shared by child and group rows: child rows fill the row views plus swipe and menus, and
     * group rows fill only title.
     */
    private class ViewHolder {
        SwipeLayout swipe;
         TextView tv_startime;
         TextView tv_endtime;
         TextView contents;
         TextView tv_type_time;
         ImageView iv_is_agree;//是否同意
         LinearLayout menu_item1,menu_item2;
        TextView title;
        ImageView header_img;
        TextView check_time;//审批时间

        public ViewHolder(View view) {
            tv_startime = (TextView) view.findViewById(R.id.tv_startime);
            contents = (TextView) view.findViewById(R.id.content);
            tv_type_time = (TextView) view.findViewById(R.id.tv_type_time);
            check_time = (TextView) view.findViewById(R.id.check_time);
            iv_is_agree = (ImageView) view.findViewById(R.id.iv_is_agree);
            header_img=(ImageView) view.findViewById(R.id.iv_headerimg);
        }


        public ViewHolder() {
        }
    }
}
