/*
 * Flat list adapter that shows one row for each StoreInfo in mStoreList, reusing the
 * child_storedetail_item layout. getView resets each row to the gray look with empty texts and
 * then fills it from the store at that position. For stores whose status is neither 0 nor 2, it
 * also applies the normal look and attaches three handlers: the row opens EmployeeListActivity,
 * and the two buttons open RecordHistoryActivity and StoreSettingActivity with the store id.
 * getItem returns null and every item id is 0, so stores cannot be fetched back through the
 * adapter.
 */
package cn.com.sysarex.boss.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.activitys.EmployeeListActivity;
import cn.com.sysarex.boss.activitys.RecordHistoryActivity;
import cn.com.sysarex.boss.activitys.StoreSettingActivity;
import cn.com.sysarex.boss.bean.StoreInfo;
import cn.com.sysarex.boss.utils.Contants;
import cn.com.sysarex.boss.view.swiplistutils.PinnedHeaderExpandableListView;

import java.util.List;

public class StoreListAdapter extends BaseAdapter {

    /**
     * The caller's list, held by reference. getCount and getView read it on each call, and the row
     * handler reads it again at click time.
     */
    private List<StoreInfo> mStoreList;
    /**
     * Sent as the store_title extra when the setting button opens StoreSettingActivity.
     */
    private String mBrand_title;
    private Context context;
    private LayoutInflater inflater;
    private PinnedHeaderExpandableListView listView;
    /**
     * 门店列表Adapter
     *
     * @param storeList     门店list
     * @param context      上下文
     * @param listView     列表实现
     * @param brand_Title 品牌名字，
     */
    public StoreListAdapter(List<StoreInfo> storeList, Context context,
                            PinnedHeaderExpandableListView listView, String brand_Title) {
        this.mStoreList = storeList;
        this.context = context;
        this.listView = listView;
        this.mBrand_title = brand_Title;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mStoreList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so getItem gives no access to the stores.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflated through View.inflate with the parent's context and a null root. The ViewHolder
        // and its looked-up views are kept as the view's tag so recycled rows can reuse them.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.child_storedetail_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows may hold the checked styling, texts and click handlers of an earlier store,
        // so every row starts from the gray look with none of them.
        viewHolder.reset();
        // With an empty list or a null entry at this position, the row stays exactly as reset()
        // left it: empty texts and the gray look with no handlers.
        if (mStoreList.size()!=0) {
            final StoreInfo storeInfo = mStoreList.get(position);
            if (storeInfo != null) {
                viewHolder.store_name.setText(storeInfo.getStore_name());
                viewHolder.store_address.setText(storeInfo.getStore_address());
                // The counts are ints turned into text by appending an empty string, e.g. 12
                // becomes "12".
                viewHolder.store_sign_count.setText(storeInfo.getCount() + "");
                viewHolder.store_nosign_count.setText(storeInfo.getNo_sign_count() + "");
                // Status 0 or 2 shows the 未审核 label and leaves the row gray with no handlers. Any
                // other value, e.g. 1, gets normal() and all three click handlers.
                if (storeInfo.getStatus() == 2 || storeInfo.getStatus() == 0) {
                    viewHolder.logo.setImageResource(R.mipmap.store_no_check);
                    viewHolder.store_is_check.setText("未审核");
                } else {
                    viewHolder.logo.setImageResource(R.mipmap.store_checked);
                    viewHolder.store_is_check.setText("");
                    viewHolder.normal();
                    // Unlike the two buttons below, this reads mStoreList.get(position) at click
                    // time. If the list changes before the click, it uses whatever store is then
                    // at that position.
                    viewHolder.linear_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //员工列表
                            Intent intent = new Intent(context, EmployeeListActivity.class);
                            intent.putExtra("store_id", mStoreList.get(position).getStore_id());
                            intent.putExtra("title",mStoreList.get(position).getStore_name());
                            // The Intent is built with the adapter's context but started from the
                            // parent's context.
                            parent.getContext().startActivity(intent);
                        }
                    });

                    // storeInfo is captured when the row is bound, so this button and the setting
                    // button use the store shown at that time, not the list's current entry at
                    // this position.
                    viewHolder.record.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //执勤记录
                            Intent intent = new Intent(context, RecordHistoryActivity.class);
                            intent.putExtra("store_id", storeInfo.getStore_id());
                            context.startActivity(intent);
                        }
                    });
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
            }
        }
        return convertView;
    }

    /**
     * Views of one inflated row, looked up once in the constructor; title, menu_item1 and
     * menu_item2 are never assigned.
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
        LinearLayout linear_item;
        ImageView iv_address;
        ImageView iv_person;
        ImageView iv_sign_no;


        public ViewHolder() {

        }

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
            linear_item = (LinearLayout) view.findViewById(R.id.linear_item);

        }

        /**
         * Blanks the four texts, drops all three click handlers and applies the gray look. Rows
         * for null entries keep this state as it is, and unreviewed stores keep it apart from
         * their filled-in texts.
         */
        public void reset() {
            store_name.setText("");
            store_address.setText("");
            store_sign_count.setText("");
            store_nosign_count.setText("");
            linear_item.setOnClickListener(null);
            record.setOnClickListener(null);
            setting.setOnClickListener(null);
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
         * The checked look, applied after reset() for reviewed stores: black texts, a hidden
         * store_is_check, red and green button borders, and checked icons.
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


}
