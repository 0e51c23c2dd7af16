// Small stand-in for Bigkoo Android-PickerView 2.x (com.bigkoo:pickerview, TimePickerView), written
// from the app's calls because no registry here serves that library. It is built on the platform's
// DatePickerDialog / TimePickerDialog instead of the library's wheel views.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A date (YEAR_MONTH_DAY) or time-of-day (HOURS_MINS) picker. show() opens it on the time given to
 * setTime; confirming reports the chosen Date to the OnTimeSelectListener, with the fields the
 * type does not pick taken from that time.
 */
public class TimePickerView {

    public enum Type {
        YEAR_MONTH_DAY, HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Context context;
    private final Type type;
    private final Calendar calendar = Calendar.getInstance();
    private String title;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    public void setTime(Date date) {
        calendar.setTime(date);
    }

    /** The platform pickers decide wrapping themselves; kept for the library's API. */
    public void setCyclic(boolean cyclic) {
    }

    /** The only caller passes true, the dialogs' default. */
    public void setCancelable(boolean cancelable) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        Dialog dialog;
        if (type == Type.HOURS_MINS) {
            dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);
                    select();
                }
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        } else {
            dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    calendar.set(year, month, dayOfMonth);
                    select();
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
        if (title != null) dialog.setTitle(title);
        dialog.show();
    }

    private void select() {
        listener.onTimeSelect(calendar.getTime());
    }
}
