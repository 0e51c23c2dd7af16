/*
 * Renders one employee's month as a horizontal strip of day cells, each showing a day number and,
 * when classTimes has an entry for that day, the class name. Cells are tinted gray for days before
 * today and pink otherwise, but only while classTimes is non-null. The day list and rowIndex are
 * fixed at construction, and setClassTimes has to be called before binding for names and tints to
 * appear. Each bind attaches a MyClick that reports the holder, rowIndex and day position to the
 * MyItemClickListener.
 */
package cn.com.sysarex.boss.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.bean.ClassTime;
import cn.com.sysarex.boss.bean.MyDate;
import cn.com.sysarex.boss.utils.CalendarUtils;

import java.util.List;

/**
 * 员工个人的排班item
 */

public class PaiBanSettingItemAdapter extends RecyclerView.Adapter<PaiBanSettingItemAdapter.ViewHolder> {
    private static final String TAG = "PaiBanSettingAdapter";

    /**
     * rowIndex is the outer row index. It is handed back unchanged as coln in every click.
     */
    public PaiBanSettingItemAdapter(Context context, List<MyDate> list, int rowIndex) {
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.rowIndex = rowIndex;
    }

    private int rowIndex;

    /**
     * The days shown as cells; its size is the item count.
     */
    private List<MyDate> list;

    private LayoutInflater mInflater;

    /**
     * Null means no schedule: names stay blank and the background is left as it was.
     */
    private List<ClassTime> classTimes;

    public List<ClassTime> getClassTimes() {
        return classTimes;
    }

    public void setClassTimes(List<ClassTime> classTimes) {
        this.classTimes = classTimes;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The cell is inflated against the parent for layout params but not attached, because
        // RecyclerView attaches it itself.
        View view = mInflater.inflate(R.layout.paiban_circle_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        holder.head_num = (TextView) view.findViewById(R.id.head_num);
        holder.item_btn = (LinearLayout) view.findViewById(R.id.item_btn);
        holder.head_name = (TextView) view.findViewById(R.id.head_name);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Days below 10 get a leading zero, so day 7 shows "07" and day 15 shows "15".
        if (list.get(i).getDate() < 10) {
            viewHolder.head_num.setText("0" + list.get(i).getDate());
        } else {
            viewHolder.head_num.setText(list.get(i).getDate() + "");
        }
        // A new listener per bind captures the current i, so a recycled holder reports the day it
        // now shows.
        MyClick myClick = new MyClick(i, viewHolder);
        viewHolder.item_btn.setOnClickListener(myClick);
        // A recycled cell may still show another day's class, so the name is cleared first. When
        // classTimes is null, the background is not touched.
        viewHolder.head_name.setText("");
        // Days before today (year and month counted too) get gray, the rest pink.
        boolean past = CalendarUtils.getNowYear() * 10000 + CalendarUtils.getNowMonth() * 100 + CalendarUtils.getNowDate()
                > list.get(i).getYear() * 10000 + list.get(i).getMonth() * 100 + list.get(i).getDate();
        if (classTimes != null) {
            if (classTimes.size() > 0) {
                for (int j = 0; j < classTimes.size(); j++) {
                    // The key joins year, month and day with dashes, with month and day passed
                    // through numToTwo; a ClassTime date must equal it character for character to
                    // match.
                    String dayKey = list.get(i).getYear() + "-" + CalendarUtils.numToTwo(list.get(i).getMonth()) + "-" + CalendarUtils.numToTwo(list.get(i).getDate());
                    Log.e(TAG, "onBindViewHolder: " + dayKey);
                    // There is no break, so every entry is checked and, when several match, the
                    // last one's name is shown.
                    if (classTimes.get(j).getDate().equals(dayKey)) {
                        viewHolder.head_name.setText(classTimes.get(j).getClass_name());
                    }
                    // The background is set once per class entry inside the loop; each pass sets
                    // the same drawable, because only past decides it.
                    if (past) {
                        viewHolder.item_btn.setBackgroundResource(R.drawable.gray_circle);
                    } else {
                        viewHolder.item_btn.setBackgroundResource(R.drawable.pink_circle);
                    }
                }
            } else {
                // With an empty class list the day is coloured the same way.
                if (past) {
                    viewHolder.item_btn.setBackgroundResource(R.drawable.gray_circle);
                } else {
                    viewHolder.item_btn.setBackgroundResource(R.drawable.pink_circle);
                }
            }
        }
    }

    /**
     * 自定义点击
     *
     * @param listener
     */
    public void setMyItemClickListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private and read at click time, so it can be replaced after cells are bound.
     */
    MyItemClickListener listener = null;

    public interface MyItemClickListener {
        void onItemClick(ViewHolder view, int coln, int pos);
    }

    /**
     * Holds the position and holder from bind time; pos is the index into list.
     */
    class MyClick implements View.OnClickListener {
        int pos = -1;
        ViewHolder viewHolder;

        public MyClick(int pos, ViewHolder viewHolder) {
            this.pos = pos;
            this.viewHolder = viewHolder;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // pos lets the listener find the MyDate that was tapped in the list it passed in.
                listener.onItemClick(viewHolder, rowIndex, pos);
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView head_num, head_name;
        public LinearLayout item_btn;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
