/*
 * Binds brands and their stores into a two-level swipeable expandable list: each Brand in
 * brandList is a group whose header shows the brand name, and each StoreInfo from that brand's
 * store list is a child row. A child row is first reset to the gray unreviewed look and then
 * filled from its store. Only stores whose status is neither 0 nor 2 get the normal look, swiping,
 * and row and menu callbacks through onItemClickListener. Those stores also get two buttons that
 * open RecordHistoryActivity or StoreSettingActivity with the store id. The pinned-header methods
 * report a header state for each position and keep a click status for each group in a sparse map.
 */
package cn.com.sysarex.boss.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.activitys.RecordHistoryActivity;
import cn.com.sysarex.boss.activitys.StoreSettingActivity;
import cn.com.sysarex.boss.bean.Brand;
import cn.com.sysarex.boss.bean.StoreInfo;
import cn.com.sysarex.boss.utils.Contants;
import cn.com.sysarex.boss.view.swiplistutils.BaseSwipeExpandableListAdapter;
import cn.com.sysarex.boss.view.swiplistutils.PinnedHeaderExpandableListView;
import cn.com.sysarex.boss.view.swiplistutils.SwipeUtils;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌详情页面适配器
 */
public class StoreDetailAdapter extends BaseSwipeExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter {

    /**
     * The caller's list, held by reference. Group position i maps to brandList.get(i), and its
     * children map to that brand's getStoreInfoList(), so every call reads whatever the list holds
     * at that moment.
     */
    private List<Brand> brandList;
    /**
     * Passed as the store_title extra when the setting button opens StoreSettingActivity.
     */
    private String mBrand_title;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Queried in getHeaderState for whether a group is expanded.
     */
    private PinnedHeaderExpandableListView listView;


    /**
     * Click status keyed by group position, written by setGroupClickStatus and read by
     * getGroupClickStatus; positions never set read as 0.
     */
    private SparseIntArray groupStatusMap = new SparseIntArray();

    /**
     * 带滑动的门店列表Adapter
     *
     * @param brandList    品牌list
     * @param context      上下文
     * @param listView     列表实现
     * @param brand_Title 品牌名字，
     */
    public StoreDetailAdapter(List<Brand> brandList, Context context,
                              PinnedHeaderExpandableListView listView, String brand_Title) {
        this.brandList = brandList;
        this.context = context;
        this.listView = listView;
        this.mBrand_title = brand_Title;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public StoreInfo getChild(int groupPosition, int childPosition) {
        // There is no bounds check here, so an out-of-range group or child position makes List.get
        // throw IndexOutOfBoundsException.
        return brandList.get(groupPosition).getStoreInfoList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports id 0, consistent with hasStableIds returning false.
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;
        // A new row is inflated once and its views are gathered into a ViewHolder kept as the
        // view's tag; recycled rows reuse that holder. The swipe layout and the two menu items are
        // looked up here, not in the ViewHolder constructor, and reset() needs swipe to be set.
        if (convertView == null) {
            convertView = createChildrenView();
            viewHolder = new ViewHolder(convertView);
            viewHolder.swipe = (SwipeLayout) convertView.findViewById(R.id.swipe);
            viewHolder.menu_item1 = (LinearLayout) convertView.findViewById(R.id.menu_item1);
            viewHolder.menu_item2 = (LinearLayout) convertView.findViewById(R.id.menu_item2);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Rows are recycled, so a view may still carry the black text, hidden label, checked icons
        // and click handlers of an earlier checked store. Resetting to the gray look first means
        // only checked stores get normal() and the handlers below.
        viewHolder.reset();

        StoreInfo storeInfo = getChild(groupPosition, childPosition);
        viewHolder.store_name.setText(storeInfo.getStore_name());
        viewHolder.store_address.setText(storeInfo.getStore_address());
        // The counts are ints, and appending an empty string turns them into text, e.g. 5 becomes
        // "5".
        viewHolder.store_sign_count.setText(storeInfo.getCount() + "");
        viewHolder.store_nosign_count.setText(storeInfo.getNo_sign_count() + "");
        // Status 0 or 2 counts as not reviewed: the row keeps the gray look from reset(), gets the
        // 未审核 label, cannot swipe and has no click handlers. Any other status, e.g. 1, takes the
        // else branch.
        if (storeInfo.getStatus() == 2 || storeInfo.getStatus() == 0) {
            viewHolder.swipe.setSwipeEnabled(false);
            viewHolder.logo.setImageResource(R.mipmap.store_no_check);
            viewHolder.store_is_check.setText("未审核");
        } else {
            viewHolder.logo.setImageResource(R.mipmap.store_checked);
            viewHolder.store_is_check.setText("");
            // Must come after reset(): it hides store_is_check and replaces the gray colors and
            // icons with the checked look.
            viewHolder.normal();
            viewHolder.swipe.setSwipeEnabled(true);
            // Swiping is turned back on explicitly because a recycled row may have been disabled
            // earlier for an unreviewed store.
            addSwipeLayout(viewHolder.swipe);
            List<LinearLayout> linearList = new ArrayList<>();
            linearList.add(viewHolder.menu_item1);
            linearList.add(viewHolder.menu_item2);

            // A row tap reports (groupPosition, childPosition) only when a listener is set. A menu
            // item tap reports the same positions plus the index passed in by the base class.
            setOnClickListener(viewHolder.swipe, linearList, new SwipeUtils.OnClickListeners() {
                @Override
                public void onClick() {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(groupPosition, childPosition);
                    }
                }

                @Override
                public void onMenuItemCilck(int index) {
                    onItemClickListener.onMenuItemClick(groupPosition, childPosition, index);
                }
            });

            // The handler captures storeInfo at bind time, so a later click opens the history of
            // the store this row showed when it was drawn.
            viewHolder.record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //执勤记录
                    Intent intent = new Intent(context, RecordHistoryActivity.class);
                    intent.putExtra("store_id", storeInfo.getStore_id());
                    context.startActivity(intent);
                }
            });
            // Opens StoreSettingActivity with the bound store's id and the adapter's brand title.
            viewHolder.setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //门店设置
                    Intent intent = new Intent(context, StoreSettingActivity.class);
                    intent.putExtra("store_id", storeInfo.getStore_id());
                    intent.putExtra("store_title", mBrand_title);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Logs the size at error level on every call, including the calls made from
        // getHeaderState.
        Log.e("ExpandableAdapter", "getChildrenCount: " + brandList.get(groupPosition).getStoreInfoList().size());
        return brandList.get(groupPosition).getStoreInfoList().size();
    }

    @Override
    public Brand getGroup(int groupPosition) {
        return brandList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return brandList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView,
                             ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Group rows use the no-argument ViewHolder and fill only title. Their other fields
            // stay null, so reset() and normal() are only called on child holders.
            convertView = createGroupView();
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(getGroup(groupPosition).getBrand_name());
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

    private View createChildrenView() {
        // Inflated with a null parent, so the root's layout_* attributes are not resolved against
        // a parent at inflation.
        return inflater.inflate(R.layout.child_storedetail_item, null);
    }

    private View createGroupView() {
        return inflater.inflate(R.layout.group_item, null);
    }


    /**
     * Holds a row's views, found once for each inflated view; title is used only by group rows,
     * and the other fields only by child rows.
     */
    private class ViewHolder {
        TextView store_name;
        TextView store_address;
        TextView store_sign_count;
        TextView store_nosign_count;
        TextView store_is_check;
        TextView title;
        TextView record;
        TextView setting;
        ImageView logo;

        LinearLayout menu_item1;
        LinearLayout menu_item2;
        ImageView iv_address;
        ImageView iv_person;
        ImageView iv_sign_no;

        SwipeLayout swipe;

        public ViewHolder() {

        }

        /**
         * Looks up the child row's text and image views; getChildView assigns swipe, menu_item1
         * and menu_item2 after this constructor runs.
         */
        public ViewHolder(View view) {
            store_name = (TextView) view.findViewById(R.id.store_name);
            store_address = (TextView) view.findViewById(R.id.store_address);
            store_sign_count = (TextView) view.findViewById(R.id.store_sign_count);
            store_nosign_count = (TextView) view.findViewById(R.id.store_nosign_count);
            store_is_check = (TextView) view.findViewById(R.id.store_is_check);
            record = (TextView) view.findViewById(R.id.record);
            setting = (TextView) view.findViewById(R.id.set);
            logo = (ImageView) view.findViewById(R.id.logo);
            iv_address = (ImageView) view.findViewById(R.id.iv_address);
            iv_person = (ImageView) view.findViewById(R.id.iv_person);
            iv_sign_no = (ImageView) view.findViewById(R.id.iv_sign_no);

        }

        /**
         * Gray, unchecked look. Makes store_is_check visible and drops an earlier store's handlers.
         */
        public void reset() {
            // This reset leaves the texts alone, since getChildView always rewrites the name,
            // address and counts right after it. It also removes the touch listener on the swipe
            // layout.
            record.setOnClickListener(null);
            setting.setOnClickListener(null);
            swipe.setOnTouchListener(null);
            store_name.setTextColor(Contants.getColor(context, R.color.gray));
            store_address.setTextColor(Contants.getColor(context, R.color.gray));
            store_sign_count.setTextColor(Contants.getColor(context, R.color.gray));
            store_nosign_count.setTextColor(Contants.getColor(context, R.color.gray));
            store_is_check.setVisibility(View.VISIBLE);
            store_is_check.setTextColor(Contants.getColor(context, R.color.gray));

            record.setBackground(context.getResources().getDrawable(R.drawable.border_gray_small));
            setting.setBackground(context.getResources().getDrawable(R.drawable.border_gray_small));

            setting.setTextColor(Contants.getColor(context, R.color.gray));
            record.setTextColor(Contants.getColor(context, R.color.gray));
            logo.setImageResource(R.mipmap.store_no_check);

            iv_address.setImageResource(R.mipmap.address_check_no);
            iv_person.setImageResource(R.mipmap.no_checked_person);
            iv_sign_no.setImageResource(R.mipmap.sign_no_no_checked);

        }

        /**
         * The checked look: black texts, a hidden store_is_check, a red-bordered record button and
         * a green-bordered setting button, and checked icons. It is only called after reset() for
         * a reviewed store.
         */
        public void normal() {
            store_name.setTextColor(Contants.getColor(context, R.color.black));
            store_address.setTextColor(Contants.getColor(context, R.color.black));
            store_sign_count.setTextColor(Contants.getColor(context, R.color.black));
            store_nosign_count.setTextColor(Contants.getColor(context, R.color.black));
            store_is_check.setVisibility(View.GONE);

            record.setBackground(context.getResources().getDrawable(R.drawable.border_red_small));
            setting.setBackground(context.getResources().getDrawable(R.drawable.border_green_small));

            setting.setTextColor(Contants.getColor(context, R.color.actionsheet_blue));
            record.setTextColor(Contants.getColor(context, R.color.little_red));
            logo.setImageResource(R.mipmap.store_checked);

            iv_address.setImageResource(R.mipmap.address_checked);
            iv_person.setImageResource(R.mipmap.checked_person);
            iv_sign_no.setImageResource(R.mipmap.sign_no_checked);
        }


    }


    /**
     * --------------------------- 以下都是设置粘性父布局头部的
     */


    @Override
    public int getHeaderState(int groupPosition, int childPosition) {
        // Returns 2 when childPosition is the group's last child and 0 otherwise. With 3 stores,
        // childPosition 2 gives 2, while 0 or 1 give 0. For an empty group, childCount - 1 is -1,
        // so the group row itself (childPosition -1) gives 2.
        final int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1
                && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 0;
        }

    }

    @Override
    public void configureHeader(View header, int groupPosition,
                                int childPosition, int alpha) {
        String groupData = brandList.get(groupPosition).getBrand_name();

    }

    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        // Overwrites any earlier status for the same position.
        groupStatusMap.put(groupPosition, status);
    }

    @Override
    public int getGroupClickStatus(int groupPosition) {
        // indexOfKey is negative for a position that was never set, and that position reads as 0.
        if (groupStatusMap.indexOfKey(groupPosition) >= 0) {
            return groupStatusMap.get(groupPosition);
        } else {
            return 0;
        }
    }

}
