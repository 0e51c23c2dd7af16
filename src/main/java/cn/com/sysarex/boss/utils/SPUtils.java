/*
 * Wraps two SharedPreferences files in static helpers. The userInfo file holds login and profile
 * values under the key constants here, and the config file holds booleans through putBoolean and
 * getBoolean. Every write uses commit, so it is stored synchronously before the method returns.
 * clear wipes only userInfo and leaves the config booleans in place.
 */
package cn.com.sysarex.boss.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SPUtils {
    private static final String TAG = "SPUtils";
    /**
     * SP_NAME names the config file used for booleans; USER_INFO below is the other file's name,
     * not a key.
     */
    public static final String SP_NAME = "config";
    public static final String USER_ID = "boss_id";
    public static final String USER_INFO = "userInfo";
    public static final String USER_PASSWORD = "password";
    public static final String USER_PHONE = "phone";
    public static final String USER_LEVEL = "userLevel";
    public static final String USER_TYPE = "user_login_type";
    public static final String USER_PART_ID = "part_id";
    public static final String USER_PART_Name = "part_name";
    public static final String USER_NAME_CN = "chinese_name";
    public static final String USER_NAME_EN = "english_name";
    public static final String USER_ENTER_DATE = "enter_date";
    public static final String USER_SEX = "user_sex";
    public static final String MMS = "mms";
    public static final String USER_USE_DAY = "user_day";//使用天数
    public static final String USER_BIRTHDAY = "birthday";//生日
    public static final String USER_EMIAL = "email";//邮箱

    /**
     * A key that is not final, whose presence getJpushTag checks.
     */
    public static String JP_TAG_INFO = "jpushtaginfo";

    /**
     * Logged in means some string is stored under the phone key; an empty string still counts.
     */
    public static boolean isLogin(Context context) {

        SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        String phone = sp.getString(USER_PHONE, null);
        if (phone != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null when key is absent.
     */
    public static String getUserinfo(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }

    /**
     * Defaults to 1 when no login type is stored.
     */
    public static int getType(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        return sp.getInt(USER_TYPE, 1);
    }

    /**
     * MMS holds the code's send time in seconds: true once more than 5 minutes (300 s) have
     * passed. With no MMS stored, 0 is subtracted and the whole now/1000 value counts.
     */
    public static boolean is_time_out(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        // For example, now 1,000,000 s and MMS 999,650 give 350, which is over 300, so true; MMS
        // 999,800 gives 200, so false.
        long mms = CalendarUtils.getNowMms() / 1000 - sp.getLong(MMS, 0);
        Log.e(TAG, "is_time_out: " + sp.getLong(MMS, 0));
        return mms > 5 * 60;
    }

    /**
     * Only String, Integer and Long values are stored. Any other type, or null, leaves the editor
     * empty, and the commit changes nothing.
     */
    public static void setUserinfo(Context context, String key, Object value) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);

        }
        editor.commit();
    }

    /**
     * Removes every key in userInfo, so isLogin then returns false.
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * True when any string is stored under JP_TAG_INFO.
     */
    public static boolean getJpushTag(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        String tag = sp.getString(JP_TAG_INFO, null);
        if (tag != null) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 把布尔类型数据存在sp里
     * @param context
     * @param key
     * @param flag
     */
    public static void putBoolean(Context context, String key, boolean flag) {
        // Writes to the config file, so clear does not remove these flags.
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, flag);
        edit.commit();
    }


    /**
     * 获取sp里的布尔类型数据
     * @param context
     * @param key
     * @return
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }
}
