package cn.com.sysarex.boss;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.com.sysarex.boss.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the screen tests share: sign-in, following started screens, texts, views by text, dialogs. */
public class Screens {
    /** The preferences a login of the seed boss 1 writes (as VerificationActivity stores them). */
    public static void signIn() {
        SPUtils.setUserinfo(RuntimeEnvironment.getApplication(), "boss_id", "1");
        SPUtils.setUserinfo(RuntimeEnvironment.getApplication(), "phone", "13800000000");
    }

    /** Builds the activity that from started last (it must be cls), as the system would. */
    public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup();
    }

    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        return follow(from, cls).get();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The first TextView under v (v included) showing exactly text, null if none. */
    public static View byText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Measures and lays out root on a 1080-pixel-wide screen of the given height. */
    public static View layout(View root, int height) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
        return root;
    }

    /** The message (base_alert_msg) of the latest dialog while it shows, else null. */
    public static String dialogMsg() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null ? null : (TextView) d.findViewById(R.id.base_alert_msg);
        return t == null || !d.isShowing() ? null : t.getText().toString();
    }

    public static void waitDialog(String msg) {
        ServerRule.waitFor(() -> msg.equals(dialogMsg()));
    }

    /** Taps the view id (base_alert_pos / base_alert_neg) of the latest dialog. */
    public static void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }
}
