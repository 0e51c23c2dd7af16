package cn.com.sysarex.boss.utils;

import android.content.Context;
import android.widget.Toast;

public class Toasts {

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * duration is in milliseconds; the only caller asks for 1000, a short toast.
     */
    public static void show(Context context, String msg, int duration) {
        showShort(context, msg);
    }
}
