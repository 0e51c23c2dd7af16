/*
 * Shows each element of an untyped list as one text row, using the element's string form, so any
 * element type will work.
 */
package cn.com.sysarex.boss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.com.sysarex.boss.R;

/**
 * 年份下拉列表: one row per year, in list order (the tapped position indexes the caller's list).
 */
public class YearAdapter extends BaseAdapter {
    private Context context;
    private List list;

    public YearAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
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
        // A recycled row keeps its view and only its text is replaced. No holder is kept, so the
        // year TextView is looked up again on every call.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.year_item, null);
        }
        ((TextView) view.findViewById(R.id.year)).setText(list.get(i) + "");
        return view;
    }
}
