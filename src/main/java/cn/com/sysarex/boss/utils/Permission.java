package cn.com.sysarex.boss.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. The base activities implement PermissionCallback and pass a full grant on
 * to their onRequestPermissionsSuccess(requestCode).
 */
public class Permission {
    public static final String[] SD_ARR = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] LOCATION_ARR = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] WIFI_ARR = {Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE};

    public interface PermissionCallback {
        void onPermissionGranted(int requestCode);
    }

    /**
     * Calls back at once when every permission is already granted. Otherwise asks for the missing
     * ones; the activity's onRequestPermissionsResult then hands the answer to onResult.
     */
    public static void isHaveRootActivity(Activity activity, String[] permissions, int requestCode, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
        }
    }

    /**
     * Calls back only when the user granted everything asked for.
     */
    public static void onResult(int requestCode, int[] grantResults, PermissionCallback callback) {
        if (grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        callback.onPermissionGranted(requestCode);
    }
}
