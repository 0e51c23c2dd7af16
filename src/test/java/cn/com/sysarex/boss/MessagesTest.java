/*
 * Robolectric tests that drive the Messages tab against the StubServer started by ServerRule,
 * covering notices, negligence tickets, overtime and leave approvals, and the shift-swap list.
 * Each test clicks through real screens and builds each started activity from its intent, then
 * checks both the drawn views and the rows in server.server.db. ServerRule.waitFor runs the main
 * looper until the server's answers have been drawn. The screens map ties each built activity to
 * its controller so that back() can replay the lifecycle a screen sees when the one above it
 * closes. open and follow must run straight after the click that starts an activity, because
 * follow takes the next started intent from the application's queue.
 */
package cn.com.sysarex.boss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.com.sysarex.boss.activitys.ContainerFragmentActivity;
import cn.com.sysarex.boss.activitys.DanListActivity;
import cn.com.sysarex.boss.activitys.DanDetailListActivity;
import cn.com.sysarex.boss.bean.Leaves;
import cn.com.sysarex.boss.bean.OverTimes;
import cn.com.sysarex.boss.utils.SPUtils;
import cn.com.sysarex.boss.utils.big_pic.PhotoPagerActivity;

import static cn.com.sysarex.boss.Screens.*;
import static cn.com.sysarex.boss.ServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages tab (J35-J41): notices, negligence tickets, overtime/leave approvals, shift swaps. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * A fresh server with the seed data runs for each test, so rows that tests insert or change in
     * server.server.db never reach the next test.
     */
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Maps each activity built through start() to its controller, because only the controller can
     * pause and resume it; back() on an activity that was not built here gets null from the map
     * and throws.
     */
    private final Map<Activity, ActivityController<?>> screens = new HashMap<>();
    /**
     * The tab container with the Messages tab selected; decide returns to it, and the badge checks
     * read it.
     */
    private Activity home;
    /**
     * Taken from the clock when the test object is built; the list headers are expected to show
     * this year followed by "年".
     */
    private final String year = new java.text.SimpleDateFormat("yyyy").format(new java.util.Date());

    @Before
    public void signIn() {
        Context app = RuntimeEnvironment.getApplication();
        // Writes the preferences for the seed boss 1; the two extra keys below are also set before
        // the container is built, so its screens find all of them on creation.
        Screens.signIn();
        SPUtils.setUserinfo(app, "user_login_type", 1);
        SPUtils.setUserinfo(app, "userLevel", "1");
        home = start(Robolectric.buildActivity(ContainerFragmentActivity.class));
        // Switches to the Messages tab, whose badges are filled only after the server answers.
        home.findViewById(R.id.tab_02).performClick();
        waitFor(() -> home.findViewById(R.id.tv_leave) != null && home.findViewById(R.id.tv_leave).getVisibility() == View.VISIBLE);
        // Baseline pending counts from the seed: two leave requests and one overtime request;
        // rejectLeave expects the leave badge to drop to 1, and approveOvertime expects the
        // overtime badge to disappear.
        assertEquals("2", text(home, R.id.tv_leave));
        assertEquals("1", text(home, R.id.tv_overtime));
    }

    @Test
    public void readNotices() {
        Activity notify = open(home, R.id.ll_notify);
        ListView list = shown(notify, R.id.listView);
        // Row 0 of the notice list is the year header, and row 1 is the first notice.
        assertEquals(year + "年", text(list.getChildAt(0), R.id.tv_year));
        View row = list.getChildAt(1);
        assertEquals("本月卫生检查", text(row, R.id.tv_title));
        assertEquals("已读 2/3", text(row, R.id.tv_read));
        AdapterView<?> pics = (AdapterView<?>) row.findViewById(R.id.gv);
        assertEquals(1, pics.getAdapter().getCount());
        // Tapping the notice's only picture starts the photo pager, which follow then builds.
        pics.performItemClick(pics.getChildAt(0), 0, 0);
        Activity pager = follow(notify);
        assertTrue(pager instanceof PhotoPagerActivity);
        // The pager receives the full URL, which is the server's base URL followed by the image
        // path.
        assertEquals(server.server.baseUrl() + "/img/notice1.png", pager.getIntent().getStringArrayListExtra("photos").get(0));
        // The pager title reads position/total, which is "1/1" for a single photo.
        assertEquals("1/1", text(pager, R.id.title));
        assertEquals(1, ((android.support.v4.view.ViewPager) pager.findViewById(R.id.photoPagerFragment)).getAdapter().getCount());
    }

    @Test
    public void publishNoticeToStores() throws Exception {
        Activity notify = open(home, R.id.ll_notify);
        shown(notify, R.id.listView);
        click(notify, "新建公告");
        Activity form = follow(notify);
        type(form, R.id.tv_title, "国庆排班");
        type(form, R.id.tv_content, "国庆期间请按新排班表上班。");
        // Adds a second active store of brand 1 before the chooser opens, because the chooser
        // loads its store list when it starts; the assertion below shows that this row receives
        // store_id "3".
        server.server.db.insert("store", "store_id", standin.Db.row("brand_id", "1", "store_name", "好味小厨望京店", "status", 1));
        pick(form, R.id.ll_select, "好味小厨中关村店", "好味小厨望京店");
        // tv_select shows how many stores were ticked, not their names.
        assertEquals("2", text(form, R.id.tv_select));
        // Passing 9 asserts that the picker was asked for up to nine pictures.
        addPictures(form, 9, picture("a.png"), picture("b.png"));
        // Three grid cells appear for the two pictures returned.
        assertEquals(3, ((AdapterView<?>) form.findViewById(R.id.gv)).getAdapter().getCount());
        click(form, "发布");
        // closeDialog waits for the server's success dialog and dismisses it; the form finishes
        // only after that.
        closeDialog("添加成功");
        assertTrue(form.isFinishing());
        // Index 1 is the new notice, because the seed holds exactly one notice
        // (noticeWithEmptyTitleIsRefused asserts a size of 1).
        JSONObject made = server.server.db.table("notice").get(1);
        assertEquals("国庆排班", made.getString("notice_title"));
        // Store ids are sent as JSON strings: "1" for the seed store and "3" for the store
        // inserted above.
        assertEquals("[\"1\",\"3\"]", made.getJSONArray("store_ids").toJSONString());
        assertEquals(2, made.getJSONArray("notice_images").size());
        // Resuming the list makes it reload; its count grows from 2 rows (header and seed notice)
        // to 3.
        back(notify);
        ListView list = (ListView) notify.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 3);
        layout(notify);
        // The new notice sits directly under the header, ahead of the seed notice, and no one has
        // read it yet.
        assertEquals("国庆排班", text(list.getChildAt(1), R.id.tv_title));
        assertEquals("已读 0/3", text(list.getChildAt(1), R.id.tv_read));
    }

    @Test
    public void noticeWithEmptyTitleIsRefused() {
        Activity notify = open(home, R.id.ll_notify);
        shown(notify, R.id.listView);
        click(notify, "新建公告");
        Activity form = follow(notify);
        type(form, R.id.tv_content, "没有标题的公告");
        click(form, "发布");
        closeDialog("标题和内容必填");
        // The table still holds only the seed notice, so a notice with only content typed in is
        // stopped by the form and never stored.
        assertEquals(1, server.server.db.table("notice").size());
    }

    @Test
    public void reviewNegligenceTickets() {
        Activity outDan = open(home, R.id.ll_outdan);
        ListView people = shown(outDan, R.id.listView);
        View row = people.getChildAt(2);
        assertEquals("王芳", text(row, R.id.name));
        assertEquals("过失单1件", text(row, R.id.out_num));
        // The position passed must match the row, because the list opens the tickets of the person
        // at that position; row 2 belongs to join_id "3".
        people.performItemClick(row, 2, 0);
        Activity tickets = follow(outDan);
        assertEquals("3", tickets.getIntent().getStringExtra("join_id"));
        ListView list = shown(tickets, R.id.listView);
        // The per-person ticket list keeps its add button invisible.
        assertEquals(View.INVISIBLE, tickets.findViewById(R.id.ll_add).getVisibility());
        assertEquals(year + "年", text(list.getChildAt(0), R.id.tv_year));
        assertEquals("上班迟到二十分钟", text(list.getChildAt(1), R.id.tv_content));
        assertEquals(1, ((AdapterView<?>) list.getChildAt(1).findViewById(R.id.gv)).getAdapter().getCount());
    }

    @Test
    public void issueNegligenceTicket() throws Exception {
        Activity outDan = open(home, R.id.ll_outdan);
        shown(outDan, R.id.listView);
        // The count on a row is read after a fresh layout; see outNum.
        assertEquals("过失单0件", outNum(outDan, "张伟"));
        click(outDan, "新建");
        Activity form = follow(outDan);
        // With one name ticked, the form shows the chosen employee's name in tv_title.
        pick(form, R.id.ll_select, "张伟");
        assertEquals("张伟", text(form, R.id.tv_title));
        type(form, R.id.tv_content, "未按规定穿工服");
        // Passing 1 asserts that the ticket form allows only one picture.
        addPictures(form, 1, picture("c.png"));
        click(form, "发布");
        closeDialog("添加成功");
        // The ticket for 张伟 is stored under join_id "1", and exactly one row must exist.
        List<JSONObject> made = server.server.db.where("negligence", "join_id", "1");
        assertEquals(1, made.size());
        assertEquals("未按规定穿工服", made.get(0).getString("negligence_content"));
        // The picture is uploaded, and the server stores a URL under its /img/ path, not the local
        // file path.
        assertTrue(made.get(0).getString("picture").startsWith(server.server.baseUrl() + "/img/"));
        assertTrue(form.isFinishing());
        back(outDan);
        // The count on the row changes only once the resumed list has reloaded, so outNum lays the
        // list out again on each poll.
        waitFor(() -> "过失单1件".equals(outNum(outDan, "张伟")));
    }

    @Test
    public void ticketsOfAnEmployeeAnsweredWithNoData() {
        // Replaces the server's handler for this path with one that returns null, so the ticket
        // list gets an answer with no data.
        server.server.on("/Negligence/getInfosByUser", r -> null);
        Activity outDan = open(home, R.id.ll_outdan);
        ListView people = shown(outDan, R.id.listView);
        people.performItemClick(people.getChildAt(0), 0, 0);
        Activity tickets = follow(outDan);
        // Waits until the adapter is set even though it is empty, and only then checks the no-data
        // view.
        waitFor(() -> ((ListView) tickets.findViewById(R.id.listView)).getAdapter() != null);
        assertEquals(View.VISIBLE, tickets.findViewById(R.id.no_data).getVisibility());
    }

    /** The negligence count on this person's row of the OutDanActivity list. */
    private static String outNum(Activity outDan, String name) {
        // Lays the list out first so that its children reflect the current data, not the rows from
        // an earlier layout.
        layout(outDan);
        ListView list = (ListView) outDan.findViewById(R.id.listView);
        for (int i = 0; i < list.getChildCount(); i++)
            if (name.equals(text(list.getChildAt(i), R.id.name))) return text(list.getChildAt(i), R.id.out_num);
        // Returning null makes the assertEquals in the caller fail with a readable message instead
        // of throwing.
        return null;
    }

    @Test
    public void approveOvertime() {
        // byId returns the live row, so this put changes what the server answers; the date is
        // rewritten before any screen loads it, so the text of the detail row is known.
        server.server.db.byId("overtime", "overtime_id", "1").put("overtime_date", "2020-02-29");
        // Choosing "同意" must set the overtime row's status to 1.
        ExpandableListView requests = decide(R.id.ll_overtime, "张伟", "张伟的加班单", "同意", "overtime", "1", 1);
        // Builds the first child of group 1 (the decided group) straight from the adapter, so no
        // layout is needed.
        View row = requests.getExpandableListAdapter().getChildView(1, 0, true, null, requests);
        assertEquals("加班时间：2020-02-29  18:00-21:00", text(row, R.id.tv_startime));
        // The single pending overtime request is now decided, so the badge on the home screen
        // hides instead of showing 0.
        waitFor(() -> home.findViewById(R.id.tv_overtime).getVisibility() == View.GONE);
    }

    @Test
    public void rejectLeave() {
        // Choosing "拒绝" must set leave row 3 to status 2.
        decide(R.id.ll_leave, "王芳", "王芳的请假单", "拒绝", "leave", "3", 2);
        waitFor(() -> text(home, R.id.tv_leave).equals("1"));
    }

    /** An answer without the "approved" list: the pending group alone is drawn. */
    @Test
    public void requestsAnswerWithoutApprovedList() {
        DanDetailListActivity leave = requests(R.id.ll_leave), overtime = requests(R.id.ll_overtime);
        // Calls the success callback directly with a bean parsed from JSON that holds only an
        // empty no_approve list.
        leave.onGetLeaveListSuccess(JSON.parseObject("{\"no_approve\":[]}", Leaves.class));
        overtime.onGetOverTimeListSuccess(JSON.parseObject("{\"no_approve\":[]}", OverTimes.class));
        for (Activity a : new Activity[]{leave, overtime}) {
            layout(a);
            // One laid-out child means only the pending group header was drawn.
            assertEquals(1, ((ExpandableListView) a.findViewById(R.id.listView)).getChildCount());
        }
    }

    private DanDetailListActivity requests(int tabRow) {
        Activity people = open(home, tabRow);
        ListView list = shown(people, R.id.listView);
        // Opens the requests of the first person on the list.
        list.performItemClick(list.getChildAt(0), 0, 0);
        DanDetailListActivity d = (DanDetailListActivity) follow(people);
        waitFor(() -> ((ExpandableListView) d.findViewById(R.id.listView)).getExpandableListAdapter() != null);
        return d;
    }

    @Test
    public void shiftSwapListShowsTheServersRefusal() {
        Activity swaps = open(home, R.id.ll_tiaoban);
        assertEquals("调班单", text(swaps, R.id.title));
        // The swap list's request goes to the path "/", and the server answers it with this
        // refusal, which the app shows in a dialog.
        closeDialog("没有这个接口: /");
        assertEquals(View.VISIBLE, swaps.findViewById(R.id.no_data).getVisibility());
        // After a refusal the list never gets an adapter.
        assertNull(((ListView) swaps.findViewById(R.id.listView)).getAdapter());
    }

    @Test
    public void shiftSwapListAnsweredClearsTheReloadFlag() {
        // With a handler registered for "/", the swap list's request succeeds.
        server.server.on("/", r -> null);
        // TO_REFRESH is static and outlives the activity, so it is set first to make its clearing
        // observable.
        DanListActivity.TO_REFRESH = true;
        open(home, R.id.ll_tiaoban);
        waitFor(() -> !DanListActivity.TO_REFRESH);
    }

    /** Messages tab row -> person list -> that person's requests -> swipe menu; lists, 已审批 title and badge follow. */
    private ExpandableListView decide(int tabRow, String name, String title, String menu, String table, String id, int status) {
        Activity people = open(home, tabRow);
        ListView list = shown(people, R.id.listView);
        int pos = 0;
        while (!name.equals(text(list.getChildAt(pos), R.id.name))) pos++;
        View row = list.getChildAt(pos);
        // A final copy of the position, so the polling lambda below can use it.
        final int row0 = pos;
        // Each person with an undecided request shows a new_count badge of 1.
        assertEquals("1", text(row, R.id.new_count));
        list.performItemClick(row, pos, 0);
        Activity detail = follow(people);
        assertEquals(title, text(detail, R.id.title));
        ExpandableListView requests = (ExpandableListView) detail.findViewById(R.id.listView);
        waitFor(() -> requests.getExpandableListAdapter() != null);
        // The size of the decided group before the decision; after the decision it must be exactly
        // one larger.
        int decided = requests.getExpandableListAdapter().getChildrenCount(1);
        layout(detail);
        // Clicking the group header at flat position 0 expands the pending group; the layout that
        // follows creates its child row at flat position 1.
        requests.performItemClick(requests.getChildAt(0), 0, 0);
        layout(detail);
        // Finds the menu label inside the first pending request's row and clicks it.
        click(requests.getChildAt(1), menu);
        JSONObject request = server.server.db.byId(table, table + "_id", id);
        waitFor(() -> request.getIntValue("status") == status);
        // The pending group must be empty afterwards, because each person here has exactly one
        // pending request.
        waitFor(() -> requests.getExpandableListAdapter().getChildrenCount(0) == 0);
        assertEquals(decided + 1, requests.getExpandableListAdapter().getChildrenCount(1));
        layout(detail);
        assertEquals(View.VISIBLE, byText(requests, "已审批").getVisibility());
        // Resuming the person list makes it reload; it is laid out again on each poll until that
        // person's badge is gone.
        back(people);
        waitFor(() -> {
            layout(people);
            return list.getChildAt(row0).findViewById(R.id.new_count).getVisibility() == View.GONE;
        });
        // Resumes the tab container so that its badges reload, which the callers then check.
        back(home);
        return requests;
    }

    /** The store or employee chooser (AgreeActivity): tick the rows named, save, hand back the result. */
    private void pick(Activity form, int row, String... names) {
        // The row starts the chooser for a result; the chooser is then built from that same
        // intent.
        form.findViewById(row).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        Activity chooser = start(Robolectric.buildActivity(cn.com.sysarex.boss.activitys.AgreeActivity.class, asked.intent));
        ListView list = shown(chooser, R.id.listView);
        for (String name : names) {
            int i = 0;
            while (!name.equals(text(list.getChildAt(i), R.id.tv_name))) i++;
            // A row is ticked by clicking its ll_conent view, not the row itself.
            list.getChildAt(i).findViewById(R.id.ll_conent).performClick();
        }
        click(chooser, "保存");
        assertTrue(chooser.isFinishing());
        // Delivers the chooser's result code and intent to the form's onActivityResult; the
        // request is matched by the original intent.
        shadowOf(form).receiveResult(asked.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    /** 添加图片 -> 从相册选择 -> the picker (SelectPicActivity) answers with these files. */
    private void addPictures(Activity form, int max, String... paths) {
        // The storage permissions are granted first so that choosing from the album goes straight
        // to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(form, "添加图片");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        // The form asks the picker with request code 1004.
        assertEquals(1004, asked.requestCode);
        // The default of 9 means that a call with max 9 also passes when the extra is missing.
        assertEquals(max, asked.intent.getIntExtra("select_max", 9));
        ArrayList<String> chosen = new ArrayList<>();
        for (String p : paths) chosen.add(p);
        // Replies as the picker does, with RESULT_OK and the chosen paths in back_list.
        shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("back_list", chosen));
    }

    private String picture(String name) throws Exception {
        // Written to the app's files directory so that the app can open the file by its absolute
        // path.
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // An 8x8 PNG, so the file decodes as a real image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    private void closeDialog(String message) {
        // Polled, because the dialog appears only after the server answers; the message must match
        // exactly.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.base_alert_msg) != null
                && message.equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.base_alert_msg)));
        // Dismisses the dialog with its negative button, then idles so that the work posted by the
        // dismissal runs.
        clickDialog(R.id.base_alert_neg);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private Activity open(Activity from, int id) {
        from.findViewById(id).performClick();
        return follow(from);
    }

    private Activity follow(Activity from) {
        // Reads the application's queue, not the activity's, so it finds the intent whichever
        // screen started it; each call consumes one intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return start(Robolectric.buildActivity(cls, next));
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Activity start(ActivityController<? extends Activity> c) {
        // setup() takes the activity through create, start, resume and visible before it is
        // recorded.
        Activity a = c.setup().get();
        screens.put(a, c);
        return a;
    }

    /** Back on a screen after the one above it closed. */
    private void back(Activity a) {
        // Pause followed by resume is what the lower screen goes through when the screen above it
        // closes; the lists under test reload on resume.
        screens.get(a).pause().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits for the list's data, then lays the screen out so its rows exist. */
    private ListView shown(Activity a, int id) {
        ListView list = (ListView) a.findViewById(id);
        // Also requires at least one row, so a list answered with no rows fails here after the 10
        // s limit.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        layout(a);
        return list;
    }

    private static void layout(Activity a) {
        // A 4000-pixel-high window makes room for all the rows these lists show.
        Screens.layout(a.getWindow().getDecorView(), 4000);
    }

    private static void click(Activity a, String label) {
        click(a.getWindow().getDecorView(), label);
    }

    /** Taps the view showing label (or its nearest clickable parent). */
    private static void click(View root, String label) {
        View v = byText(root, label);
        while (v != null && !v.isClickable()) v = (View) v.getParent();
        assertTrue("no view " + label, v != null && v.performClick());
        // Runs the work posted by the click before the test goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
