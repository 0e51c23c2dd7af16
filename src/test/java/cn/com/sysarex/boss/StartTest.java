/*
 * Checks the first screens against the server rule: the welcome buttons, Login_Register in login
 * and register mode, the terms page it opens, and the verification screen's code request. Each
 * screen is reached by taking the started intent from the shadow and building the next activity
 * from it.
 */
package cn.com.sysarex.boss;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import cn.com.sysarex.boss.activitys.Login_Register;
import cn.com.sysarex.boss.activitys.MainActivity;
import cn.com.sysarex.boss.activitys.VerificationActivity;
import cn.com.sysarex.boss.activitys.WebViewActivity;
import cn.com.sysarex.boss.utils.SPUtils;

import static cn.com.sysarex.boss.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 2: welcome screen, phone entry (both modes), the terms page (J3), the SMS code request. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void welcomeShowsRegisterAndLogin() {
        View root = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        // isShown also needs every parent to be visible.
        assertTrue(byText(root, "注册").isShown());
        assertTrue(byText(root, "登录").isShown());
    }

    @Test
    public void loginPhoneWithPickedAreaGoesToVerification() {
        Login_Register screen = phoneEntry("登录");
        assertEquals("登录", text(screen, R.id.title1));
        assertEquals("管理端", text(screen, R.id.title2));
        assertEquals(View.GONE, screen.findViewById(R.id.register_read).getVisibility());
        assertEquals("中国 +86", text(screen, R.id.tv_area));
        // The area picker is an AlertDialog list; item 1 sets the field to +852 alone, without the
        // country name the default shows.
        screen.findViewById(R.id.tv_area).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("+852", text(screen, R.id.tv_area));
        // A valid number starts VerificationActivity with the phone, the area and the login type.
        Intent next = enter(screen, "13800000000");
        assertEquals(VerificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000000", next.getStringExtra("phone"));
        assertEquals("+852", next.getStringExtra("area_num"));
        assertEquals(MainActivity.LOGIN_CODE, next.getIntExtra("type", -1));
    }

    @Test
    public void invalidPhoneShowsPhoneError() {
        Login_Register screen = phoneEntry("登录");
        // 12345678901 is refused: no activity starts and the phone_error text shows in the app's
        // dialog.
        assertNull(enter(screen, "12345678901"));
        assertEquals(screen.getString(R.string.phone_error), dialogMsg());
    }

    @Test
    public void registerTermsLinkOpensStandInPage() throws Exception {
        Login_Register screen = phoneEntry("注册");
        assertEquals(screen.getString(R.string.your_phone), text(screen, R.id.title1));
        assertTrue(screen.findViewById(R.id.register_read).isShown());
        // The terms link loads a page from the server's base URL, which is then fetched over HTTP
        // to check its heading.
        screen.findViewById(R.id.tv_server).performClick();
        WebViewActivity web = next(screen, WebViewActivity.class);
        assertEquals("服务条款", text(web, R.id.title));
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(server.server.baseUrl() + "/TableApi/Web/index?type=1", url);
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes Scanner read the whole stream as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h2>服务条款</h2>"));
        }
    }

    @Test
    public void verificationAsksStandInForFreshCode() {
        Login_Register screen = phoneEntry("注册");
        Intent intent = enter(screen, "13911112222");
        // Register mode passes type 0.
        assertEquals(0, intent.getIntExtra("type", -1));
        VerificationActivity v = Robolectric.buildActivity(VerificationActivity.class, intent).setup().get();
        assertEquals("+86", intent.getStringExtra("area_num"));   // the number alone, as a picked area gives it
        assertEquals("+86 13911112222", text(v, R.id.title3));
        assertTrue(v.findViewById(R.id.register_read).isShown());
        // The verification screen asks for a code when it is created, and the wait ends on its
        // success dialog.
        waitDialog("\u9a8c\u8bc1\u7801\u53d1\u9001\u6210\u529f\uff01");
        JSONObject sms = sms("13911112222");
        assertEquals("0", sms.getString("register_or_login"));
        // The server's time for the code request is what the screen stores under SPUtils.MMS, so
        // is_time_out treats it as fresh.
        assertEquals(sms.getLongValue("time"), v.getSharedPreferences(SPUtils.USER_INFO, 0).getLong(SPUtils.MMS, 0));
        assertFalse(SPUtils.is_time_out(v));
    }

    /** Welcome screen -> the button with this text -> Login_Register as MainActivity starts it. */
    private Login_Register phoneEntry(String button) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        byText(main.getWindow().getDecorView(), button).performClick();
        return next(main, Login_Register.class);
    }

    /** Types the phone, taps 下一步 and returns the started activity's intent (null if none). */
    private static Intent enter(Login_Register screen, String phone) {
        type(screen, R.id.et_phone, phone);
        screen.findViewById(R.id.next).performClick();
        // Null when the tap started nothing, as happens for an invalid number.
        return shadowOf(screen).getNextStartedActivity();
    }

    private JSONObject sms(String phone) {
        // Holds the db's lock for the query, so it cannot run alongside code that locks the same
        // object; exactly one sms row means exactly one code request.
        synchronized (server.server.db) {
            List<JSONObject> rows = server.server.db.where("sms", "mobile_phone", phone);
            assertEquals(1, rows.size());
            return rows.get(0);
        }
    }
}
