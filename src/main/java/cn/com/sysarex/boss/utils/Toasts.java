package cn.com.sysarex.boss.utils;

import android.content.Context;
import android.widget.Toast;

public class Toasts {

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * duration is in milliseconds. A toast knows only two lengths, so more than 2000 ms shows the
     * long one.
     */
    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
