/*
 * Decides whether an image load should still be started for a fragment, context or activity. It
 * answers false only for an activity that is destroyed (checked on API 17 and later) or finishing.
 * Null input and any non-Activity context give true.
 */
package cn.com.sysarex.boss.utils.big_pic.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class AndroidLifecycleUtils {

    public static boolean canLoadImage(Fragment fragment) {
        if (fragment == null) {
            return true;
        }


        // A fragment not attached to an activity yields null here, which the Activity overload
        // treats as loadable.
        FragmentActivity activity = fragment.getActivity();
        return canLoadImage(activity);
    }


    public static boolean canLoadImage(Context context) {
        if (context == null) {
            return true;
        }


        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return canLoadImage(activity);
        }


        return true;
    }


    public static boolean canLoadImage(Activity activity) {
        if (activity == null) {
            return true;
        }


        // isDestroyed exists only from API 17, so older devices are judged by isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return false;
            }
        }


        return !activity.isFinishing();
    }
}
