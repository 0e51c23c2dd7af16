/*
 * Shows a time picker dialog preset to now and hands the chosen moment to the caller as a
 * CustomDate. The short overload passes a null title to the full one, which builds the dialog,
 * wires a callback that converts the picked Date, then displays it.
 */
package cn.com.sysarex.boss.utils;

import android.content.Context;

import cn.com.sysarex.boss.bean.CustomDate;

import com.bigkoo.pickerview.TimePickerView;

import java.util.Date;

public class PickTimeUtils {
    public static interface OnTimeSelectListener{
        void onSelect(CustomDate dates);
    }

    public static void show(Context context, TimePickerView.Type type, OnTimeSelectListener listener){
        show(context, null, type, listener);
    }

    public static void show(Context context,String title, TimePickerView.Type type, final OnTimeSelectListener listener){
        //时间选择器
        TimePickerView pvTime = new TimePickerView(context, type);

        if(title!=null) pvTime.setTitle(title);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // With a null listener the dialog still shows, but the pick is dropped.
                if(listener!=null){
                    CustomDate dates = new CustomDate();
                    // Date.getYear counts from 1900 and getMonth from 0, so a pick in March of
                    // 2020 reads 120 and 2 and is stored as 2020 and 3.
                    dates.setYear(date.getYear()+1900);
                    dates.setMonth(date.getMonth() + 1);
                    dates.setDay(date.getDate());

                    dates.setHour(date.getHours());
                    dates.setMinute(date.getMinutes());

                    listener.onSelect(dates);
                }
            }
        });

        pvTime.show();
    }
}
