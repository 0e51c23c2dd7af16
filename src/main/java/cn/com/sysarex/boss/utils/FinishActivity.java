package cn.com.sysarex.boss.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens of the login chain (MainActivity, Login_Register, VerificationActivity) so
 * they can all be closed at once after a login or registration.
 */
public class FinishActivity {
    private static List<WeakReference<Activity>> activities = new ArrayList<>();

    public static void add(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /**
     * Finishes every registered screen that still exists and empties the list.
     */
    public static void finish() {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (activity != null) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
