/*
 * Shows one row per employee in list, and each row holds a horizontal RecyclerView of the month's
 * days driven by its own PaiBanSettingItemAdapter. getView hands myDateList to every new item
 * adapter, so setMyDateList has to run before rows are drawn. For each row the employee is matched
 * by join id against employeeInfos, and a match passes that entry's classes to the item adapter.
 * Day clicks from every row go to the one MyOnItemClickListener, with the row index as coln.
 */
package cn.com.sysarex.boss.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.bean.EmployeeInfo;
import cn.com.sysarex.boss.bean.MyDate;
import cn.com.sysarex.boss.utils.CalendarUtils;

import java.util.List;

public class PaiBanSettingAdapter extends BaseAdapter {
    private Context context;
    private static final String TAG = "PaiBanSettingAdapter";

    public PaiBanSettingAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The list is stored as given, and rows read it on their next getView.
     */
    public void setEmployeeInfos(List<EmployeeInfo> employeeInfoss) {
        this.employeeInfos = employeeInfoss;
    }

    /**
     * Rebuilds the day list from year and month. Rows already on screen keep their old item adapters
     * until getView runs again.
     */
    public void setMyDateList(int year, int month) {
        // Clearing empties, in place, the list object that earlier item adapters were handed.
        if (myDateList != null) {
            myDateList.clear();
        }
        myDateList = CalendarUtils.getMonthDays(year, month);
    }

    private List<EmployeeInfo> list;
    private List<EmployeeInfo> employeeInfos;//已经被添加进排班的员工
    private List<MyDate> myDateList;

    @Override
    public int getCount() {
        // The row count follows list, the full employee list, not employeeInfos.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        MyHolder holder = null;
        // The layout manager is set only when a row view is first inflated; recycled views get the
        // holder back from the tag.
        if (view == null) {
            holder = new MyHolder();
            view = LayoutInflater.from(context).inflate(R.layout.paiban_listview_item, null);
            holder.recycleView = (RecyclerView) view.findViewById(R.id.recycleView);
            //设置布局管理器
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recycleView.setLayoutManager(linearLayoutManager);
            view.setTag(holder);
        } else {
            holder = (MyHolder) view.getTag();
        }
        // This is a linear search by join id where the first match wins; -1 means no employeeInfos
        // entry matched, so the row gets no classes.
        int listPos = -1;
        if (employeeInfos != null) {
            for (int j = 0; j < employeeInfos.size(); j++) {
                if (list.get(i).getJoin_id().equals(employeeInfos.get(j).getJoin_id())) {
                    listPos = j;
                    break;
                }
            }
        }
        // A fresh item adapter is built on every getView, recycled views included, so the row
        // follows the current myDateList and employeeInfos; i becomes its rowIndex.
        PaiBanSettingItemAdapter adapter = new PaiBanSettingItemAdapter(context, myDateList, i);
        if (listPos != -1) {
            adapter.setClassTimes(employeeInfos.get(listPos).getClasses());
        }
        adapter.setMyItemClickListener(new PaiBanSettingItemAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(PaiBanSettingItemAdapter.ViewHolder viewHolder, int coln, int pos) {
                // The listener field is read at click time, so a listener set after the rows were
                // built still gets clicks.
                if (listener != null){
                    listener.onMyItemClick(viewHolder, coln, pos);
                }
            }
        });
        holder.recycleView.setAdapter(adapter);
        return view;
    }

    private MyOnItemClickListener listener = null;

    public void setMyOnItemClickListener(MyOnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the RecyclerView lookup for a row view.
     */
    private class MyHolder {
        RecyclerView recycleView;
    }

    public interface MyOnItemClickListener {
        void onMyItemClick(PaiBanSettingItemAdapter.ViewHolder view, int coln, int pos);
    }
}
