/*
 * Drives one store's employee list through Robolectric against the server rule's tables. Each test
 * starts from the list reached by tapping a store row. It acts through rows, menus, dialogs and
 * picker screens, then checks both the screen and the rows the server stored. Picker screens are
 * taken from the shadow's started intent, built by hand, and their result is handed back with
 * receiveResult. The helpers at the end find rows by visible text and wait on the list, since its
 * data arrives after the screen is built.
 */
package cn.com.sysarex.boss;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import cn.com.sysarex.boss.activitys.AddContractMode;
import cn.com.sysarex.boss.activitys.CompanyListActivity;
import cn.com.sysarex.boss.activitys.EmployeeListActivity;
import cn.com.sysarex.boss.activitys.HTBuildActivity;
import cn.com.sysarex.boss.activitys.StoreDetailActivity;
import standin.Db;

import static cn.com.sysarex.boss.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15–J23: a store's staff and their contracts, from the store row of StoreDetailActivity on. */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {
    /**
     * Gives the tests the server's tables through server.server.db, which they read and seed.
     */
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Holds the upload test's fake external storage; JUnit removes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can pause and resume the list, which is how signContract makes it reload its
     * tab counts.
     */
    private ActivityController<EmployeeListActivity> listCtl;
    private EmployeeListActivity list;

    /** Signed in as boss 1 (what VerificationActivity stores), brand 1's stores → store 1's row. */
    @Before
    public void openStore() {
        // signIn, follow, text, type, waitDialog, clickDialog, layout and byText are the
        // statically imported Screens helpers.
        signIn();
        // The brand id and title extras select which brand's stores the screen lists; the store
        // row's linear_item is the tap target that leads to the employee list.
        StoreDetailActivity stores = Robolectric.buildActivity(StoreDetailActivity.class,
                new Intent(app, StoreDetailActivity.class).putExtra("brand_id", "1").putExtra("title", "好味小厨")).setup().get();
        row(stores, "好味小厨中关村店").findViewById(R.id.linear_item).performClick();
        // follow gives the controller of the EmployeeListActivity the store screen started.
        listCtl = follow(stores, EmployeeListActivity.class);
        list = listCtl.get();
        // Waits for a seeded employee row, so every test starts with the list already loaded.
        row(list, "张伟");
    }

    @Test
    public void browseEmployees() {
        // The seeded store has three staff, two with a contract and one without, and the tab
        // labels carry these counts.
        assertEquals("好味小厨中关村店", text(list, R.id.title));
        assertEquals("全部(3)", text(list, R.id.tab_all));
        assertEquals("已签约(2)", text(list, R.id.tab_sign));
        assertEquals("未签约(1)", text(list, R.id.tab_nosign));
        // A signed row's first menu item reads 解约, while the unsigned row offers 签约 on its second
        // item and shows its fault-slip count in start_time.
        assertEquals("解约", text(row(list, "张伟"), R.id.menu_item_tv1));
        View wang = row(list, "王芳");
        assertEquals("签约", text(wang, R.id.menu_item_tv2));
        assertEquals("过失单1件", text(wang, R.id.start_time));
        // The tabs filter the adapter: the unsigned tab keeps one row counting down to signing,
        // and the signed tab keeps two counting down to contract expiry.
        list.findViewById(R.id.tab_nosign).performClick();
        assertEquals(1, listView().getAdapter().getCount());
        assertTrue(text(row(list, "王芳"), R.id.time_of_sign).startsWith("距离签约"));
        list.findViewById(R.id.tab_sign).performClick();
        assertEquals(2, listView().getAdapter().getCount());
        assertTrue(text(row(list, "李娜"), R.id.time_of_sign).startsWith("合同到期还剩"));
    }

    @Test
    public void searchByNameAndSalary() {
        // The search button opens a popup window, which is reached through the application shadow
        // rather than the activity.
        find(list, "搜索").performClick();
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.user_name)).setText("张");
        ((EditText) pop.findViewById(R.id.min_salary)).setText("3000");
        ((EditText) pop.findViewById(R.id.max_salary)).setText("4000");
        // A name fragment together with salary bounds 3000 to 4000 leaves a single employee, so
        // the all tab reads 全部(1) once the filtered answer arrives.
        pop.findViewById(R.id.confirm).performClick();
        ServerRule.waitFor(() -> "全部(1)".equals(text(list, R.id.tab_all)));
        assertEquals(1, listView().getAdapter().getCount());
        row(list, "张伟");
    }

    @Test
    public void showEmployeeRecord() {
        View row = row(list, "张伟");
        // performItemClick needs the row's adapter position, so it is taken from the view itself
        // and not from a fixed index.
        listView().performItemClick(row, listView().getPositionForView(row), 0);
        // The record dialog shows only after its data arrives, so the wait checks both that a
        // dialog exists and that its title is the employee's name, not some earlier dialog.
        ServerRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "张伟".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((TextView) d.findViewById(R.id.info)).getText().toString().contains("手机号: 13900000001"));
        // The seeded record holds two education entries, two work entries and one training entry.
        assertEquals(2, ((ListView) d.findViewById(R.id.lv_edu)).getAdapter().getCount());
        assertEquals(2, ((ListView) d.findViewById(R.id.lv_exp)).getAdapter().getCount());
        assertEquals(1, ((ListView) d.findViewById(R.id.lv_train)).getAdapter().getCount());
        // The first search passes the decor view through layout with 1920 before looking; the two
        // later searches use the decor view as it then stands.
        assertNotNull(find(layout(d.getWindow().getDecorView(), 1920), "北京市第一中学"));
        assertNotNull(find(d.getWindow().getDecorView(), "老北京饭庄"));
        assertNotNull(find(d.getWindow().getDecorView(), "食品安全培训"));
    }

    @Test
    public void hireUserWithJob() {
        // User 4 has no job elsewhere, so the hire goes through and a fourth row appears.
        hire("4");
        waitDialog("添加成功");
        ServerRule.waitFor(() -> "全部(4)".equals(text(list, R.id.tab_all)));
        // The new join row ties the user to store 1 with the job picked in hire and is active.
        JSONObject j = db().where("join", "user_id", "4").get(0);
        assertEquals("1", j.getString("store_id"));
        assertEquals("服务员", j.getString("position_name"));
        assertTrue(j.getBooleanValue("active"));
        // A new hire counts down the days of the current month to signing; in a 30-day month the
        // row reads 距离签约还剩30天.
        assertEquals("距离签约还剩" + java.time.YearMonth.now().lengthOfMonth() + "天", text(row(list, "刘洋"), R.id.time_of_sign));
    }

    @Test
    public void hireRefusedWhenEmployedElsewhere() {
        // The server refuses user 5 with a message and writes no join row for store 1.
        hire("5");
        waitDialog("该用户已经在其他地方入职");
        assertEquals(0, db().where("join", "store_id", "1").stream().filter(j -> "5".equals(j.getString("user_id"))).count());
    }

    @Test
    public void dismissUnsignedEmployee() {
        // On the unsigned row the first menu item dismisses, opening a date picker for the leave
        // date.
        row(list, "王芳").findViewById(R.id.menu_item1).performClick();
        pickDate(2026, 6, 30);
        waitDialog("辞退成功");
        // Join 3 is the unsigned employee's; dismissal keeps the row but marks it inactive with
        // the picked leave date, and the all tab drops from three to two.
        JSONObject j = db().byId("join", "join_id", "3");
        assertFalse(j.getBooleanValue("active"));
        assertEquals("2026-06-30", j.getString("leave_date"));
        ServerRule.waitFor(() -> "全部(2)".equals(text(list, R.id.tab_all)));
    }

    @Test
    public void signContract() {
        // Adds a second template for store 1, which gets id 2 and appears in the picker as 自定义2.
        db().insert("template", "contract_template_id", Db.row("store_id", "1", "mode_name", "门店合同.docx", "file", ""));
        HTBuildActivity ht = openSign();
        // Picking a start date fills the end date one year on, less a day: 2027-03-01 gives
        // 2028-02-29 because 2028 is a leap year.
        ht.findViewById(R.id.start_date).performClick();
        pickDate(2027, 3, 1);
        assertEquals("2028-02-29", text(ht, R.id.end_date));
        // The job field opens CompanyListActivity with type 2 for a result; the picked 收银员 is
        // stored as job position id 3.
        ht.findViewById(R.id.position).performClick();
        ShadowActivity.IntentForResult job = shadowOf(ht).getNextStartedActivityForResult();
        assertEquals(2, job.intent.getIntExtra("type", -1));
        shadowOf(ht).receiveResult(job.intent, Activity.RESULT_OK, pick(job.intent, "收银员"));
        assertEquals("收银员", text(ht, R.id.position));
        type(ht, R.id.base_salary, "3000");
        type(ht, R.id.job_salary, "600");
        // The template picker returns template 2, which the generated contract records.
        Intent mode = openTemplates(ht);
        shadowOf(ht).receiveResult(mode, Activity.RESULT_OK, pick(mode, "自定义2"));
        // next asks for confirmation first, and only the positive button sends the contract.
        ht.findViewById(R.id.next).performClick();
        clickDialog(R.id.base_alert_pos);
        waitDialog("生成成功");
        JSONObject c = db().where("contract", "join_id", "3").get(0);
        assertEquals("2", c.getString("contract_template_id"));
        assertEquals("2027-03-01", c.getString("start_date"));
        assertEquals("2028-02-29", c.getString("end_date"));
        assertEquals("3000", c.getString("base_salary"));
        assertEquals("600", c.getString("job_salary"));
        assertEquals("3", c.getString("job_position_id"));
        // Pausing and resuming the list makes it reload, so the signed tab goes from two to three.
        listCtl.pause().resume();
        ServerRule.waitFor(() -> "已签约(3)".equals(text(list, R.id.tab_sign)));
    }

    @Test
    public void renewContract() {
        // A signed row's second menu item renews the contract, with a date picker for the new end
        // date.
        row(list, "张伟").findViewById(R.id.menu_item2).performClick();
        // 2030-01-31 is before the current end of 2030-02-28, so the server refuses and names the
        // original end; the negative button closes that message before the retry.
        pickDate(2030, 1, 31);
        waitDialog("续约日期须晚于原到期日2030-02-28");
        clickDialog(R.id.base_alert_neg);
        row(list, "张伟").findViewById(R.id.menu_item2).performClick();
        // 2031-02-28 is later than the current end, so contract 1's end date is replaced.
        pickDate(2031, 2, 28);
        waitDialog("续约成功");
        assertEquals("2031-02-28", db().byId("contract", "contract_id", "1").getString("end_date"));
    }

    @Test
    public void endContract() {
        // Ending the contract asks first, naming the employee, and only the positive button sends
        // it.
        row(list, "张伟").findViewById(R.id.menu_item1).performClick();
        waitDialog("确定与张伟解约吗？");
        clickDialog(R.id.base_alert_pos);
        waitDialog("解约成功");
        // Contract 1 becomes inactive and its holder moves to the unsigned tab, which goes from
        // one to two.
        assertFalse(db().byId("contract", "contract_id", "1").getBooleanValue("active"));
        ServerRule.waitFor(() -> "未签约(2)".equals(text(list, R.id.tab_nosign)));
    }

    @Test
    public void reusedTemplateCellShowsItsOwnNameAndOpensNothing() {
        HTBuildActivity ht = openSign();
        GridView grid = ht.findViewById(R.id.model_content);
        ListAdapter a = grid.getAdapter();
        // Asks the adapter for position 0 while handing it the last cell, the plus tile, as
        // convertView, the way a grid recycles its cells.
        View cell = a.getView(0, a.getView(a.getCount() - 1, null, grid), grid);
        TextView name = cell.findViewById(R.id.model_id);
        // The reused cell must show the first template's own name and not the plus tile's text.
        assertEquals("自定义11", name.getText().toString());
        // Two taps open the picker from the plus tile; on a template cell the same two taps must
        // start nothing.
        name.performClick();
        name.performClick();
        assertNull(shadowOf(ht).getNextStartedActivity());
    }

    @Test
    public void uploadTemplate() throws Exception {
        // External storage points at tmp/storage/emulated and reads as mounted; the document sits
        // in tmp/storage/Download, and a second file is created in the storage root.
        File ext = tmp.newFolder("storage", "emulated");
        ShadowEnvironment.setExternalStorageDirectory(ext.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File doc = new File(tmp.newFolder("storage", "Download"), "门店合同.docx");
        java.nio.file.Files.write(doc.toPath(), "合同".getBytes("UTF-8"));
        // This file is chosen and then deleted before 确定, so the upload reports that the file does
        // not exist.
        File gone = new File(ext, "old.doc");
        assertTrue(gone.createNewFile());
        Intent modes = openTemplates(openSign());
        // The templates screen is built from the intent the plus tile started, which carries type
        // 1 and the store id.
        ActivityController<CompanyListActivity> tc = Robolectric.buildActivity(CompanyListActivity.class, modes).setup();
        CompanyListActivity templates = tc.get();
        row(templates, "自定义1");
        find(templates, "上传新模板").performClick();
        // 上传新模板 passes the store id on to AddContractMode, whose rows show files by full path.
        Intent add = shadowOf(templates).getNextStartedActivity();
        assertEquals("1", add.getStringExtra("store_id"));
        AddContractMode upload = Robolectric.buildActivity(AddContractMode.class, add).setup().get();
        row(upload, gone.getPath()).performClick();
        assertTrue(gone.delete());
        find(upload, "确定").performClick();
        waitDialog("文件不存在");
        row(upload, doc.getPath()).performClick();
        find(upload, "确定").performClick();
        waitDialog("上传成功！");
        // The upload is stored as template 2 under store 1, with the file's name.
        JSONObject t = db().byId("template", "contract_template_id", "2");
        assertEquals("1", t.getString("store_id"));
        assertEquals("门店合同.docx", t.getString("mode_name"));
        // The negative button on the success dialog closes the upload screen; resuming the
        // templates screen reloads it, so the second template shows.
        clickDialog(R.id.base_alert_neg);
        assertTrue(upload.isFinishing());
        tc.pause().resume();
        row(templates, "自定义2");
    }

    // --- helpers ---

    private Db db() {
        // The table store the server answers from.
        return server.server.db;
    }

    private ListView listView() {
        return list.findViewById(R.id.listView);
    }

    /** 添加 → the user's id → 确定 → confirm → a job (服务员) in CompanyListActivity type 2. */
    private void hire(String userId) {
        find(list, "添加").performClick();
        // The add dialog is the latest AlertDialog, and the first EditText found in it takes the
        // user id.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) find(d.getWindow().getDecorView(), EditText.class)).setText(userId);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server's answer shows in a custom dialog with base_alert_msg; waiting until it shows
        // keeps the next click from landing on an earlier dialog.
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.base_alert_msg) != null
                && ShadowDialog.getLatestDialog().isShowing());
        clickDialog(R.id.base_alert_pos);
        // Confirming starts the job picker for a result; the hire finishes only after the picked
        // job comes back through receiveResult.
        ShadowActivity.IntentForResult job = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(2, job.intent.getIntExtra("type", -1));
        shadowOf(list).receiveResult(job.intent, Activity.RESULT_OK, pick(job.intent, "服务员"));
    }

    /** 签约 on 王芳's row → HTBuildActivity with its template grid loaded. */
    private HTBuildActivity openSign() {
        row(list, "王芳").findViewById(R.id.menu_item2).performClick();
        // Signing passes the store id and join 3, which belongs to the unsigned employee.
        Intent in = shadowOf(list).getNextStartedActivity();
        assertEquals("1", in.getStringExtra("store_id"));
        assertEquals("3", in.getStringExtra("join_id"));
        HTBuildActivity ht = Robolectric.buildActivity(HTBuildActivity.class, in).setup().get();
        // The grid's plus tile appears only once the template list has loaded, so its presence
        // marks the grid as ready.
        ServerRule.waitFor(() -> find(ht, "+") != null);
        return ht;
    }

    /** The template grid's last cell ("+"), tapped twice → CompanyListActivity type 1. */
    private static Intent openTemplates(HTBuildActivity ht) {
        // The plus tile is the grid's last child and is tapped twice; request code 1010 and type 1
        // then identify the template picker.
        ViewGroup grid = ht.findViewById(R.id.model_content);
        View plus = grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.model_id);
        plus.performClick();
        plus.performClick();
        ShadowActivity.IntentForResult r = shadowOf(ht).getNextStartedActivityForResult();
        assertEquals(1010, r.requestCode);
        assertEquals(1, r.intent.getIntExtra("type", -1));
        return r.intent;
    }

    /** Opens CompanyListActivity as asked, taps the row reading item and 确定; gives its result. */
    private static Intent pick(Intent in, String item) {
        // The picker is built from the same intent it was started with, so it sees the same type
        // and extras.
        CompanyListActivity c = Robolectric.buildActivity(CompanyListActivity.class, in).setup().get();
        row(c, item).performClick();
        find(c, "确定").performClick();
        // 确定 must set RESULT_OK; the result intent is returned for the caller's receiveResult.
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        return shadowOf(c).getResultIntent();
    }

    private static void pickDate(int y, int m, int d) {
        DatePickerDialog p = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 6 is passed as 5 for June; the main looper
        // is then drained so work posted by the click runs before the test goes on.
        p.updateDate(y, m - 1, d);
        p.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list row (child of the activity's list) showing text, once the list has drawn it. */
    private static View row(Activity a, String text) {
        // A one-element array lets the lambda pass the found row out.
        View[] out = new View[1];
        ServerRule.waitFor(() -> {
            View v = find(a, text);
            while (v != null && !(v.getParent() instanceof ListView)) v = (View) v.getParent();
            // Counts as done only once a row is found.
            return (out[0] = v) != null;
        });
        return out[0];
    }

    private static View find(Activity a, String text) {
        // Passes the decor view through layout with 1920 before searching.
        return find(layout(a.getWindow().getDecorView(), 1920), text);
    }

    private static View find(View v, Object what) {
        // Skips invisible and gone views along with their whole subtree, so hidden copies of a
        // text are never returned.
        if (v.getVisibility() != View.VISIBLE) return null;
        // A Class argument matches by type; anything else matches a TextView, or a subclass such
        // as Button, whose text equals it exactly.
        if (what instanceof Class ? ((Class<?>) what).isInstance(v)
                : v instanceof TextView && what.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Searches depth-first in child order, and the first match wins.
                View f = find(((ViewGroup) v).getChildAt(i), what);
                if (f != null) return f;
            }
        }
        return null;
    }
}
