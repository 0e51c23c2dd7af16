/*
 * Fills the shift list in the scheduling popup from ClassTime entries. Each row shows the shift
 * name and one line of its time ranges, built from the entry's own nested times list. Row views
 * are reused through a holder kept in the view's tag.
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
import cn.com.sysarex.boss.bean.ClassTime;

/**
 * 排班弹窗里的班次列表: one row per shift, in list order; the popup hands the tapped position back.
 */
public class PopClassAdapter extends BaseAdapter {
    private Context context;
    private List<ClassTime> list;

    public PopClassAdapter(Context context, List<ClassTime> list) {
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
        MyHolder holder;
        if (view == null) {
            holder = new MyHolder();
            // Inflated only when there is no recycled view; otherwise the holder from the tag is
            // reused, and both texts are set again below.
            view = LayoutInflater.from(context).inflate(R.layout.pop_class_item, null);
            holder.class_name = (TextView) view.findViewById(R.id.class_name);
            holder.time = (TextView) view.findViewById(R.id.time);
            view.setTag(holder);
        } else {
            holder = (MyHolder) view.getTag();
        }
        ClassTime classTime = list.get(i);
        holder.class_name.setText(classTime.getClass_name());
        // Every time range of the shift, e.g. "09:00-12:00  13:00-18:00".
        StringBuilder times = new StringBuilder();
        // Each range adds two trailing spaces, and trim removes the last pair, so a single range
        // shows as "09:00-12:00". An empty times list gives empty text, and a null list throws
        // here.
        for (ClassTime t : classTime.getTimes()) {
            times.append(t.getWork_time()).append("-").append(t.getOff_time()).append("  ");
        }
        holder.time.setText(times.toString().trim());
        return view;
    }

    private class MyHolder {
        TextView class_name, time;
    }
}
