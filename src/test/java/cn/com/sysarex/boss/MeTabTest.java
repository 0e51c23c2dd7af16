/*
 * Tests the main screen's Me tab: Alipay recharge, recharge history, daily spending, the functions
 * and about pages, and the DownApk update service, all against the server held by ServerRule. Most
 * tests sign in, build ContainerFragmentActivity, switch to tab_03 and open one row through
 * fromMe, then check views and the server's db. Popup windows are found through the shadow window
 * manager's view list, whose last entry is the newest. The update tests set the server's reported
 * version through the standin.version system property, which reset clears after every test.
 */
package cn.com.sysarex.boss;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import cn.com.sysarex.boss.activitys.AboutActivity;
import cn.com.sysarex.boss.activitys.AppCanDoActivity;
import cn.com.sysarex.boss.activitys.ContainerFragmentActivity;
import cn.com.sysarex.boss.activitys.CostHistoryActivity;
import cn.com.sysarex.boss.activitys.FunctionActivity;
import cn.com.sysarex.boss.activitys.MoneyActivity;
import cn.com.sysarex.boss.activitys.PayModeActivity;
import cn.com.sysarex.boss.service.DownApk;
import cn.com.sysarex.boss.utils.CalendarUtils;

import static cn.com.sysarex.boss.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: the Me tab's recharge (J43), recharge history (J44), spending (J45), pages (J46, J47), app update. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * System properties outlive a test in the same JVM, so the version set by the download test is
     * cleared here.
     */
    @After
    public void reset() {
        System.clearProperty("standin.version");
    }

    /**
     * Without the PaidPayTask shadow the toast reports failure, and the recharge row made for the
     * order (index 1, after the seeded one) keeps recharge_status 0.
     */
    @Test
    public void alipayRechargeStaysUnpaid() {
        assertEquals("支付失败", payForSecondPackage());
        assertEquals(0, server.server.db.table("recharge").get(1).getIntValue("recharge_status"));
    }

    /** Only here is PayTask shadowed to answer paid; the stand-in itself never takes payment. */
    @Test
    @Config(shadows = PaidPayTask.class)
    public void alipayRechargeSucceedsWhenPaid() {
        assertEquals("支付成功", payForSecondPackage());
    }

    /** The package is withdrawn before the order is asked for: the refused order is shown as such. */
    @Test
    public void alipayOrderFailureIsShown() {
        MoneyActivity money = fromMe(R.id.ll_pay, MoneyActivity.class);
        GridView gv = money.findViewById(R.id.gv);
        ServerRule.waitFor(() -> gv.getChildCount() == 3);
        gv.getChildAt(1).performClick();
        PayModeActivity pay = next(money, PayModeActivity.class);
        // Removing the second package, the one tapped, after the pay screen has opened makes the
        // server refuse the order that is asked for next.
        server.server.db.table("package").remove(1);
        pay.findViewById(R.id.onAliPay).performClick();
        ServerRule.waitFor(() -> "该套餐已下架".equals(dialogMsg()));
    }

    @Test
    public void balanceReloadsOnReturnFromRecharge() {
        signIn();
        ActivityController<ContainerFragmentActivity> c = Robolectric.buildActivity(ContainerFragmentActivity.class).setup();
        c.get().findViewById(R.id.tab_03).performClick();
        // Boss 1's seeded balance is 500.
        ServerRule.waitFor(() -> "500".equals(text(c.get(), R.id.account)));
        c.get().findViewById(R.id.ll_pay).performClick();
        server.server.db.where("boss", "boss_id", "1").get(0).put("amount", 1000);   // the recharge was paid
        // A full stop, restart and resume cycle, as when coming back from the recharge screen; the
        // tab must reload the balance on this path.
        c.pause().stop().restart().start().resume();
        ServerRule.waitFor(() -> "1000".equals(text(c.get(), R.id.account)));
    }

    @Test
    public void rechargeHistoryListsTheSeededUnpaidOrder() {
        MoneyActivity money = fromMe(R.id.ll_pay, MoneyActivity.class);
        ListView lv = money.findViewById(R.id.lv);
        // Boss 1 has one seeded recharge, an unpaid Alipay order for 500.
        ServerRule.waitFor(() -> lv.getChildCount() == 1);
        View row = lv.getChildAt(0);
        assertEquals(money.getString(R.string.ali), text(row, R.id.pay_type));
        assertEquals("￥500", text(row, R.id.money));
        assertEquals("未支付", text(row, R.id.status));
        assertEquals("订单号 202401011000001", text(row, R.id.order));
        assertFalse(money.findViewById(R.id.no_data).isShown());
    }

    @Test
    public void spendingShowsDailyAmountsOfPickedYearAndMonth() {
        CostHistoryActivity cost = fromMe(R.id.ll_costHistory, CostHistoryActivity.class);
        GridView grid = cost.findViewById(R.id.tab02_gv_date);
        // today: the three employees of store 1 (boss 2's store is not counted)
        ServerRule.waitFor(() -> "￥3".equals(dayMoney(grid, CalendarUtils.getNowDate())));

        cost.findViewById(R.id.year_btn).performClick();
        // Runs the year popup's pending opening work before the popup is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView years = popup(cost).findViewById(R.id.dateListView);
        // The year list puts the current year at position 5, so 2025 sits at 2025 - thisYear + 5;
        // with a current year of 2026 that gives position 4.
        int pos = 2025 - CalendarUtils.getNowYear() + 5;
        assertEquals("2025", ((TextView) years.getAdapter().getView(pos, null, years)).getText().toString());
        years.performItemClick(null, pos, 0);
        assertEquals("2025", text(cost.getWindow().getDecorView(), R.id.tv_year));
        // the grid follows the picked year at once (January 2025)
        ServerRule.waitFor(() -> "￥3".equals(dayMoney(grid, 10)) && "￥2".equals(dayMoney(grid, 9)));
        AdapterView<?> months = cost.findViewById(R.id.gl_month);
        // Picking January, already shown for 2025, reloads the month; the day amounts must stay
        // the same.
        months.performItemClick(null, 0, 0);
        // January 2025: two employees until the third joined on the 10th
        ServerRule.waitFor(() -> "￥3".equals(dayMoney(grid, 10)));
        assertEquals("￥2", dayMoney(grid, 9));
        assertEquals("￥2", dayMoney(grid, 1));
    }

    /** A day cell reused for a day without spending, or for a blank cell, keeps nothing of the last day. */
    @Test
    public void spendingCellReusedForAnotherDayShowsOnlyThatDay() {
        String month = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
        for (JSONObject j : server.server.db.table("join")) j.put("leave_date", month + "-02");   // all left on the 2nd
        CostHistoryActivity cost = fromMe(R.id.ll_costHistory, CostHistoryActivity.class);
        GridView grid = cost.findViewById(R.id.tab02_gv_date);
        ServerRule.waitFor(() -> "￥3".equals(dayMoney(grid, 1)));
        // first is the first cell holding a day (day 1), and blank is the first cell with no day.
        int first = 0, blank = 0;
        while (grid.getAdapter().getItem(first) == null) first++;
        while (grid.getAdapter().getItem(blank) != null) blank++;
        View cell = grid.getAdapter().getView(first, null, grid);
        assertEquals("￥3", text(cell, R.id.money));
        // The day-1 view is rebound to day 2, when everyone has already left, and its money text
        // must be cleared.
        grid.getAdapter().getView(first + 1, cell, grid);
        assertEquals("2", text(cell, R.id.item_gv_date));
        assertEquals("", text(cell, R.id.money));
        // The view is bound to day 1 again so it holds money, then reused for a blank cell, where
        // both the date and the money must be empty.
        grid.getAdapter().getView(blank, grid.getAdapter().getView(first, cell, grid), grid);
        assertEquals("", text(cell, R.id.item_gv_date) + text(cell, R.id.money));
    }

    @Test
    public void functionsPageComesFromStandIn() throws Exception {
        FunctionActivity page = fromMe(R.id.ll_function, FunctionActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.function_webview)).getLastLoadedUrl();
        // The WebView must load the functions page from the server's base URL.
        assertEquals(server.server.baseUrl() + "/TableApi/Web/index?type=2", url);
        try (InputStream in = new URL(url).openStream()) {
            // Scanner with the \A delimiter reads the whole page as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h2>功能介绍</h2>"));
        }
    }

    @Test
    public void aboutPageShowsVersionAndOpensAppCanDo() {
        AboutActivity about = fromMe(R.id.ll_about, AboutActivity.class);
        assertEquals("版本 1.0", text(about.getWindow().getDecorView(), R.id.version));
        byText(about.getWindow().getDecorView(), "app能帮你做什么").performClick();
        AppCanDoActivity canDo = next(about, AppCanDoActivity.class);
        assertFalse(canDo.isFinishing());
    }

    @Test
    public void newerVersionIsDownloadedWithProgress() {
        // 1.1 is newer than the app's version 1.0 shown on the about page, so DownApk downloads.
        System.setProperty("standin.version", "1.1");
        DownApk service = startDownApk();
        ServerRule.waitFor(() -> shadowOf(service).isStoppedBySelf());
        List<Intent> sent = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(ContainerFragmentActivity.PROGRESS_RECEIVER, last.getAction());
        // The last broadcast, sent on the main screen's PROGRESS_RECEIVER action, reports progress
        // 100.
        assertEquals(100, last.getIntExtra("progress", -1));
        // The file in the app's external files dir must have the size of the file the server
        // serves.
        assertEquals(22, new File(service.getExternalFilesDir(null), "boss.apk").length());
        // the complete file goes to the system installer through the app's FileProvider
        Intent install = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://cn.com.sysarex.boss.fileprovider/apk/boss.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * Without the property the server reports no newer version: the service stops itself and sends
     * no progress broadcast.
     */
    @Test
    public void noNewerVersionStopsWithoutDownload() {
        DownApk service = startDownApk();
        ServerRule.waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    /** Signed in as boss 1, the main screen asks for storage and starts DownApk; runs that service. */
    private DownApk startDownApk() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ContainerFragmentActivity main = signedInMain();
        // Robolectric records the service the main screen started without running it, so the test
        // builds and starts DownApk itself from that intent.
        Intent intent = shadowOf(main).getNextStartedService();
        assertEquals(DownApk.class.getName(), intent.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and startId 1.
        ServiceController<DownApk> c = Robolectric.buildService(DownApk.class, intent).create().startCommand(0, 1);
        return c.get();
    }

    private ContainerFragmentActivity signedInMain() {
        signIn();
        return Robolectric.buildActivity(ContainerFragmentActivity.class).setup().get();
    }

    /** Main screen -> 我的 tab -> the row -> the screen it starts. */
    private <T extends Activity> T fromMe(int row, Class<T> cls) {
        ContainerFragmentActivity main = signedInMain();
        main.findViewById(R.id.tab_03).performClick();
        // Runs the main looper's pending work from the tab switch before the row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(row).performClick();
        return next(main, cls);
    }

    /** Me -> 充值 -> the 500 package -> 支付宝支付 -> confirm; returns the app's pay result toast. */
    private String payForSecondPackage() {
        MoneyActivity money = fromMe(R.id.ll_pay, MoneyActivity.class);
        GridView gv = money.findViewById(R.id.gv);
        ServerRule.waitFor(() -> gv.getChildCount() == 3);
        assertEquals("5000T钻", text(gv.getChildAt(1), R.id.zuan_money));
        assertEquals("￥500", text(gv.getChildAt(1), R.id.money));
        gv.getChildAt(1).performClick();
        PayModeActivity pay = next(money, PayModeActivity.class);

        // Dialogs are counted before paying, so exactly one more, the loading dialog, may appear
        // before the sheet.
        int shown = ShadowDialog.getShownDialogs().size();
        pay.findViewById(R.id.onAliPay).performClick();
        // the loading dialog shows, then the sheet of the order that came back, safe to confirm at once
        ServerRule.waitFor(() -> popup(pay).findViewById(R.id.confirm) != null);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        View sheet = popup(pay);
        // The sheet must show the order number of the recharge row the server just created, at
        // index 1.
        assertEquals(server.server.db.table("recharge").get(1).getString("recharge_order"), text(sheet, R.id.order_number));
        assertEquals("500", server.server.db.table("recharge").get(1).getString("money"));
        assertEquals("500", text(sheet, R.id.tv_money));
        assertEquals(pay.getString(R.string.ali), text(sheet, R.id.pay_mode));
        sheet.findViewById(R.id.confirm).performClick();
        // String.valueOf turns a missing toast text into "null" instead of failing inside the
        // poll.
        ServerRule.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付"));
        return ShadowToast.getTextOfLatestToast();
    }

    private static List<View> popups(Activity a) {
        // All views the shadow window manager has added for the activity, oldest first.
        return ((ShadowWindowManagerImpl) Shadow.extract(a.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private static View popup(Activity a) {
        List<View> views = popups(a);
        return views.get(views.size() - 1);
    }

    /**
     * Searches only the grid's laid-out cells by their date text; returns null when that day's
     * cell is not shown.
     */
    private static String dayMoney(GridView grid, int day) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (text(cell, R.id.item_gv_date).equals("" + day)) return text(cell, R.id.money);
        }
        return null;
    }
}
