/*
 * Backs a pinned-section ListView whose rows are group headers (type 1) and child rows (type 0),
 * and lets the user tick children or whole groups. It has two modes. In store mode, Brand headers
 * sit over StoreInfo children grouped by brand id. In employee mode, StoreInfo headers sit over
 * EmployeeInfo children grouped by store id. Selection is held as two lists of row positions, one
 * for children and one for headers, and callers read them through the getters. getView resets a
 * recycled holder, then initStoreList or initEmpList fills the row and attaches click listeners.
 * Those listeners call sectionAdd, sectionRemove, itemAdd or itemRemove, which update both lists
 * together and then call notifyDataSetChanged.
 */
package cn.com.sysarex.boss.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.bean.Brand;
import cn.com.sysarex.boss.bean.EmployeeInfo;
import cn.com.sysarex.boss.bean.StoreInfo;
import cn.com.sysarex.boss.bean.TestEneity;
import cn.com.sysarex.boss.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选单选分组列表Adapter
 */

public class AgreeAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private static final String TAG = "AgreeAdapter";
    private Context context;
    /**
     * Each entry's type picks the row kind, and its text holds the bean. The cast used on text
     * depends on is_store and type, so a row whose bean does not match its mode and type fails
     * with ClassCastException.
     */
    private List<TestEneity> list;
    /**
     * is_single makes every tap replace the earlier selection. is_store picks the bean types and
     * the id used to group rows, and it never changes after construction.
     */
    private boolean is_single, is_store;
    /**
     * Both lists hold positions in list, not ids, so reordering or replacing list entries makes
     * the stored selections point at other rows.
     */
    private List<Integer> selectItemList, selectSectionList;

    /**
     * Keeps the caller's list as given and starts with nothing selected.
     */
    public AgreeAdapter(Context context, List<TestEneity> list, boolean is_single, boolean is_store) {
        this.context = context;
        this.list = list;
        this.is_store = is_store;
        this.is_single = is_single;
        selectItemList = new ArrayList<>();
        selectSectionList = new ArrayList<>();
    }

    /**
     * 区域选项全部选中
     *
     * @param pos  选中的区域position
     * @param sectionId 选中的区域ID
     */
    private void sectionAdd(int pos, String sectionId) {
        // Records the header position, then adds every child of that group that is not yet
        // selected; the contains check keeps positions unique. For example, tapping a brand header
        // at row 0 with stores at rows 1 to 3 while row 2 is already selected adds rows 1 and 3.
        selectSectionList.add(pos);
        if (is_store) {
            // In store mode a child belongs to the group when its StoreInfo brand id equals
            // sectionId.
            for (int i = 0; i < list.size(); i++) {
                if (!selectItemList.contains(i) && list.get(i).type == 0) {
                    StoreInfo storeInfo = (StoreInfo) list.get(i).text;
                    if (storeInfo.getBrand_id().equals(sectionId)) {
                        selectItemList.add(i);
                    }
                }
            }
        } else {
            // In employee mode a child belongs to the group when its EmployeeInfo store id equals
            // sectionId.
            for (int i = 0; i < list.size(); i++) {
                if (!selectItemList.contains(i) && list.get(i).type == 0) {
                    EmployeeInfo employeeInfo = (EmployeeInfo) list.get(i).text;
                    if (employeeInfo.getStore_id().equals(sectionId)) {
                        selectItemList.add(i);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 区域选项全部取消
     *
     * @param pos  取消的区域position
     * @param sectionId 取消的区域ID
     */
    private void sectionRemove(int pos, String sectionId) {
        // The cast to Integer makes List.remove remove the value pos, not the element at index
        // pos; without it the call would remove the wrong entry or throw for a large position.
        selectSectionList.remove((Integer) pos);
        if (is_store) {
            // Unticks every selected child of this group and leaves selected children of other
            // groups alone.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).type == 0) {
                    StoreInfo storeInfo = (StoreInfo) list.get(i).text;
                    if (selectItemList.contains(i) && storeInfo.getBrand_id().equals(sectionId)) {
                        selectItemList.remove((Integer) i);
                    }
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).type == 0) {
                    EmployeeInfo employeeInfo = (EmployeeInfo) list.get(i).text;
                    if (selectItemList.contains(i) && employeeInfo.getStore_id().equals(sectionId)) {
                        selectItemList.remove((Integer) i);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 点击item选项选中
     *
     * @param pos  点击item的区域position
     * @param sectionId 点击item的区域ID
     */
    private void itemAdd(int pos, String sectionId) {
        // n counts selected children whose parent id equals sectionId. When n reaches the header's
        // child count the header is ticked too; for example, a brand with 3 stores and 2 already
        // selected gets ticked on the third tap.
        selectItemList.add(pos);
        // itemAdd does not check whether pos is already present, so the multi-select listeners
        // test contains first and the single-select listeners clear the list first.
        int n = 0;
        if (is_store) {
            // Every stored item position is cast to the child bean type, so selectItemList must
            // hold only type 0 rows.
            for (int k = 0; k < selectItemList.size(); k++) {
                StoreInfo storeInfo = ((StoreInfo) list.get(selectItemList.get(k)).text);
                if (storeInfo.getBrand_id().equals(sectionId)) {
                    n++;
                }
            }
            // A header is ticked only when the number of children in its bean (getStores) equals
            // n. That number comes from the bean, not from the rows present in list, so a group
            // whose bean lists more stores than it has rows is never auto-ticked.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).type == 1) {
                    Brand brand = (Brand) list.get(i).text;
                    Log.e(TAG, "itemAdd: " + sectionId + "," + brand.getBrand_id());
                    if (!selectSectionList.contains(i) && brand.getBrand_id().equals(sectionId) && brand.getStores().size() == n) {
                        selectSectionList.add(i);
                    }
                }
            }
        } else {
            // Same counting for employee mode, matching on store id and comparing against the
            // StoreInfo header's getUsers size.
            for (int k = 0; k < selectItemList.size(); k++) {
                EmployeeInfo empInfo = ((EmployeeInfo) list.get(selectItemList.get(k)).text);
                if (empInfo.getStore_id().equals(sectionId)) {
                    n++;
                }
            }
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).type == 1) {
                    StoreInfo storeInfo = (StoreInfo) list.get(i).text;
                    Log.e(TAG, "itemAdd: " + sectionId + "," + storeInfo.getStore_id());
                    if (!selectSectionList.contains(i) && storeInfo.getStore_id().equals(sectionId) && storeInfo.getUsers().size() == n) {
                        selectSectionList.add(i);
                    }
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 点击item选项取消
     *
     * @param pos  点击item的区域position
     * @param sectionId 点击item的区域ID
     */

    private void itemRemove(int pos, String sectionId) {
        // Removing any one child unticks its group's header, because the group is no longer fully
        // selected. The other selected children of that group stay selected.
        selectItemList.remove((Integer) pos);
        if (is_store) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).type == 1) {
                    Brand brand = (Brand) list.get(i).text;
                    if (selectSectionList.contains(i) && brand.getBrand_id().equals(sectionId)) {
                        selectSectionList.remove((Integer) i);
                    }
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).type == 1) {
                    StoreInfo storeInfo = (StoreInfo) list.get(i).text;
                    if (selectSectionList.contains(i) && storeInfo.getStore_id().equals(sectionId)) {
                        selectSectionList.remove((Integer) i);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes the caller makes also change what the adapter draws.
     */
    public List<Integer> getSelectItemList() {
        return selectItemList;
    }

    /**
     * Also live; it holds header positions only.
     */
    public List<Integer> getSelectSectionList() {
        return selectSectionList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TestEneity getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflating with a null parent ignores the layout params set on the root of
            // agree_items.
            view = LayoutInflater.from(context).inflate(R.layout.agree_items, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A recycled view may show the other row kind or a ticked icon from its last position, so
        // both layouts are hidden and both ticks emptied before binding.
        holder.reset();
        if (is_store) {//门店列表
            initStoreList(holder, i);
        } else {//员工列表
            initEmpList(holder, i);
        }
        return view;
    }

    /**
     * Header rows (type 1) stay pinned at the top while their children scroll.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs getItemViewType to return a value from 0 to this count minus one, so
        // every entry's type must be 0 or 1.
        return 2;

    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    private class ViewHolder {
        LinearLayout ll_top, ll_conent;
        ImageView top_check, content_check, iv_img;
        TextView top_title, tv_name;

        public ViewHolder(View view) {
            ll_top = (LinearLayout) view.findViewById(R.id.ll_top);
            ll_conent = (LinearLayout) view.findViewById(R.id.ll_conent);
            top_check = (ImageView) view.findViewById(R.id.top_check);
            content_check = (ImageView) view.findViewById(R.id.content_check);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
            top_title = (TextView) view.findViewById(R.id.top_title);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }

        /**
         * 初始化所有选择状态
         */
        public void reset() {
            top_check.setImageResource(R.mipmap.is_check_empty_g);
            content_check.setImageResource(R.mipmap.is_check_empty_g);
            ll_top.setVisibility(View.GONE);
            ll_conent.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化员工列表
     */
    private void initEmpList(final ViewHolder holder, final int i) {
        // The row type decides which half of the shared layout becomes visible and which bean cast
        // is used.
        switch (getItem(i).type) {
            case 0:
                EmployeeInfo e = (EmployeeInfo) list.get(i).text;
                holder.tv_name.setText(e.getUser_name());
                holder.ll_conent.setVisibility(View.VISIBLE);
                if (selectItemList.contains(i)) {//选择了就显示选中图标
                    holder.content_check.setImageResource(R.mipmap.is_check_empty_y);
                }
                break;
            case 1:
                StoreInfo s = (StoreInfo) list.get(i).text;
                holder.top_title.setText(s.getStore_name());
                holder.ll_top.setVisibility(View.VISIBLE);
                if (selectSectionList.contains(i)) {//选择了就显示选中图标
                    holder.top_check.setImageResource(R.mipmap.is_check_empty_y);
                }
                break;
        }
        // The header listener is set on every bound row, but ll_top is visible only on header
        // rows, so it only fires there. It captures position i, and because it is reattached on
        // each bind, recycled views act on their current row.
        if (is_store||!is_single) {//员工列表单选时不能选择区域，其余情况区域可选
            holder.top_check.setVisibility(View.VISIBLE);
            holder.ll_top.setOnClickListener(new View.OnClickListener() {//区域项点击
                @Override
                public void onClick(View v) {
                    if (is_single) {//单选
                        selectSectionList.clear();
                        sectionAdd(i, ((StoreInfo) (list.get(i).text)).getStore_id());
                    } else {
                        // In multi-select mode, tapping a header toggles the whole group.
                        if (selectSectionList.contains(i)) {//已选
                            sectionRemove(i, ((StoreInfo) list.get(i).text).getStore_id());
                        } else {
                            sectionAdd(i, ((StoreInfo) list.get(i).text).getStore_id());
                        }
                    }
                }
            });
        } else {
            holder.top_check.setVisibility(View.INVISIBLE);
        }
        // In single-select mode both lists are cleared before itemAdd, so at most one employee
        // stays selected. Its header is ticked only when that store has exactly one user.
        holder.ll_conent.setOnClickListener(new View.OnClickListener() {//内容项点击
            @Override
            public void onClick(View v) {
                if (is_single) {//单选
                    selectItemList.clear();
                    selectSectionList.clear();
                    itemAdd(i, ((EmployeeInfo) (list.get(i).text)).getStore_id());
                } else {
                    // In multi-select mode, tapping a child toggles that child.
                    if (selectItemList.contains(i)) {//已选
                        itemRemove(i, ((EmployeeInfo) list.get(i).text).getStore_id());
                    } else {
                        itemAdd(i, ((EmployeeInfo) list.get(i).text).getStore_id());
                    }
                }
            }
        });
    }

    /**
     * 初始化门店列表
     */

    private void initStoreList(final ViewHolder holder, final int i) {
        // Same layout as the employee list, with Brand headers over StoreInfo rows.
        switch (getItem(i).type) {
            case 0:
                StoreInfo e = (StoreInfo) list.get(i).text;
                holder.tv_name.setText(e.getStore_name());
                holder.ll_conent.setVisibility(View.VISIBLE);
                if (selectItemList.contains(i)) {//选择了就显示选中图标
                    holder.content_check.setImageResource(R.mipmap.is_check_empty_y);
                }
                break;
            case 1:
                Brand s = (Brand) list.get(i).text;
                holder.top_title.setText(s.getBrand_name());
                holder.ll_top.setVisibility(View.VISIBLE);
                if (selectSectionList.contains(i)) {//选择了就显示选中图标
                    holder.top_check.setImageResource(R.mipmap.is_check_empty_y);
                }
                break;
        }
        if (is_store||!is_single) {//员工列表单选时不能选择区域，其余情况区域可选
            holder.top_check.setVisibility(View.VISIBLE);
            holder.ll_top.setOnClickListener(new View.OnClickListener() {//区域项点击
                @Override
                public void onClick(View v) {
                    // In single-select mode, tapping a brand clears everything and then selects
                    // that brand together with all of its stores.
                    if (is_single) {//单选
                        selectSectionList.clear();
                        selectItemList.clear();
                        sectionAdd(i, ((Brand) (list.get(i).text)).getBrand_id());
                    } else {
                        if (selectSectionList.contains(i)) {//已选
                            sectionRemove(i, ((Brand) list.get(i).text).getBrand_id());
                        } else {
                            sectionAdd(i, ((Brand) list.get(i).text).getBrand_id());
                        }
                    }
                }
            });
        } else {
            holder.top_check.setVisibility(View.INVISIBLE);
        }
        holder.ll_conent.setOnClickListener(new View.OnClickListener() {//内容项点击
            @Override
            public void onClick(View v) {
                if (is_single) {//单选
                    selectItemList.clear();
                    selectSectionList.clear();
                    // The child's group id is the brand id on its StoreInfo, which is the same id
                    // sectionAdd and the header check compare against.
                    itemAdd(i, ((StoreInfo) (list.get(i).text)).getBrand_id());
                } else {
                    if (selectItemList.contains(i)) {//已选
                        itemRemove(i, ((StoreInfo) list.get(i).text).getBrand_id());
                    } else {
                        itemAdd(i, ((StoreInfo) list.get(i).text).getBrand_id());
                    }
                }
            }
        });
    }
}
