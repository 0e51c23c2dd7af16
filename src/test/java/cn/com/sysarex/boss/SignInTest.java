/*
 * Robolectric tests of registering, logging in, starting while signed in, the three main tabs and
 * logging out, run against the StubServer started by ServerRule. The tests read the codes the
 * server generates from its sms table and then type them into the verification screen. They check
 * what the app writes to SPUtils preferences and which activity it starts next. Expected counts
 * are computed from server.server.db rather than written in. waitForDialog and ServerRule.waitFor
 * poll the main looper until the server's answers have been drawn.
 */
package cn.com.sysarex.boss;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import cn.com.sysarex.boss.activitys.ContainerFragmentActivity;
import cn.com.sysarex.boss.activitys.LoadingActivity;
import cn.com.sysarex.boss.activitys.Login_Register;
import cn.com.sysarex.boss.activitys.MainActivity;
import cn.com.sysarex.boss.activitys.StoreDetailActivity;
import cn.com.sysarex.boss.activitys.VerificationActivity;
import cn.com.sysarex.boss.utils.SPUtils;
import standin.Db;

import static cn.com.sysarex.boss.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3: sign in (J1, J2), stay signed in (J4), sign out (J5) and the three tabs (J6, J34, J42). */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * A fresh server per test means that sms and boss rows made by one test are gone in the next.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** J1: register a new phone; the stand-in refuses a wrong code, "resend" asks for a new code. */
    @Test
    public void registerNewPhone() {
        // Keeps all three screens so the test can check at the end that each one finished.
        Activity[] chain = openVerification("注册", "13912345678");
        Activity verify = chain[2];
        JSONObject sms = sms("13912345678");
        EditText code = verify.findViewById(R.id.et_v_code);
        // Guarantees a wrong code by changing the first digit: "2222" if the real code starts with
        // '1', "1111" otherwise; typing alone submits the code, and no button is pressed.
        code.setText(sms.getString("code").charAt(0) == '1' ? "2222" : "1111");
        waitForDialog("发送失败");
        // The failed attempt must not create a boss row.
        assertTrue(server.server.db.where("boss", "mobile_phone", "13912345678").isEmpty());

        click(byText(verify.getWindow().getDecorView(), "收不到验证码？"));
        // The dialogs shown so far; the resend must show at least two more.
        int shown = ShadowDialog.getShownDialogs().size();
        click(byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重新获取验证码"));
        ServerRule.waitFor(() -> ShadowDialog.getShownDialogs().size() > shown + 1);
        // A reference comparison: a different object means the first sms row for the phone is no
        // longer the one read before the resend.
        assertTrue(sms("13912345678") != sms);
        // The same text that openVerification waits for after the first send.
        waitForDialog("\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f\uff01");

        code.setText(sms("13912345678").getString("code"));
        // The app stores boss_id only after a successful sign-up, so this is the point at which
        // registration is complete.
        ServerRule.waitFor(() -> SPUtils.getUserinfo(verify, "boss_id") != null);
        List<JSONObject> boss = server.server.db.where("boss", "mobile_phone", "13912345678");
        assertEquals(1, boss.size());
        assertEquals(boss.get(0).getString("boss_id"), SPUtils.getUserinfo(verify, "boss_id"));
        assertEquals("13912345678", SPUtils.getUserinfo(verify, "phone"));
        assertEquals(ContainerFragmentActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        for (Activity a : chain) assertTrue(a.isFinishing());
    }

    /** J2: log in with the seed boss's phone; an unknown phone is refused by /Boss/login. */
    @Test
    public void logIn() {
        Activity verify = openVerification("登录", "13800000000")[2];
        // a code sent 6 minutes ago has expired; the one just sent is accepted
        long sent = sms("13800000000").getLongValue("time");
        // Setting the app's stored send time 360 seconds in the past makes the code count as
        // expired.
        SPUtils.setUserinfo(verify, SPUtils.MMS, sent - 6 * 60);
        type(verify, R.id.et_v_code, sms("13800000000").getString("code"));
        waitForDialog("\u9a8c\u8bc1\u7801\u5df2\u8fc7\u671f\uff0c\u8bf7\u91cd\u65b0\u83b7\u53d6");
        // An expired code must not log anyone in.
        assertNull(SPUtils.getUserinfo(verify, "boss_id"));
        // Restoring the real send time and typing the same code again makes the check run a second
        // time.
        SPUtils.setUserinfo(verify, SPUtils.MMS, sent);
        type(verify, R.id.et_v_code, sms("13800000000").getString("code"));
        ServerRule.waitFor(() -> SPUtils.getUserinfo(verify, "boss_id") != null);
        // The seed boss's phone logs in as boss 1.
        assertEquals("1", SPUtils.getUserinfo(verify, "boss_id"));
        assertEquals(ContainerFragmentActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
        assertTrue(verify.isFinishing());
    }

    @Test
    public void logInUnknownPhoneRefused() {
        // The code is still sent to an unknown phone; only the login step refuses it.
        Activity verify = openVerification("登录", "13911112222")[2];
        type(verify, R.id.et_v_code, sms("13911112222").getString("code"));
        waitForDialog("发送失败");
        assertNull(SPUtils.getUserinfo(verify, "boss_id"));
        // Being refused leaves the user on the verification screen, with nothing started.
        assertNull(shadowOf(verify).getNextStartedActivity());
        assertTrue(server.server.db.where("boss", "mobile_phone", "13911112222").isEmpty());
    }

    /** J4: starting while signed in goes MainActivity -> LoadingActivity -> the tabs. */
    @Test
    public void startSignedIn() {
        signIn();
        // With the preferences set, MainActivity starts LoadingActivity and finishes during setup.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        Activity loading = next(main, LoadingActivity.class);
        // Moves the looper clock forward one second so that LoadingActivity's delayed start runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        next(loading, ContainerFragmentActivity.class);
        assertTrue(loading.isFinishing());
    }

    /** J6: the Home tab shows the staff dashboard and one grid cell per brand; a cell opens its stores. */
    @Test
    public void homeTab() {
        Activity tabs = tabs();
        Db db = server.server.db;
        int count = 0, noContract = 0;
        // Counts boss 1's active joins and how many of them have no contract row; the progress
        // view must show the same numbers.
        for (JSONObject j : db.activeJoins("1")) {
            count++;
            if (db.where("contract", "join_id", j.getString("join_id")).isEmpty()) noContract++;
        }
        View progress = tabs.findViewById(R.id.my_progress);
        // An effectively final copy of count for the lambda.
        int max = count;
        // The progress view's values are private fields, so they are read by reflection once the
        // grid has data.
        ServerRule.waitFor(() -> ((GridView) tabs.findViewById(R.id.gridView)).getAdapter() != null
                && max == (int) ReflectionHelpers.getField(progress, "maxCount"));
        assertEquals(noContract, (int) ReflectionHelpers.getField(progress, "current"));
        assertEquals("当月入职0人", text(tabs, R.id.emp_add));
        assertEquals("当月离职0人", text(tabs, R.id.emp_des));
        GridView grid = tabs.findViewById(R.id.gridView);
        // The grid is laid out directly at 720x1000 so that getChildAt returns a cell.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1000);
        // One cell per brand of boss 1.
        assertEquals(db.where("brand", "boss_id", "1").size(), grid.getAdapter().getCount());
        View cell = grid.getChildAt(0);
        assertEquals("好味小厨", ((TextView) cell.findViewById(R.id.tv_name)).getText().toString());
        grid.performItemClick(cell, 0, 0);
        Intent store = shadowOf(tabs).getNextStartedActivity();
        assertEquals(StoreDetailActivity.class.getName(), store.getComponent().getClassName());
        // The cell passes its brand's id and name to the store screen.
        assertEquals("1", store.getStringExtra("brand_id"));
        assertEquals("好味小厨", store.getStringExtra("title"));
        assertTab(tabs, 1);
    }

    /** The tabs are restored once when the screen is recreated (a rotation), not added again. */
    @Test
    public void tabsRecreatedOnce() {
        signIn();
        ActivityController<ContainerFragmentActivity> c = Robolectric.buildActivity(ContainerFragmentActivity.class).setup();
        // Opening the Me tab before recreating means its fragment is also part of the saved state.
        click(c.get().findViewById(R.id.tab_03));
        // recreate() destroys the activity and builds a new one, which restores the saved
        // fragments.
        ContainerFragmentActivity tabs = c.recreate().get();
        click(tabs.findViewById(R.id.tab_01));
        int inFrame = 0;
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) if (f.getId() == R.id.home_frag) inFrame++;
        // A count above 2 would mean the tabs were added again on top of the restored ones.
        assertEquals(2, inFrame);   // the home tab and the me tab
        assertTab(tabs, 1);
    }

    /** J34: the Messages tab shows the pending overtime and leave counts as badges. */
    @Test
    public void msgTabBadges() {
        Activity tabs = tabs();
        click(tabs.findViewById(R.id.tab_02));
        ServerRule.waitFor(() -> tabs.findViewById(R.id.tv_leave) != null && tabs.findViewById(R.id.tv_leave).getVisibility() == View.VISIBLE);
        // The badge equals the number of status-0 rows across boss 1's active joins; see pending.
        assertEquals(String.valueOf(pending("leave")), text(tabs, R.id.tv_leave));
        assertEquals(String.valueOf(pending("overtime")), text(tabs, R.id.tv_overtime));
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.tv_overtime).getVisibility());
        assertTab(tabs, 2);
    }

    /** J42: the Me tab shows the balance of the signed-in boss. */
    @Test
    public void meTabBalance() {
        Activity tabs = tabs();
        click(tabs.findViewById(R.id.tab_03));
        String amount = server.server.db.byId("boss", "boss_id", "1").getString("amount");
        // Compares the exact string the server stores, with no formatting applied.
        ServerRule.waitFor(() -> amount.equals(text(tabs, R.id.account)));
        assertTab(tabs, 3);
    }

    /** J5: log out from the Me tab: confirm, preferences cleared, back to MainActivity. */
    @Test
    public void logOut() {
        Activity tabs = tabs();
        click(tabs.findViewById(R.id.tab_03));
        // The Me tab's views exist only after its fragment is created, so the test waits for them.
        ServerRule.waitFor(() -> tabs.findViewById(R.id.ll_quit) != null);
        click(tabs.findViewById(R.id.ll_quit));
        Dialog dialog = waitForDialog("确认退出？");
        // The positive button confirms; it finishes the tabs and clears the preferences.
        click(dialog.findViewById(R.id.base_alert_pos));
        assertTrue(tabs.isFinishing());
        assertNull(SPUtils.getUserinfo(tabs, "phone"));
        assertNull(SPUtils.getUserinfo(tabs, "boss_id"));
        Activity main = next(tabs, MainActivity.class);
        // Once signed out, MainActivity stays open instead of forwarding.
        assertTrue(!main.isFinishing());
    }

    /** MainActivity -> button -> Login_Register -> phone, 下一步 -> VerificationActivity with the code sent. */
    private Activity[] openVerification(String button, String phone) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // button is the label on MainActivity ("注册" or "登录").
        click(byText(main.getWindow().getDecorView(), button));
        Activity login = next(main, Login_Register.class);
        type(login, R.id.et_phone, phone);
        click(byText(login.getWindow().getDecorView(), "下一步"));
        Activity verify = next(login, VerificationActivity.class);
        // The code is sent when the verification screen opens; the sms row is checked only after
        // this dialog appears.
        waitForDialog("\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f\uff01");
        assertNotNull(sms(phone));
        return new Activity[]{main, login, verify};
    }

    private JSONObject sms(String phone) {
        List<JSONObject> l = server.server.db.where("sms", "mobile_phone", phone);
        // The first sms row for the phone, or null if none was stored.
        return l.isEmpty() ? null : l.get(0);
    }

    private int pending(String table) {
        int n = 0;
        // Only requests with status 0 count as pending, and only those under boss 1's active
        // joins.
        for (JSONObject j : server.server.db.activeJoins("1"))
            for (JSONObject x : server.server.db.where(table, "join_id", j.getString("join_id")))
                if (x.getIntValue("status") == 0) n++;
        return n;
    }

    private static Activity tabs() {
        // The preferences are written before the build so that the container opens as signed in.
        signIn();
        return Robolectric.buildActivity(ContainerFragmentActivity.class).setup().get();
    }

    /** Tab n (1..3) is highlighted (_o icon, app colour), the others grey (_g icon). */
    private static void assertTab(Activity a, int n) {
        // For each tab: the image id, the text id, the highlighted icon and the grey icon.
        int[][] tabs = {{R.id.tab_01_img, R.id.tab_01_text, R.mipmap.home_o, R.mipmap.home_g},
                {R.id.tab_02_img, R.id.tab_02_text, R.mipmap.news_o, R.mipmap.news_g},
                {R.id.tab_03_img, R.id.tab_03_text, R.mipmap.name_o, R.mipmap.name_g}};
        for (int i = 0; i < 3; i++) {
            boolean on = i == n - 1;
            ImageView img = a.findViewById(tabs[i][0]);
            // getCreatedFromResId tells which mipmap the drawable was loaded from.
            assertEquals(on ? tabs[i][2] : tabs[i][3], shadowOf(img.getDrawable()).getCreatedFromResId());
            assertEquals(a.getResources().getColor(on ? R.color.appColor : R.color.gray), ((TextView) a.findViewById(tabs[i][1])).getCurrentTextColor());
        }
    }

    private static Dialog waitForDialog(String msg) {
        // The message may be in any TextView of the latest dialog, and the dialog must still be
        // showing.
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), msg) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void click(View v) {
        assertNotNull(v);
        // Fails if the view has no click listener, then idles so that the listener's posted work
        // runs.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
