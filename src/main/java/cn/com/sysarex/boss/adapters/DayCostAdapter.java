/*
 * Draws a month grid of days, each with the amount spent on that day. Null MyDate entries become
 * blank cells, the day equal to selectdate is drawn orange, and a cell's amount comes from the
 * first CostEneity whose date matches that day. setCostEneities only swaps the list, so the
 * amounts appear on the next redraw.
 */
package cn.com.sysarex.boss.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.bean.CostEneity;
import cn.com.sysarex.boss.bean.MyDate;
import cn.com.sysarex.boss.utils.Contants;

import java.util.ArrayList;
import java.util.List;

/**
 * 成本管理日期选择gridviewAdapter
 */

public class DayCostAdapter extends BaseAdapter {
    private Context context;
    private List<MyDate> list;
    /**
     * A day number compared against MyDate.getDate. It is fixed once the constructor runs, because
     * no setter changes it.
     */
    private int selectdate = 1;
    private List<CostEneity> costEneities;
    private static final String TAG = "DayPaiBanAdapter";

    public DayCostAdapter(Context context, List<MyDate> list, int selectdate) {
        this.context = context;
        this.list = list;
        this.selectdate = selectdate;
        // Starts empty, so getView can loop over it before any costs have been set.
        this.costEneities = new ArrayList<>();
        Log.e(TAG, "DayPaiBanAdapter: " + selectdate);
    }

    /**
     * Keeps the caller's list as given, and a null argument would make getView throw.
     */
    public void setCostEneities(List<CostEneity> costEneities) {
        this.costEneities = costEneities;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyHolder holder;
        if (view == null) {
            holder = new MyHolder();
            // Inflating with a null parent ignores the layout params set on the root of
            // cost_date_item.
            view = LayoutInflater.from(context).inflate(R.layout.cost_date_item, null);
            holder.tv = (TextView) view.findViewById(R.id.item_gv_date);
            holder.money = (TextView) view.findViewById(R.id.money);
            view.setTag(holder);
        } else {
            holder = (MyHolder) view.getTag();
        }
        // Recycled cells may still be orange from an earlier selection, or show an earlier day and
        // amount, so each one starts black and empty.
        holder.tv.setTextColor(Color.parseColor("#000000"));
        holder.tv.setText("");
        holder.money.setText("");
        MyDate mdate = list.get(i);
        // A null entry stays as the blank cell prepared above, which lets the grid hold empty
        // slots.
        if (mdate != null) {
            if (selectdate == mdate.getDate()) {
                holder.tv.setTextColor(Color.parseColor("#ff7900"));
            }

            // Scans the costs in order and stops at the first match, so a later entry for the same
            // day is never shown.
            for (int j = 0; j < costEneities.size(); j++) {
                // A cost matches when element 3 of Contants.getArrayString applied to its date
                // equals this cell's day number.
                if (Contants.getArrayString(costEneities.get(j).getDate()).get(3) ==
                        Integer.valueOf(list.get(i).getDate())) {
                    holder.money.setText("￥" + costEneities.get(j).getMoney());
                    break;
                }
            }
            // Runs after the amount lookup; it shows the day number in whichever colour was chosen
            // above.
            holder.tv.setText("" + (mdate.getDate()));
            return view;
        }
        return view;
    }

    private class MyHolder {
        TextView tv, money;
    }
}
