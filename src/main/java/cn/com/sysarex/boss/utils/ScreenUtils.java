package cn.com.sysarex.boss.utils;

import android.app.Activity;

public class ScreenUtils {

    /**
     * Status bar height in px, 0 if the system does not say.
     */
    public static int getStatusHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenHeight_no_StatusBar(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels - getStatusHeight(activity);
    }
}
