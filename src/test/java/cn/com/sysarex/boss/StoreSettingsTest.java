/*
 * Exercises store 1's settings screens: shifts, the monthly schedule, job permissions and clock-in
 * Wi-Fi. Each test opens StoreSettingActivity, taps one of its rows and builds the started screen,
 * then checks dialogs, list rows and the rows the server stored. Every screen built through next
 * is kept with its controller so it can be paused and resumed later, which is how its list
 * reloads. Server answers are awaited with ServerRule.waitFor, and idle runs the main looper for
 * 20 ms so posted work such as list layout happens before a row is read.
 */
package cn.com.sysarex.boss;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.com.sysarex.boss.activitys.AddTimesActivity;
import cn.com.sysarex.boss.activitys.AddWifiActivity;
import cn.com.sysarex.boss.activitys.AgreeActivity;
import cn.com.sysarex.boss.activitys.ContainerFragmentActivity;
import cn.com.sysarex.boss.activitys.PaiBanActivity;
import cn.com.sysarex.boss.activitys.RecordSettingActivity;
import cn.com.sysarex.boss.activitys.RootActivity;
import cn.com.sysarex.boss.activitys.StoreSettingActivity;
import cn.com.sysarex.boss.activitys.TimesActivity;
import cn.com.sysarex.boss.activitys.WifiListActivity;
import cn.com.sysarex.boss.adapters.PaiBanSettingAdapter;
import cn.com.sysarex.boss.adapters.AgreeAdapter;
import cn.com.sysarex.boss.adapters.PaiBanSettingItemAdapter;
import cn.com.sysarex.boss.utils.CalendarUtils;

import static cn.com.sysarex.boss.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6: store settings — shifts (J29–J31), schedule (J32), permissions (J33), clock-in Wi-Fi (J27, J28). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")   // both lists of the permission screen show all their rows
public class StoreSettingsTest {
    /**
     * server.server.db holds the seeded tables; tests remove, edit or insert rows there before
     * opening a screen.
     */
    @Rule
    public ServerRule server = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the controller of each activity built in next, so resume can look it up.
     */
    private final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    @Before
    public void signIn() {
        Screens.signIn();
        // TO_REFRESH is static, so it is set back to false before each test, whatever an earlier
        // screen left in it.
        TimesActivity.TO_REFRESH = false;
    }

    @Test
    public void addShiftRefusesIncompleteTimesThenSavesAndListReloads() {
        TimesActivity times = open(R.id.ll_banci, TimesActivity.class);
        // The seeded store has two shifts, so the list has two rows.
        ServerRule.waitFor(() -> rows(times) == 2);
        click(times, "添加班次");
        AddTimesActivity add = next(times, AddTimesActivity.class);
        type(add, R.id.add_times_name, "中班");
        // Picking an end time before any start time is refused.
        add.findViewById(R.id.add_times_moring_end).performClick();
        assertEquals("开始时间不能为空", dialogMsg());
        pick(add, R.id.add_times_moring_start, 0, 0);
        // 00:00 cannot be picked as a time.
        assertEquals("00:00不能被选择", dialogMsg());
        pick(add, R.id.add_times_moring_start, 11, 0);
        // 10:30 ends before the 11:00 start, so it is refused and the end stays empty; saving with
        // the end empty is then refused as incomplete.
        pick(add, R.id.add_times_moring_end, 10, 30);
        assertEquals("结束时间不能小于开始时间", dialogMsg());
        click(add, "保存");
        assertEquals("请填写完整", dialogMsg());
        pick(add, R.id.add_times_moring_end, 15, 30);
        // Once an end of 15:30 is set, a start of 16:00 is refused the same way and the start
        // keeps 11:00.
        pick(add, R.id.add_times_moring_start, 16, 0);
        assertEquals("结束时间不能小于开始时间", dialogMsg());
        assertEquals("11:00", text(add, R.id.add_times_moring_start));
        click(add, "保存");
        ServerRule.waitFor(() -> "保存成功".equals(dialogMsg()));
        JSONObject c = db("class", "class_name", "中班").get(0);
        assertEquals("1", c.getString("store_id"));
        // Only the morning pair was filled in, so times holds a single work/off pair.
        assertEquals("[{\"off_time\":\"15:30\",\"work_time\":\"11:00\"}]", c.getJSONArray("times").toJSONString());
        // The negative button of the success dialog closes the add screen; resuming the list
        // reloads it with the new shift third.
        clickDialog(R.id.base_alert_neg);
        idle();
        assertTrue(add.isFinishing());
        resume(times);
        ServerRule.waitFor(() -> rows(times) == 3);
        assertEquals("中班", rowText(times.findViewById(R.id.listView), R.id.class_name, 2));
    }

    @Test
    public void editShiftSavesItsChangesAndListReloads() {
        // The edit screen fills from class 2's stored pairs; with one pair left, the afternoon
        // fields stay empty.
        db("class", "class_id", "2").get(0).getJSONArray("times").remove(0);   // one pair: 18:00-22:00
        TimesActivity times = open(R.id.ll_banci, TimesActivity.class);
        ServerRule.waitFor(() -> rows(times) == 2);
        row(times.findViewById(R.id.listView), 1).findViewById(R.id.menu_item).performClick();
        AddTimesActivity edit = next(times, AddTimesActivity.class);
        assertEquals("晚班", text(edit, R.id.add_times_name));
        assertEquals("18:00", text(edit, R.id.add_times_moring_start));
        assertEquals("", text(edit, R.id.add_times_after_start));
        // Changes the name and sets a new end time on the existing pair.
        type(edit, R.id.add_times_name, "夜班");
        pick(edit, R.id.add_times_moring_end, 23, 0);
        click(edit, "保存");
        ServerRule.waitFor(() -> "保存成功".equals(dialogMsg()));
        JSONObject c = db("class", "class_id", "2").get(0);
        assertEquals("夜班", c.getString("class_name"));
        // Compared as parsed arrays, so key order in the stored JSON does not matter; the store
        // still has two classes, so the edit changed class 2 rather than adding one.
        assertEquals(JSON.parseArray("[{\"work_time\":\"18:00\",\"off_time\":\"23:00\"}]"), c.getJSONArray("times"));
        assertEquals(2, db("class", "store_id", "1").size());
        clickDialog(R.id.base_alert_neg);
        idle();
        resume(times);
        ServerRule.waitFor(() -> "夜班".equals(rowText(times.findViewById(R.id.listView), R.id.class_name, 1)));
    }

    @Test
    public void deleteShiftAfterConfirmSheet() {
        TimesActivity times = open(R.id.ll_banci, TimesActivity.class);
        ServerRule.waitFor(() -> rows(times) == 2);
        // menu_item1 on a row opens a confirm sheet, and only its 确定 deletes.
        row(times.findViewById(R.id.listView), 0).findViewById(R.id.menu_item1).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(byText(sheet, "您确认要删除该班次吗？删除后该班次的所有班次将被清除！").isShown());
        byText(sheet, "确定").performClick();
        ServerRule.waitFor(() -> rows(times) == 1);
        // Class 1 is gone from the table, and the remaining row is the evening shift.
        assertTrue(db("class", "class_id", "1").isEmpty());
        assertEquals("晚班", rowText(times.findViewById(R.id.listView), R.id.class_name, 0));
    }

    @Test
    public void scheduleStaffOntoShifts() {
        PaiBanActivity paiban = open(R.id.ll_paiban, PaiBanActivity.class);
        ListView list = paiban.findViewById(R.id.listView);
        Calendar now = Calendar.getInstance();
        // Calendar months start at zero, hence the +1; numToTwo pads to two digits, so month index
        // 2 gives "-03".
        String month = now.get(Calendar.YEAR) + "-" + CalendarUtils.numToTwo(now.get(Calendar.MONTH) + 1);
        // the schedule set before (the seeded month plan: 早班 on weekdays) shows in the cells once its answer is in
        int weekday = firstDay(now, true), weekend = firstDay(now, false);
        // Ready when all three employee rows exist and row 0's first weekday cell shows its seeded
        // shift.
        ServerRule.waitFor(() -> list.getChildCount() == 3 && "早班".equals(cell(list, 0, weekday).head_name.getText().toString()));
        assertEquals("张伟", ((TextView) ((ViewGroup) row(list, 0)).getChildAt(0)).getText().toString());
        PaiBanSettingItemAdapter.ViewHolder cell;
        // the strip recycles its day cells while scrolling; each shows only its own day's shift
        Calendar c = (Calendar) now.clone();
        // Checks every day of the month, scrolling each into view, so a recycled cell still
        // holding another day's shift would fail here.
        for (int d = 1; d <= now.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
            c.set(Calendar.DAY_OF_MONTH, d);
            boolean off = c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
            assertEquals("day " + d, off ? "" : "早班", cell(list, 0, d).head_name.getText().toString());
        }
        // The first weekend day has no shift; tapping its cell opens a popup for that day with the
        // store's shift list.
        cell = cell(list, 0, weekend);
        assertEquals("", cell.head_name.getText().toString());
        cell.item_btn.performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertEquals(String.valueOf(weekend), text(pop.getContentView(), R.id.day));
        ListView classes = pop.getContentView().findViewById(R.id.class_listView);
        // The popup's list is not laid out by itself, so populateItems creates its rows before one
        // is read and clicked.
        shadowOf(classes).populateItems();
        assertEquals("晚班", rowText(classes, R.id.class_name, 1));
        // Row 1 is the evening shift, class 2, and choosing it shows in the cell at once.
        shadowOf(classes).performItemClick(1);
        assertEquals("晚班", cell.head_name.getText().toString());
        click(paiban, "保存");
        ServerRule.waitFor(() -> "保存成功".equals(dialogMsg()));
        String date = month + "-" + CalendarUtils.numToTwo(weekend);
        // The save must store an arrangement for join 1 on that date with class 2, and a fresh
        // schedule screen then shows it.
        boolean found = false;
        for (JSONObject a : db("arrangement", "join_id", "1"))
            found |= date.equals(a.getString("date")) && "2".equals(a.getString("class_id"));
        assertTrue(found);
        ListView again = open(R.id.ll_paiban, PaiBanActivity.class).findViewById(R.id.listView);
        ServerRule.waitFor(() -> again.getChildCount() == 3 && "晚班".equals(cell(again, 0, weekend).head_name.getText().toString()));
    }

    @Test
    public void dayCellsOfAPastMonthAreGrey() {
        // Removing join 2's arrangements leaves one row with no shifts at all, so both kinds of
        // row are checked.
        server.server.db.table("arrangement").removeIf(a -> "2".equals(a.getString("join_id")));
        ListView list = open(R.id.ll_paiban, PaiBanActivity.class).findViewById(R.id.listView);
        ServerRule.waitFor(() -> list.getChildCount() == 3);
        // January of last year, in rows with shifts this month and in join 2's row, which has none
        PaiBanSettingAdapter adapter = (PaiBanSettingAdapter) list.getAdapter();
        // Switches the adapter to January of the previous year; day cells 1 and 31 of all three
        // rows must then be grey 0xFFCCCCCC.
        adapter.setMyDateList(CalendarUtils.getNowYear() - 1, 1);
        adapter.notifyDataSetChanged();
        for (int emp = 0; emp < 3; emp++)
            for (int d : new int[]{1, 31}) {
                GradientDrawable bg = (GradientDrawable) cell(list, emp, d).item_btn.getBackground();
                assertEquals(emp + "/" + d, 0xFFCCCCCC, bg.getColor().getDefaultColor());
            }
    }

    @Test
    public void permissionsPerJobFromStoreSettings() {
        RootActivity root = open(R.id.ll_root, RootActivity.class);
        ListView jobs = root.findViewById(R.id.listView), nodes = root.findViewById(R.id.listView2);
        // Ready when the five permission nodes show and the first job's four are ticked.
        ServerRule.waitFor(() -> nodes.getChildCount() == 5 && checked(nodes) == 4);
        assertEquals("店长", rowText(jobs, R.id.textView, 0));
        // Selecting another job redraws the node list for that job.
        row(jobs, 2).performClick();   // 收银员: nothing set yet
        idle();
        assertEquals(0, checked(nodes));
        // Tapping a node row toggles its tick; rows 0 and 4 are nodes 1 and 5, as the stored
        // setting shows.
        row(nodes, 0).performClick();
        row(nodes, 4).performClick();
        idle();
        assertEquals(2, checked(nodes));
        click(root, "保存");
        ServerRule.waitFor(() -> "保存成功！".equals(dialogMsg()));
        // Only job 3's setting changes, and job 1 keeps nodes 1 to 4.
        assertEquals(Arrays.asList("1", "5"), nodesOf("1", "3"));
        assertEquals(Arrays.asList("1", "2", "3", "4"), nodesOf("1", "1"));
    }

    @Test
    public void permissionsWithoutJobsShowNoData() {
        // With no job positions the screen shows no_data, and the node list stays empty.
        server.server.db.table("jobposition").clear();
        RootActivity root = open(R.id.ll_root, RootActivity.class);
        ListView nodes = root.findViewById(R.id.listView2);
        ServerRule.waitFor(() -> nodes.getAdapter() != null && root.findViewById(R.id.no_data).isShown());
        idle();
        assertEquals(0, nodes.getChildCount());
    }

    @Test
    public void permissionsFromMeTabThroughStorePicker() {
        AgreeActivity agree = storePicker();
        ListView stores = agree.findViewById(R.id.listView);
        ServerRule.waitFor(() -> stores.getChildCount() == 2);
        // The picker lists a brand header row followed by its store row.
        assertEquals("好味小厨", rowText(stores, R.id.top_title, 0));
        assertEquals("好味小厨中关村店", rowText(stores, R.id.tv_name, 1));
        // Saving with no store chosen is refused, and the picker stays open.
        click(agree, "保存");
        assertEquals("请选择至少一个店铺", dialogMsg());
        assertFalse(agree.isFinishing());
        // Choosing the store row lets save go on to RootActivity; ticking node 5 there stores all
        // five nodes for job 1.
        row(stores, 1).findViewById(R.id.ll_conent).performClick();
        click(agree, "保存");
        RootActivity root = next(agree, RootActivity.class);
        ListView nodes = root.findViewById(R.id.listView2);
        ServerRule.waitFor(() -> nodes.getChildCount() == 5 && checked(nodes) == 4);
        row(nodes, 4).performClick();
        click(root, "保存");
        ServerRule.waitFor(() -> "保存成功！".equals(dialogMsg()));
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), nodesOf("1", "1"));
    }

    /** Single choice: a tap on another brand or on another brand's store drops the earlier brand. */
    @Test
    public void storePickerKeepsOneBrandInSingleChoice() {
        // A second brand with one store makes four rows: header, store, header, store.
        String brand = server.server.db.insert("brand", "brand_id", standin.Db.row("boss_id", "1", "brand_name", "好味面馆")).getString("brand_id");
        server.server.db.insert("store", "store_id", standin.Db.row("brand_id", brand, "store_name", "好味面馆望京店", "status", 1));
        ListView stores = storePicker().findViewById(R.id.listView);
        ServerRule.waitFor(() -> stores.getChildCount() == 4);
        AgreeAdapter picker = (AgreeAdapter) stores.getAdapter();
        // Tapping header 0 and then header 2 leaves [3] in the item list; tapping store row 1 then
        // leaves [1] with section 0, and the later brand is dropped.
        row(stores, 0).findViewById(R.id.ll_top).performClick();
        row(stores, 2).findViewById(R.id.ll_top).performClick();
        assertEquals(Arrays.asList(3), picker.getSelectItemList());
        row(stores, 1).findViewById(R.id.ll_conent).performClick();
        assertEquals(Arrays.asList(1), picker.getSelectItemList());
        assertEquals(Arrays.asList(0), picker.getSelectSectionList());
    }

    @Test
    public void wifiListMarksSavedAndSavesTicked() {
        setScan("HaoWei-Staff", "HaoWei-Guest", "Cafe-Next-Door");
        WifiListActivity wifi = open(R.id.ll_recordSetting, WifiListActivity.class);
        // Opening the list asks for permissions with request code 2, the code grantWifi answers
        // with.
        assertEquals(2, shadowOf(wifi).getLastRequestedPermission().requestCode);
        grantWifi(wifi);
        ListView list = wifi.findViewById(R.id.listView);
        // Three scanned networks plus the add row make four rows.
        ServerRule.waitFor(() -> list.getChildCount() == 4);
        assertEquals("HaoWei-Staff", rowText(list, R.id.textView, 0));
        // Network 0 is already saved for the store, so it shows a tick; network 1 does not.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.check).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.check).getVisibility());
        // The name text starts at the same left edge whether or not the tick shows.
        assertEquals(row(list, 1).findViewById(R.id.textView).getLeft(), row(list, 0).findViewById(R.id.textView).getLeft());
        assertEquals("\u6dfb\u52a0wifi", rowText(list, R.id.textView, 3));
        // Tapping row 1 ticks it, so save stores both networks in list order.
        row(list, 1).performClick();
        click(wifi, "保存");
        ServerRule.waitFor(() -> "保存成功！".equals(dialogMsg()));
        assertEquals(Arrays.asList("HaoWei-Staff", "HaoWei-Guest"), wifiNames());
        // A Wi-Fi-disabled broadcast makes the screen show a toast.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        idle();
        assertEquals("wifi不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiStateChangesReloadTheListOnce() {
        setScan("HaoWei-Staff", "HaoWei-Guest", "Cafe-Next-Door");
        Intent off = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
        // A sticky broadcast is delivered again to any receiver registered afterwards.
        app.sendStickyBroadcast(off);   // the last Wi-Fi state reaches the screen before the permission answer
        WifiListActivity wifi = open(R.id.ll_recordSetting, WifiListActivity.class);
        // Reads the screen's private receiver field so the test can call it directly.
        BroadcastReceiver receiver = ReflectionHelpers.getField(wifi, "receiver");
        ListView list = wifi.findViewById(R.id.listView);
        grantWifi(wifi);
        receiver.onReceive(wifi, off);   // a second load before the first one's answer
        ServerRule.waitFor(() -> list.getChildCount() >= 4);
        click(wifi, "保存");   // answered after both loads
        ServerRule.waitFor(() -> "保存成功！".equals(dialogMsg()));
        idle();
        // Even after two overlapping loads and a save, the list holds four rows with the add row
        // last, so neither load's rows were duplicated.
        assertEquals(4, list.getChildCount());
        assertEquals("\u6dfb\u52a0wifi", rowText(list, R.id.textView, 3));
        receiver.onReceive(wifi, off);   // a reload while the list shows: the list view is told at once
        // ListView.getCount is the view's stored count; it equals the adapter's only if the
        // adapter notified the view.
        assertEquals(list.getAdapter().getCount(), list.getCount());
        ServerRule.waitFor(() -> list.getCount() == 4);
    }

    @Test
    public void wifiSaveWithNothingTickedIsRefused() {
        setScan("HaoWei-Staff");
        // The permissions are granted before opening, so no grant step follows.
        shadowOf(app).grantPermissions(wifiPermissions());
        WifiListActivity wifi = open(R.id.ll_recordSetting, WifiListActivity.class);
        ListView list = wifi.findViewById(R.id.listView);
        // One network plus the add row.
        ServerRule.waitFor(() -> list.getChildCount() == 2);
        // Tapping the only saved network unticks it; save is then refused and the stored list is
        // unchanged.
        row(list, 0).performClick();
        click(wifi, "保存");
        assertEquals("\u81f3\u5c11\u9009\u62e9\u4e00\u4e2a\u5466\uff01", dialogMsg());
        assertEquals(Arrays.asList("HaoWei-Staff"), wifiNames());
    }

    @Test
    public void attendanceSettingRowKeepsItsTickOnEveryBind() {
        // Built directly with one Wi-Fi name; getView is called twice with no convertView, so the
        // row is bound twice.
        RecordSettingActivity r = Robolectric.buildActivity(RecordSettingActivity.class,
                new Intent(app, RecordSettingActivity.class).putExtra("wifi", "HaoWei-Staff")).setup().get();
        ListView lv = r.findViewById(R.id.wifinames_listview);
        for (int n = 0; n < 2; n++) {
            View row = lv.getAdapter().getView(0, null, lv);
            assertEquals("HaoWei-Staff", text(row, R.id.wifenamesd));
            // Each bind leaves the select logo INVISIBLE.
            assertEquals(View.INVISIBLE, row.findViewById(R.id.wife_selectlogo).getVisibility());
        }
    }

    @Test
    public void addWifiByNameShowsSavedInList() {
        setScan("HaoWei-Staff");
        shadowOf(app).grantPermissions(wifiPermissions());
        WifiListActivity wifi = open(R.id.ll_recordSetting, WifiListActivity.class);
        ListView list = wifi.findViewById(R.id.listView);
        ServerRule.waitFor(() -> list.getChildCount() == 2);
        // Here row 1 is the add row, which opens AddWifiActivity.
        row(list, 1).performClick();
        AddWifiActivity add = next(wifi, AddWifiActivity.class);
        // next with an empty name is refused.
        add.findViewById(R.id.next).performClick();
        assertEquals("名称不能为空", dialogMsg());
        type(add, R.id.wifi_name, "HaoWei-Office");
        add.findViewById(R.id.next).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The add screen's result is handed back to the list by hand; the list then shows the new
        // name ticked and moves the add row to index 2.
        shadowOf(wifi).receiveResult(add.getIntent(), Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals(View.VISIBLE, rowWithText(list, "HaoWei-Office").findViewById(R.id.check).getVisibility());
        assertEquals("\u6dfb\u52a0wifi", rowText(list, R.id.textView, 2));
        click(wifi, "保存");
        ServerRule.waitFor(() -> "保存成功！".equals(dialogMsg()));
        assertEquals(Arrays.asList("HaoWei-Staff", "HaoWei-Office"), wifiNames());
    }

    // ---- helpers ----

    /** The store row's "设置" (StoreListAdapter: store_id and the brand title), then one of its rows. */
    /** Me tab -> 设置管理员: the store picker opens first. */
    private AgreeActivity storePicker() {
        // tab_03 followed by idle shows the me tab, whose ll_root row starts the store picker.
        ContainerFragmentActivity main = Robolectric.buildActivity(ContainerFragmentActivity.class).setup().get();
        main.findViewById(R.id.tab_03).performClick();
        idle();
        main.findViewById(R.id.ll_root).performClick();
        return next(main, AgreeActivity.class);
    }

    private <T extends Activity> T open(int rowId, Class<T> cls) {
        // Store id 1 and its title, which the screen shows in store_title.
        Intent i = new Intent(app, StoreSettingActivity.class).putExtra("store_id", "1").putExtra("store_title", "好味小厨");
        StoreSettingActivity s = Robolectric.buildActivity(StoreSettingActivity.class, i).setup().get();
        assertEquals("好味小厨", text(s, R.id.store_title));
        s.findViewById(rowId).performClick();
        return next(s, cls);
    }

    private <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i;
        // Takes started intents in order until one targets cls, and any earlier ones are dropped.
        do i = shadowOf(from).getNextStartedActivity();
        while (i != null && !cls.getName().equals(i.getComponent().getClassName()));
        assertTrue(cls.getSimpleName() + " started", i != null);
        // setup runs create, start and resume; the controller is kept for resume.
        ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
        screens.put(c.get(), c);
        return c.get();
    }

    private static void idle() {
        // Advances the main looper clock by 20 ms, running tasks that fall due in that time and
        // not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** The screen comes back to the front. */
    private void resume(Activity a) {
        // Only activities built through next are in the map; any other activity gives null here.
        screens.get(a).pause().resume();
    }

    /** The day cell of one employee row, scrolled into view. */
    private static PaiBanSettingItemAdapter.ViewHolder cell(ListView list, int emp, int day) {
        RecyclerView r = row(list, emp).findViewById(R.id.recycleView);
        // Adapter positions start at zero, so day 1 is position 0; scrolling and then idling lets
        // the RecyclerView bind the holder before it is looked up.
        r.scrollToPosition(day - 1);
        idle();
        return (PaiBanSettingItemAdapter.ViewHolder) r.findViewHolderForAdapterPosition(day - 1);
    }

    /** The first day of this month that is a weekday (Mon–Fri) or else a weekend day. */
    private static int firstDay(Calendar now, boolean weekday) {
        Calendar c = (Calendar) now.clone();
        // Ends within seven days, since any seven days in a row include both weekdays and weekend
        // days.
        for (int d = 1; ; d++) {
            c.set(Calendar.DAY_OF_MONTH, d);
            int w = c.get(Calendar.DAY_OF_WEEK);
            if ((w != Calendar.SATURDAY && w != Calendar.SUNDAY) == weekday) return d;
        }
    }

    private static void pick(Activity a, int field, int hour, int minute) {
        a.findViewById(field).performClick();
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the time and confirms; idle then runs posted work so any message dialog has shown.
        d.updateTime(hour, minute);
        d.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A view with an android:onClick handler, found by its text. */
    private static void click(Activity a, String text) {
        byText(a.getWindow().getDecorView(), text).performClick();
    }

    private static String dialogMsg() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null if there is no dialog or the latest one has no base_alert_msg view.
        View v = d == null ? null : d.findViewById(R.id.base_alert_msg);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static int rows(TimesActivity t) {
        idle();
        // Returns the number of laid-out rows after the looper idles.
        return ((ListView) t.findViewById(R.id.listView)).getChildCount();
    }

    private static View row(ListView l, int pos) {
        idle();
        // getChildAt counts only visible rows, so the adapter position is shifted by the first
        // visible one.
        return l.getChildAt(pos - l.getFirstVisiblePosition());
    }

    /** The text of view id in the list's row pos. */
    private static String rowText(View list, int id, int pos) {
        return text(row((ListView) list, pos), id);
    }

    private static View rowWithText(ListView l, String s) {
        idle();
        // Null when no laid-out row holds the text.
        for (int i = 0; i < l.getChildCount(); i++) if (byText(l.getChildAt(i), s) != null) return l.getChildAt(i);
        return null;
    }

    private static int checked(ListView l) {
        idle();
        int n = 0;
        // Counts the laid-out rows whose check mark is visible.
        for (int i = 0; i < l.getChildCount(); i++) if (l.getChildAt(i).findViewById(R.id.check).getVisibility() == View.VISIBLE) n++;
        return n;
    }

    private List<JSONObject> db(String table, String key, String value) {
        return server.server.db.where(table, key, value);
    }

    private List<String> nodesOf(String store, String job) {
        // Returns the first setting row of that store for the job, or null if there is none.
        for (JSONObject x : db("nodesetting", "store_id", store))
            if (job.equals(x.getString("job_position_id"))) return x.getJSONArray("nodes").toJavaList(String.class);
        return null;
    }

    private List<String> wifiNames() {
        List<String> l = new ArrayList<>();
        // Names come in the table's order.
        for (JSONObject x : db("wifi", "store_id", "1")) l.add(x.getString("wifi_name"));
        return l;
    }

    private static String[] wifiPermissions() {
        // Location permissions plus the Wi-Fi state permissions.
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE};
    }

    /** The user allows the location and Wi-Fi permissions the screen asked for. */
    private void grantWifi(WifiListActivity wifi) {
        String[] p = wifiPermissions();
        // Grants at app level so later permission checks pass, then calls the result callback
        // directly with request code 2 and every permission granted.
        shadowOf(app).grantPermissions(p);
        int[] granted = new int[p.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        wifi.onRequestPermissionsResult(2, p, granted);
    }

    private void setScan(String... names) {
        List<ScanResult> l = new ArrayList<>();
        for (String n : names) {
            // Only the SSID is set on each scan result; the list goes to the shadow WifiManager.
            ScanResult r = new ScanResult();
            r.SSID = n;
            l.add(r);
        }
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(l);
    }
}
