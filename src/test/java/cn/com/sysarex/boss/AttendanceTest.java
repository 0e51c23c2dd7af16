/*
 * Robolectric tests for the monthly attendance screens, backed by a ServerRule whose in-process
 * server keeps its data in a db. Each test opens the store list, moves to one store's attendance,
 * and compares what the list rows show with values computed straight from the db tables by the
 * helpers counts, shift and times. One test also writes rows into the db before switching months;
 * another drives the mail flow and then reads the stored mail row.
 */
package cn.com.sysarex.boss;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.List;

import cn.com.sysarex.boss.activitys.RecordDetailActivity;
import cn.com.sysarex.boss.activitys.RecordHistoryActivity;
import cn.com.sysarex.boss.activitys.SendEamilActivity;
import cn.com.sysarex.boss.activitys.StoreDetailActivity;
import standin.Db;

import static cn.com.sysarex.boss.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J24–J26: a store's monthly attendance, one employee's month, the e-mailed report. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
    /**
     * Gives each test a fresh server and db; tests read and write its tables directly.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void storeMonthShowsOneRowPerEmployeeWithCounts() {
        RecordHistoryActivity a = openAttendance();
        YearMonth ym = YearMonth.now();
        // The range label runs from day 01 to the month's last day, with the month number not
        // zero-padded, e.g. month 6 ends with -6-30.
        assertEquals(ym.getYear() + "-" + ym.getMonthValue() + "-01至" + ym.getYear() + "-" + ym.getMonthValue() + "-"
                + ym.lengthOfMonth(), text(a, R.id.recordingTime));
        Db db = server.server.db;
        List<JSONObject> joins = db.activeJoins("1");
        ListView lv = a.findViewById(R.id.listView);
        // One row per active join of store 1, in the same order as db.activeJoins.
        assertEquals(joins.size(), lv.getAdapter().getCount());
        for (int i = 0; i < joins.size(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            // Expected clock-in, absence and leave counts for this employee, computed
            // independently of the app.
            int[] n = counts(joins.get(i).getString("join_id"));
            assertEquals(db.userOfJoin(joins.get(i)).getString("user_name"), text(row, R.id.name));
            assertEquals(n[0] + "", text(row, R.id.day_bai));
            assertEquals(n[1] + "", text(row, R.id.day_overtime));
            assertEquals(n[2] + "", text(row, R.id.day_leave));
        }
        // Pins the second row's leave count to 2 on top of the loop's check against counts().
        assertEquals("2", text(lv.getAdapter().getView(1, null, lv), R.id.day_leave));
    }

    @Test
    public void employeeMonthShowsShiftsAndClockTimesPerDay() {
        RecordHistoryActivity h = openAttendance();
        ListView hl = h.findViewById(R.id.listView);
        // Tapping the avatar of the first row opens that employee's month.
        row(h, hl, 0).findViewById(R.id.imageView_header).performClick();
        RecordDetailActivity a = next(h, RecordDetailActivity.class);
        ListView lv = a.findViewById(R.id.listView);
        // The records load asynchronously, so the test waits until an adapter is set.
        ServerRule.waitFor(() -> lv.getAdapter() != null);
        assertEquals("张伟的考勤记录", text(a, R.id.title_recoding));
        YearMonth ym = YearMonth.now();
        assertEquals(ym.lengthOfMonth(), lv.getAdapter().getCount());
        boolean clocked = showsMonth(lv, ym);
        // Clock times are required only from day 5 of the month onward, since earlier days may
        // have none yet.
        assertTrue(LocalDate.now().getDayOfMonth() < 5 || clocked);
        // The month strip: another month fetches and shows that month's records.
        YearMonth other = YearMonth.of(ym.getYear(), ym.getMonthValue() == 2 ? 3 : 2);
        server.server.db.table("attendance").add(Db.row("join_id", "1", "date", other.atDay(3).toString(),
                "times", JSONArray.parseArray("[{\"work_time\":\"07:11\",\"off_time\":\"15:22\"}]")));
        // three clock pairs on one day: the row shows the first two
        server.server.db.table("attendance").add(Db.row("join_id", "1", "date", other.atDay(4).toString(), "times", JSONArray.parseArray(
                "[{\"work_time\":\"08:00\",\"off_time\":\"12:00\"},{\"work_time\":\"13:00\",\"off_time\":\"17:00\"},{\"work_time\":\"18:00\",\"off_time\":\"20:00\"}]")));
        Gallery g = a.findViewById(R.id.gl_month);
        // The month strip is indexed from 0, so month m is at position m - 1.
        g.performItemClick(null, other.getMonthValue() - 1, 0);
        // A February/non-February pair never has equal lengths, so this wait ends only after the
        // other month's data has loaded.
        ServerRule.waitFor(() -> lv.getAdapter().getCount() == other.lengthOfMonth());
        assertTrue(showsMonth(lv, other));
        // The selected month's marker becomes visible after the switch.
        assertEquals(View.VISIBLE, g.getAdapter().getView(other.getMonthValue() - 1, null, g).findViewById(R.id.trink).getVisibility());
    }

    /** Each day's row of the list (the previous day's row reused) shows the stand-in's shift and clock times of that day; true if any clock time. */
    private boolean showsMonth(ListView lv, YearMonth ym) {
        boolean clocked = false;
        View row = null;
        for (int d = 1; d <= ym.lengthOfMonth(); d++) {
            String date = ym.atDay(d).toString();
            // Passing the previous row as convertView checks that a reused row is fully rebound.
            row = lv.getAdapter().getView(d - 1, row, lv);
            assertEquals(String.format("%02d", d), text(row, R.id.num));
            String shift = shift("1", date);
            // The type column shows the first character of the shift name, or the rest-day mark
            // when no shift is scheduled.
            assertEquals(shift == null ? "休" : shift.substring(0, 1), text(row, R.id.type));
            JSONArray t = times("1", date);
            int[] ids = {R.id.time1_morning1, R.id.time1_morning2, R.id.time2_afternoon1, R.id.time2_afternoon2};
            for (int k = 0; k < 4; k++) {
                // k / 2 picks the clock pair and k % 2 picks work or off time, e.g. k 3 is pair
                // 1's off_time; pairs beyond the second are not shown.
                String v = t.size() > k / 2 ? t.getJSONObject(k / 2).getString(k % 2 == 0 ? "work_time" : "off_time") : "";
                assertEquals(v.isEmpty() ? "--:--" : v, text(row, ids[k]));
                clocked |= !v.isEmpty();
            }
        }
        return clocked;
    }

    @Test
    public void reportIsMailedToAValidAddressOnly() {
        RecordHistoryActivity h = openAttendance();
        byText(h.getWindow().getDecorView(), "更多").performClick();
        // The latest dialog is the action sheet opened by the more button.
        Dialog sheet = ShadowDialog.getLatestDialog();
        byText(sheet.getWindow().getDecorView(), "发送到邮箱").performClick();
        SendEamilActivity a = next(h, SendEamilActivity.class);
        EditText et = a.findViewById(R.id.et_v_code);
        View send = byText(a.getWindow().getDecorView(), "发送");
        // An address without @ is rejected with an error dialog and nothing is stored.
        et.setText("boss.example.com");
        send.performClick();
        assertNotNull(byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "邮箱格式不正确"));
        assertTrue(server.server.db.table("mail").isEmpty());
        et.setText("boss@example.com");
        send.performClick();
        // The activity finishes once the send succeeds, so the toast and the mail row exist after
        // this wait.
        ServerRule.waitFor(a::isFinishing);
        assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
        JSONObject mail = server.server.db.table("mail").get(0);
        assertEquals("boss@example.com", mail.getString("send_address"));
        assertEquals("1", mail.getString("boss_id"));
        assertTrue(mail.getString("text").contains("张伟"));
    }

    /** Signed-in boss "1" (as VerificationActivity stores it) → brand 1's store list → store 1's 考勤. */
    private RecordHistoryActivity openAttendance() {
        // Signs in first; the store list and attendance requests use the signed-in boss.
        signIn();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class);
        in.putExtra("brand_id", "1");
        in.putExtra("title", "好味小厨");
        StoreDetailActivity s = Robolectric.buildActivity(StoreDetailActivity.class, in).setup().get();
        ListView stores = s.findViewById(R.id.listView1);
        // The store list loads asynchronously, so the test waits for at least one row.
        ServerRule.waitFor(() -> stores.getAdapter() != null && stores.getAdapter().getCount() > 0);
        row(s, stores, 0).findViewById(R.id.record).performClick();
        RecordHistoryActivity h = next(s, RecordHistoryActivity.class);
        // The first store row's attendance button passes store id 1.
        assertEquals("1", h.getIntent().getStringExtra("store_id"));
        ListView lv = h.findViewById(R.id.listView);
        ServerRule.waitFor(() -> lv.getAdapter() != null);
        return h;
    }

    /** The list's row at pos as laid out on a 1080x1920 screen. */
    private static View row(Activity a, ListView lv, int pos) {
        layout(a.getWindow().getDecorView(), 1920);
        // After layout, only visible rows exist as children, so the position is offset by the
        // first visible one.
        return lv.getChildAt(pos - lv.getFirstVisiblePosition());
    }

    /** The stand-in's schedule: the class name on that day, null on a rest day. */
    private String shift(String join, String date) {
        Db db = server.server.db;
        // The first arrangement row for that date wins; its class_id is looked up in the class
        // table for the name.
        for (JSONObject x : db.where("arrangement", "join_id", join))
            if (date.equals(x.getString("date"))) return db.byId("class", "class_id", x.getString("class_id")).getString("class_name");
        return null;
    }

    /** The stand-in's clock-ins of that day (empty if none). */
    private JSONArray times(String join, String date) {
        for (JSONObject x : server.server.db.where("attendance", "join_id", join))
            if (date.equals(x.getString("date"))) return x.getJSONArray("times");
        return new JSONArray();
    }

    /** [clock-in days, scheduled past days with neither clock-in nor approved leave, approved leave days] this month. */
    private int[] counts(String join) {
        YearMonth ym = YearMonth.now();
        String today = LocalDate.now().toString();
        int[] n = new int[3];
        for (int d = 1; d <= ym.lengthOfMonth(); d++) {
            String date = ym.atDay(d).toString();
            boolean leave = false;
            for (JSONObject l : server.server.db.where("leave", "join_id", join))
                leave |= l.getIntValue("status") == 1 && date.compareTo(l.getString("leave_start_time").substring(0, 10)) >= 0
                        && date.compareTo(l.getString("leave_end_time").substring(0, 10)) <= 0;
            if (!times(join, date).isEmpty()) n[0]++;
            else if (!leave && date.compareTo(today) < 0 && shift(join, date) != null) n[1]++;
            if (leave) n[2]++;
        }
        return n;
    }
}
