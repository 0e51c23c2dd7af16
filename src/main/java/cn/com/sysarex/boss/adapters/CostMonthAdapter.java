/*
 * Draws a row of month numbers and highlights the one at index in orange, bold and with the trink
 * marker. setSelect only stores the new index, so the highlight moves on the next redraw, for
 * example after notifyDataSetChanged.
 */
package cn.com.sysarex.boss.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.utils.CalendarUtils;

import java.util.List;

/**
 * 顶部月份adapter
 */

public class CostMonthAdapter extends BaseAdapter {
    private Context context;
    private List<Integer> list;
    /**
     * Starts at 0, so the first month is highlighted until setSelect is called.
     */
    private int index = 0;


    public CostMonthAdapter(Context context, List<Integer> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelect(int i) {
        index = i;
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
            // cost_month_item.
            view = LayoutInflater.from(context).inflate(R.layout.cost_month_item, null);
            holder.cand_num = (TextView) view.findViewById(R.id.cand_num);
            holder.trink = (ImageView) view.findViewById(R.id.trink);
            view.setTag(holder);
        } else {
            holder = (MyHolder) view.getTag();
        }
        // A recycled cell may carry the highlight from another position, so the marker, bold and
        // orange colour are cleared first.
        holder.trink.setVisibility(View.GONE);
        holder.cand_num.getPaint().setFakeBoldText(false);
        holder.cand_num.setTextColor(Color.parseColor("#cccccc"));
        if (index == i) {
            holder.trink.setVisibility(View.VISIBLE);
            holder.cand_num.setTextColor(Color.parseColor("#ff7900"));
            holder.cand_num.getPaint().setFakeBoldText(true);
        }
        // The label comes from CalendarUtils.numToTwo applied to the stored month value.
        holder.cand_num.setText(CalendarUtils.numToTwo(list.get(i)));
        return view;
    }

    private class MyHolder {
        TextView cand_num;
        ImageView trink;
    }
}
