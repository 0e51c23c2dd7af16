/*
 * Shows ClassTime entries as swipeable rows, each with a class name and up to two time ranges, and
 * forwards menu taps to onItemClickListener. The base class gets the row layout from generateView
 * and the swipe view id from getSwipeLayoutResourceId, and it binds each row through fillValues.
 */
package cn.com.sysarex.boss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.bean.ClassTime;
import cn.com.sysarex.boss.view.swiplistutils.BaseSwipeListAdapter;
import cn.com.sysarex.boss.view.swiplistutils.SwipeUtils;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

public class TimesAdapter extends BaseSwipeListAdapter {
    private Context context;
    private List<ClassTime> list;

    public TimesAdapter(Context context, List<ClassTime> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The same swipe view id is used for every position.
        return R.id.swipe;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {

        // Inflated with a null parent; fillValues looks the views up again on each call.
        return LayoutInflater.from(context).inflate(R.layout.child_times_item, null);
    }

    @Override
    public void fillValues(final int position, final View convertView) {
        final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
        LinearLayout menu_item1 = (LinearLayout) convertView.findViewById(R.id.menu_item1);
        LinearLayout menu_item = (LinearLayout) convertView.findViewById(R.id.menu_item);
        TextView class_name = (TextView) convertView.findViewById(R.id.class_name);
        TextView time1 = (TextView) convertView.findViewById(R.id.time1);
        TextView time2 = (TextView) convertView.findViewById(R.id.time2);

        class_name.setText(list.get(position).getClass_name());
        if (list != null && list.get(position) != null) {
            // One slot fills time1 as "work  -  off" and puts a dash placeholder in time2. Two or
            // more slots fill both lines from the first two and ignore the rest, e.g. 08:00–12:00
            // and 13:00–17:00 give one line each. With no slots, neither text is set here.
            if (list.get(position).getTimes().size() == 1) {
                time1.setText(list.get(position).getTimes().get(0).getWork_time() + "  -  " + list.get(position).getTimes().get(0).getOff_time());
                time2.setText("  ----    --      ----  ");
            }

            if (list.get(position).getTimes().size() > 1) {
                time1.setText(list.get(position).getTimes().get(0).getWork_time() + "  -  " + list.get(position).getTimes().get(0).getOff_time());
                time2.setText(list.get(position).getTimes().get(1).getWork_time() + "  -  " + list.get(position).getTimes().get(1).getOff_time());
            }
        }

        List<LinearLayout> linearList = new ArrayList<>();

        linearList.add(menu_item1);

        linearList.add(menu_item);

        // A row tap does nothing. A menu tap first closes the swipe layout, then reports the
        // position and menu index if a listener is set.
        setOnClickListener(linearList, new SwipeUtils.OnClickListeners() {
            @Override
            public void onClick() {

            }

            @Override
            public void onMenuItemCilck(int index) {
                swipeLayout.close();
                if (onItemClickListener!=null) {
                    onItemClickListener.onMenuItemClick(position, index);
                }
            }
        });

    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the ClassTime itself, while getItemId gives 0 for every position.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
