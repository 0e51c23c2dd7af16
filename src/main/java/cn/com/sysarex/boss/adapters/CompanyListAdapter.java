/*
 * Single-choice list of strings in which tapping a row marks it as chosen. The chosen row turns
 * the app colour and shows a tick, and getSelect returns its position to the caller.
 */
package cn.com.sysarex.boss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.utils.Contants;

import java.util.List;

public class CompanyListAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    /**
     * -1 means nothing is chosen; a tap sets it to the row's position and it is never reset to -1
     * inside this class.
     */
    private int select = -1;

    public int getSelect() {
        return select;
    }

    public CompanyListAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        if (convertView == null) {
            // Inflating with a null parent ignores the layout params set on the root of
            // item_wifi_list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wifi_list, null);
            holder = new MyHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        // Recycled rows may still show the chosen style, so black text and a hidden tick are
        // restored before the check below.
        holder.name.setTextColor(Contants.getColor(context, R.color.black));
        holder.check.setVisibility(View.GONE);
        if (select == position) {//选中
            holder.name.setTextColor(Contants.getColor(context, R.color.appColor));
            holder.check.setVisibility(View.VISIBLE);
            holder.check.setImageResource(R.mipmap.check_y);
        }
        // Reattached on each bind so the captured position matches the row. The redraw moves the
        // highlight from the previously chosen row to this one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select = position;
                notifyDataSetChanged();
            }
        });
        holder.name.setText(list.get(position));
        return convertView;
    }

    private class MyHolder {
        TextView name;
        ImageView check;

        public MyHolder(View view) {
            name = (TextView) view.findViewById(R.id.textView);
            check = (ImageView) view.findViewById(R.id.check);
        }
    }
}
