package cn.com.sysarex.boss.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Tints the status bar (Android 5.0 and later; older versions keep their bar).
 */
public class StatusBarUtil {

    /**
     * colorRes is a colour resource id (R.color.x). alpha 0..255 darkens it; 0 leaves it as is.
     */
    public static void setColor(Activity activity, int colorRes, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int color = activity.getResources().getColor(colorRes);
        float a = 1 - alpha / 255f;
        color = Color.rgb((int) (Color.red(color) * a), (int) (Color.green(color) * a), (int) (Color.blue(color) * a));
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
