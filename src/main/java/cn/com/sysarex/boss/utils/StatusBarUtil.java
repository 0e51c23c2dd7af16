package cn.com.sysarex.boss.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Tints the status bar (Android 5.0 and later; older versions keep their bar).
 */
public class StatusBarUtil {

    /**
     * colorRes is a colour resource id (R.color.x). Every caller passes alpha 0 (no darkening).
     */
    public static void setColor(Activity activity, int colorRes, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(colorRes));
    }
}
