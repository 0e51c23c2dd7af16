/*
 * Lists one row per day of mList, showing a two-digit row number, a shift badge and up to two work
 * and off time pairs from recordsList at the same index. Rows are matched to records by position
 * alone, so recordsList needs at least as many entries as mList. An empty class name shows 休 on a
 * pink circle; any other name shows its first character on a yellow circle. Missing or empty times
 * show "--:--" so that recycled rows never keep old values.
 */
package cn.com.sysarex.boss.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.bean.DataBean;
import cn.com.sysarex.boss.bean.MyDate;
import cn.com.sysarex.boss.utils.CalendarUtils;

import java.util.List;

public class RecordDetailAdapter extends BaseAdapter {


    private Context context;
    /**
     * Both lists are public and held as given; mList sets the row count and recordsList supplies
     * the data for each position.
     */
    public List<MyDate> mList;
    public List<DataBean> recordsList;

    public RecordDetailAdapter(Context context, List<MyDate> list, List<DataBean> recordsList) {
        this.context = context;
        this.mList = list;
        this.recordsList = recordsList;
    }

    @Override
    public int getCount() {
        // Each position i below this count also calls recordsList.get(i).
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        MyHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.record_detil_item, null);
            holder = new MyHolder(view);
            view.setTag(holder);
        } else {
            holder = (MyHolder) view.getTag();
        }
        // The row number is the position plus one passed through numToTwo, so position 0 gives
        // numToTwo(1).
        holder.num.setText(CalendarUtils.numToTwo(i + 1));
        // An empty class name marks a day off.
        if (recordsList.get(i).getClass_name().equals("")) {
            holder.type.setText("休");
            holder.type.setBackgroundResource(R.drawable.pink_circle);
        } else {
            String shift = recordsList.get(i).getClass_name();
            System.out.println(recordsList.get(i).getDate() + shift);
            // The badge has room for one character, so a two-character shift name shows only its
            // first.
            holder.type.setText(shift.substring(0, 1));
            holder.type.setBackgroundResource(R.drawable.yellow_circle);
        }


        // Entry 0 fills the morning pair and entry 1 the afternoon pair.
        List<DataBean.TimeBean> times = recordsList.get(i).getAttendance();

        // With more than two entries the first two are shown; with none (or null) all four show
        // "--:--".
        if (times != null) {
                // The case chosen depends on how many entries there are: 0 clears all four fields,
                // 1 fills the morning pair only, and 2 or more falls through to the shared
                // default.
                switch (times.size()) {
                    case 0:
                        holder.time1_morning1.setText("--:--");
                        holder.time1_morning2.setText("--:--");
                        holder.time2_afternoon1.setText("--:--");
                        holder.time2_afternoon2.setText("--:--");
                        break;
                    case 1:

                        // Each field falls back on its own, and TextUtils.isEmpty is true for both
                        // null and "", so either one shows "--:--".
                        if (TextUtils.isEmpty(times.get(0).getWork_time())) {
                            holder.time1_morning1.setText("--:--");
                        } else {
                            holder.time1_morning1.setText(times.get(0).getWork_time());
                        }
                        if (TextUtils.isEmpty(times.get(0).getOff_time())) {
                            holder.time1_morning2.setText("--:--");
                        } else {
                            holder.time1_morning2.setText(times.get(0).getOff_time());
                        }
                        // The afternoon fields are set explicitly so that a recycled row does not
                        // keep an earlier day's times.
                        holder.time2_afternoon1.setText("--:--");
                        holder.time2_afternoon2.setText("--:--");
                        break;
                    case 2:
                    default:
                        if (TextUtils.isEmpty(times.get(0).getWork_time())) {
                            holder.time1_morning1.setText("--:--");
                        } else {
                            holder.time1_morning1.setText(times.get(0).getWork_time());
                        }
                        if (TextUtils.isEmpty(times.get(0).getOff_time())) {
                            holder.time1_morning2.setText("--:--");
                        } else {
                            holder.time1_morning2.setText(times.get(0).getOff_time());
                        }
                        // Index 1 is safe here because case 0 and case 1 were taken above, so at
                        // least two entries exist.
                        if (TextUtils.isEmpty(times.get(1).getWork_time())) {
                            holder.time2_afternoon1.setText("--:--");
                        } else {
                            holder.time2_afternoon1.setText(times.get(1).getWork_time());
                        }
                        if (TextUtils.isEmpty(times.get(1).getOff_time())) {
                            holder.time2_afternoon2.setText("--:--");
                        } else {
                            holder.time2_afternoon2.setText(times.get(1).getOff_time());
                        }
                        break;
                }
            } else {
                holder.time1_morning1.setText("--:--");
                holder.time1_morning2.setText("--:--");
                holder.time2_afternoon1.setText("--:--");
                holder.time2_afternoon2.setText("--:--");
            }

        return view;
    }

    /**
     * Caches the six TextView lookups for a row view.
     */
    private class MyHolder {
        TextView num, type;
        TextView time1_morning1, time1_morning2, time2_afternoon1, time2_afternoon2;

        public MyHolder(View view) {
            num = (TextView) view.findViewById(R.id.num);
            type = (TextView) view.findViewById(R.id.type);
            time1_morning1 = (TextView) view.findViewById(R.id.time1_morning1);
            time1_morning2 = (TextView) view.findViewById(R.id.time1_morning2);
            time2_afternoon1 = (TextView) view.findViewById(R.id.time2_afternoon1);
            time2_afternoon2 = (TextView) view.findViewById(R.id.time2_afternoon2);

        }
    }
}
