/*
 * Drives the brand, company and store screens end to end under Robolectric against the HTTP server
 * held by ServerRule, checking both what the screens show and the rows the server's db ends up
 * with. Each test signs in, then builds the home screen through home(), which keeps its controller
 * in homeCtl; stores() goes on to the first brand's store list and keeps storesCtl, so a test that
 * pauses and resumes either controller must have called the matching helper first. Moves between
 * screens go through next and follow, with giveBack handing a finished screen's result to the
 * screen that started it. ServerRule.waitFor polls for asynchronous loads, and layout() runs the
 * main looper so lists create the rows that byText searches. Album is the one-row MediaStore
 * provider behind the picture picker.
 */
package cn.com.sysarex.boss;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import cn.com.sysarex.boss.activitys.AddCompanyActivity;
import cn.com.sysarex.boss.activitys.AddStoreOrLogoActivity;
import cn.com.sysarex.boss.activitys.CompanyListActivity;
import cn.com.sysarex.boss.activitys.ContainerFragmentActivity;
import cn.com.sysarex.boss.activitys.SelectPicActivity;
import cn.com.sysarex.boss.activitys.StoreDetailActivity;
import cn.com.sysarex.boss.adapters.BrandsAdapter;
import cn.com.sysarex.boss.adapters.StoreDetailAdapter;
import cn.com.sysarex.boss.bean.Brand;
import cn.com.sysarex.boss.fragment.HomeTab;
import cn.com.sysarex.boss.view.swiplistutils.PinnedHeaderExpandableListView;
import cn.com.sysarex.boss.utils.big_pic.PhotoPagerActivity;
import cn.com.sysarex.boss.utils.cutview.CutPictureAty;

import static cn.com.sysarex.boss.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: companies, brands and stores with pictures (J7-J14), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrandStoreTest {
    /**
     * Owns the server and its db for each test; tests read rows through server.server.db and
     * replace request handlers with server.server.on.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Set only by home(), directly or through brandForm() and stores(); grid() and every
     * pause/resume of the home screen need one of those to have run first.
     */
    private ActivityController<ContainerFragmentActivity> homeCtl;

    /** Signed in as the seed's boss 1, as VerificationActivity stores it. */
    @Before
    public void signIn() {
        Screens.signIn();
    }

    /**
     * Reaches the company list from the brand form and adds a company there. A submit with the
     * legal-person field still blank must be refused and write nothing. Once filled in, the row is
     * stored for boss 1, and the resumed list shows it as a second row.
     */
    @Test
    public void j7_addCompanyFromCompanyList() {
        AddStoreOrLogoActivity brandForm = brandForm();
        brandForm.findViewById(R.id.tv_company).performClick();
        ActivityController<CompanyListActivity> listCtl = follow(brandForm, CompanyListActivity.class);
        CompanyListActivity list = listCtl.get();
        ListView rows = (ListView) list.findViewById(R.id.listView);
        // Boss 1 has one seeded company, so a count of 1 shows the list has loaded before the add
        // starts.
        ServerRule.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        list.findViewById(R.id.no_and_goAdd).performClick();
        AddCompanyActivity add = next(list, AddCompanyActivity.class);

        type(add, R.id.et_conpany_name, "新味餐饮有限公司");
        type(add, R.id.et_company_tel, "01066667777");
        // The legal-person field is still empty, so the form must show the fill-all-info message
        // and leave boss 1 with only its one company.
        tap(add, "完成");
        assertEquals(add.getString(R.string.please_tian_all_info), dialogMsg());
        assertEquals(1, rows("company", "boss_id", "1").size());

        type(add, R.id.et_company_fa_name, "李四");
        tap(add, "完成");
        waitDialog("添加成功！");
        // After the success dialog is closed through base_alert_neg the form is expected to be
        // finishing.
        clickDialog(R.id.base_alert_neg);
        assertTrue(add.isFinishing());
        JSONObject company = rows("company", "company_name", "新味餐饮有限公司").get(0);
        assertEquals("1", company.getString("boss_id"));
        assertEquals("李四", company.getString("company_corporation_name"));

        // Pausing and resuming the list makes it reload, so the new company arrives as row 2;
        // layout() then lets the ListView create the row that byText looks for.
        listCtl.pause().resume();
        ServerRule.waitFor(() -> rows.getAdapter().getCount() == 2);
        layout();
        assertNotNull(byText(rows, "新味餐饮有限公司"));
    }

    /**
     * Creates a brand whose company is picked from the list and whose logo comes from the album.
     * The logo is previewed, checked and then cropped to width 400, and the stored brand_logo URL
     * must serve a picture 400 pixels wide.
     */
    @Test
    public void j8_addBrandWithCompanyAndAlbumLogo() throws Exception {
        AddStoreOrLogoActivity form = brandForm();
        type(form, R.id.et_logo_name, "好味甜品");
        pickCompany(form, "好味餐饮管理有限公司");

        // Album: the chooser's 从相册选择 -> SelectPicActivity over the MediaStore's pictures.
        File photo = picture(new File(form.getCacheDir(), "album.png"));
        // Album.path is static and Album.query reads it, so it must be set before the picker
        // queries the provider.
        Album.path = photo.getAbsolutePath();
        // Registers Album under MediaStore's authority, so the picker's image query returns the
        // single file just written.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.logos).performClick();
        // The chooser is a dialog, so its option is searched for in the dialog's own decor view,
        // not the form's.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        SelectPicActivity album = next(form, SelectPicActivity.class);
        GridView grid = (GridView) album.findViewById(R.id.gv);
        ServerRule.waitFor(() -> grid.getAdapter() != null);
        layout();
        // A tap on the picture previews it full screen.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        PhotoPagerActivity pager = next(album, PhotoPagerActivity.class);
        assertEquals("1/1", text(pager, R.id.title));
        pager.findViewById(R.id.toFinish).performClick();
        assertTrue(pager.isFinishing());
        // The cell's iv_checked view selects the picture, unlike the cell tap above, which only
        // previews it; tv_num then counts 1 selected picture.
        grid.getChildAt(0).findViewById(R.id.iv_checked).performClick();
        assertEquals("1", text(album, R.id.tv_num));
        tap(album, "完成");
        // The picker's result goes back to the form, which then starts CutPictureAty; crop()
        // checks that it asked for width 400.
        giveBack(form, album);
        crop(form, 400);

        tap(form, "完成");
        waitDialog("添加成功！");
        clickDialog(R.id.base_alert_neg);
        assertTrue(form.isFinishing());
        JSONObject brand = rows("brand", "brand_name", "好味甜品").get(0);
        // company_id 1 is the seeded company picked above.
        assertEquals("1", brand.getString("company_id"));
        assertEquals(400, imageWidth(brand.getString("brand_logo")));

        // Resuming home reloads the grid: the seeded brand plus the new one gives 2 cells.
        homeCtl.pause().resume();
        ServerRule.waitFor(() -> grid().getAdapter().getCount() == 2);
        layout();
        assertNotNull(byText(grid(), "好味甜品"));
    }

    /**
     * Item 1 of the long-press list opens the brand form filled with brand 1. Saving a new name
     * must update that row rather than add one.
     */
    @Test
    public void j9_editBrandUpdatesIt() {
        home();
        longPressBrand(1);
        AddStoreOrLogoActivity form = next(homeCtl.get(), AddStoreOrLogoActivity.class);
        assertEquals("好味小厨", text(form, R.id.et_logo_name));
        assertEquals("好味餐饮管理有限公司", text(form, R.id.tv_company));
        type(form, R.id.et_logo_name, "好味大厨");
        tap(form, "完成");
        waitDialog("更新成功！");
        clickDialog(R.id.base_alert_neg);
        assertTrue(form.isFinishing());
        // Boss 1 still has exactly one brand, so the edit updated brand 1 instead of inserting a
        // second row.
        assertEquals(1, rows("brand", "boss_id", "1").size());
        assertEquals("好味大厨", rows("brand", "brand_id", "1").get(0).getString("brand_name"));

        homeCtl.pause().resume();
        ServerRule.waitFor(() -> byText(grid(), "好味大厨") != null);
    }

    /**
     * Item 0 of the long-press list deletes brand 1. The grid empties, the my_progress view's
     * private maxCount goes from 3 to 0, and brand 1's store rows go along with the brand.
     */
    @Test
    public void j10_deleteBrand() {
        home();
        View gauge = homeCtl.get().findViewById(R.id.my_progress);
        // maxCount is read by reflection; waiting for 3 first proves the view has loaded, so the
        // later 0 comes from the delete and not from a load that had not yet happened.
        ServerRule.waitFor(() -> (int) ReflectionHelpers.getField(gauge, "maxCount") == 3);
        longPressBrand(0);
        ServerRule.waitFor(() -> grid().getAdapter().getCount() == 0
                && (int) ReflectionHelpers.getField(gauge, "maxCount") == 0);
        assertTrue(rows("brand", "brand_id", "1").isEmpty());
        assertTrue(rows("store", "brand_id", "1").isEmpty());
    }

    /**
     * Opens brand 1's store list and checks its first row against seeded store 1. The signed and
     * unsigned counts shown must add up to the number of join rows for store 1, and the
     * store_is_check label stays hidden for this store.
     */
    @Test
    public void j11_browseBrandStores() {
        StoreDetailActivity stores = stores();
        assertEquals("好味小厨", text(stores, R.id.title));
        // Each list child is a swipe row whose child 0 is the content and child 1 the menu, the
        // same layout that swipeMenu relies on.
        View row = ((ViewGroup) list(stores).getChildAt(0)).getChildAt(0);
        assertEquals("好味小厨中关村店", text(row, R.id.store_name));
        assertEquals("北京市海淀区中关村大街1号", text(row, R.id.store_address));
        int signed = Integer.parseInt(text(row, R.id.store_sign_count));
        int unsigned = Integer.parseInt(text(row, R.id.store_nosign_count));
        assertEquals(rows("join", "store_id", "1").size(), signed + unsigned);
        assertEquals(View.GONE, row.findViewById(R.id.store_is_check).getVisibility());
    }

    /** A row reused for an unaudited store opens nothing; the swipe variant of the list draws its brand rows. */
    @Test
    public void j11_rowReusedForUnauditedStoreOpensNothing() {
        StoreDetailActivity stores = stores();
        // Inserts a status-0 store for brand 1 straight into the db; the resume that follows
        // reloads the list with it as the second row.
        server.server.db.insert("store", "store_id", standin.Db.row("brand_id", "1", "store_name", "好味小厨望京店", "status", 0));
        storesCtl.pause().resume();
        ServerRule.waitFor(() -> list(stores).getAdapter().getCount() == 2);
        // The ListView wraps its adapter, so the wrapped adapter is called directly: getView(1,
        // ...) gets the row just built for position 0, which forces view reuse.
        ListAdapter flat = ((WrapperListAdapter) list(stores).getAdapter()).getWrappedAdapter();
        View row = flat.getView(1, flat.getView(0, null, list(stores)), list(stores));
        // The activity's loaded brands are read by reflection, and a StoreDetailAdapter is built
        // over the last one to exercise the expandable-list variant of the rows.
        List<Brand> brands = ReflectionHelpers.getField(stores, "brandList");
        PinnedHeaderExpandableListView pinned = stores.findViewById(R.id.listView);
        StoreDetailAdapter swipe = new StoreDetailAdapter(Arrays.asList(brands.get(brands.size() - 1)), stores, pinned, "好味小厨");
        assertEquals("门店", text(swipe.getGroupView(0, true, null, pinned), R.id.title));
        // Child 1, the unaudited store, is bound into the view first built for child 0, the same
        // reuse as the flat row above.
        View child = swipe.getChildView(0, 1, true, swipe.getChildView(0, 0, false, null, pinned), pinned);
        // Clears the activities started so far, so the final assertNull only sees starts caused by
        // the clicks below.
        shadowOf(stores).clearNextStartedActivities();
        for (View v : new View[]{row, child}) {
            assertEquals("未审核", text(v, R.id.store_is_check));
            // The row body, record and set views are all clicked on both reused views, and none of
            // them may start an activity.
            for (int id : new int[]{R.id.linear_item, R.id.record, R.id.set}) v.findViewById(id).performClick();
        }
        assertNull(shadowOf(stores).getNextStartedActivity());
    }

    /** A reload answered with no brand list empties the grid, so no earlier brand is left to tap. */
    @Test
    public void brandReloadWithNoListEmptiesTheGrid() {
        home();
        // Replaces the getBrandAll handler for the rest of the test; the reload below gets its
        // null answer.
        server.server.on("/Brand/getBrandAll", r -> null);
        // The static HomeTab.TO_REFRESH is set before the resume so that the resume reloads the
        // brands.
        HomeTab.TO_REFRESH = true;
        homeCtl.pause().resume();
        ServerRule.waitFor(() -> grid().getAdapter().getCount() == 0);
    }

    /** A brand cell reused for a brand without a logo shows the no-picture image, not the last logo. */
    @Test
    @SuppressWarnings("unchecked")
    public void brandCellReusedForBrandWithoutLogo() {
        // Adds a second brand for boss 1 with no brand_logo; the seeded brand at grid item 0 is
        // the one expected to load a logo.
        server.server.db.insert("brand", "brand_id", standin.Db.row("boss_id", "1", "brand_name", "好味面馆"));
        home();
        ListAdapter grid = grid().getAdapter();
        // A RecyclerView BrandsAdapter over the grid's two Brand items lets one ViewHolder be
        // bound to item 0 and then to item 1.
        RecyclerView.Adapter cells = new BrandsAdapter(homeCtl.get(), Arrays.asList((Brand) grid.getItem(0), (Brand) grid.getItem(1)));
        RecyclerView.ViewHolder cell = cells.createViewHolder(grid(), 0);
        // The item view is laid out through Screens.layout with 300 before binding, and the logo
        // ImageView is taken from it.
        ImageView logo = Screens.layout(cell.itemView, 300).findViewById(R.id.iv_img);
        cells.bindViewHolder(cell, 0);
        // the placeholder (a BitmapDrawable) gives way to the loaded logo
        ServerRule.waitFor(() -> logo.getDrawable() != null && !(logo.getDrawable() instanceof BitmapDrawable) || layout());
        cells.bindViewHolder(cell, 1);
        layout();
        // The bitmaps are compared with sameAs, because the drawable taken from resources is a
        // different object from the one in the view.
        Bitmap noPic = ((BitmapDrawable) logo.getResources().getDrawable(R.mipmap.table_no_pic)).getBitmap();
        assertTrue(logo.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) logo.getDrawable()).getBitmap().sameAs(noPic));
    }

    /** The stand-in unreachable as a brand's stores load: HttpUtils' failure text shows, no list. */
    @Test
    public void storeListWithServerDownShowsNetworkFailure() {
        home();
        // The server stops only after home has loaded its grid, so the store list request is the
        // first one to fail.
        server.server.stop();
        grid().performItemClick(grid().getChildAt(0), 0, 0);
        StoreDetailActivity stores = next(homeCtl.get(), StoreDetailActivity.class);
        waitDialog("网络连接失败");
        // A failed request leaves the list without an adapter.
        assertNull(list(stores).getAdapter());
    }

    /**
     * Adds a store to brand 1 with a camera photo as its business licence, cropped to width 800.
     * The brand row of the form is hidden because the brand is already known, and the new row is
     * stored with status 1.
     */
    @Test
    public void j12_addStoreWithCameraLicence() throws Exception {
        StoreDetailActivity stores = stores();
        tap(stores, "添加门店");
        AddStoreOrLogoActivity form = next(stores, AddStoreOrLogoActivity.class);
        assertEquals(View.GONE, form.findViewById(R.id.ll_brand).getVisibility());
        type(form, R.id.et_name, "好味小厨五道口店");
        type(form, R.id.et_address, "北京市海淀区成府路28号");
        type(form, R.id.et_tel, "01062226666");

        // Camera: the chooser's 拍照; the camera app writes the photo where EXTRA_OUTPUT points.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.logos).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        // No camera app runs here. The test takes the capture intent, writes a JPEG to its
        // EXTRA_OUTPUT uri itself, and returns RESULT_OK with no data intent, so the form must
        // read the photo from that uri.
        Intent camera = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream o = form.getContentResolver().openOutputStream(out)) {
            picture().compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        crop(form, 800);

        tap(form, "完成");
        waitDialog("添加成功！");
        clickDialog(R.id.base_alert_neg);
        assertTrue(form.isFinishing());
        JSONObject store = rows("store", "store_name", "好味小厨五道口店").get(0);
        assertEquals("1", store.getString("brand_id"));
        // A store added through the form gets status 1, unlike the status-0 row inserted directly
        // in the unaudited-store test.
        assertEquals(1, store.getIntValue("status"));
        assertEquals(800, imageWidth(store.getString("business_licence")));

        // storesCtl was set by stores(); the resume reloads the list to the seeded store plus the
        // new one.
        storesCtl.pause().resume();
        ServerRule.waitFor(() -> list(stores).getAdapter().getCount() == 2);
    }

    /**
     * Menu button 0 of store row 0 opens the form filled with store 1. Changing the address must
     * update that row, leaving brand 1 with a single store.
     */
    @Test
    public void j13_editStoreFromSwipeMenu() {
        StoreDetailActivity stores = stores();
        swipeMenu(stores, 0, 0);
        AddStoreOrLogoActivity form = next(stores, AddStoreOrLogoActivity.class);
        assertEquals("好味小厨中关村店", text(form, R.id.et_name));
        assertEquals("01088886667", text(form, R.id.et_tel));
        type(form, R.id.et_address, "北京市海淀区中关村大街99号");
        tap(form, "完成");
        waitDialog("更新成功！");
        clickDialog(R.id.base_alert_neg);
        assertTrue(form.isFinishing());
        assertEquals(1, rows("store", "brand_id", "1").size());
        assertEquals("北京市海淀区中关村大街99号", rows("store", "store_id", "1").get(0).getString("store_address"));

        storesCtl.pause().resume();
        // The resumed list must show the new address once it has reloaded.
        ServerRule.waitFor(() -> byText(list(stores), "北京市海淀区中关村大街99号") != null);
    }

    /**
     * Menu button 1 of store row 0 deletes store 1; the list empties and the no_data view shows.
     */
    @Test
    public void j14_deleteStoreFromSwipeMenu() {
        StoreDetailActivity stores = stores();
        swipeMenu(stores, 0, 1);
        waitDialog("删除成功!");
        ServerRule.waitFor(() -> list(stores).getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, stores.findViewById(R.id.no_data).getVisibility());
        assertTrue(rows("store", "store_id", "1").isEmpty());
    }

    // ---- helpers ----

    /** The album's MediaStore: one picture row. */
    public static class Album extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself in setupContentProvider,
         * so the test cannot hand it a value any other way.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Set only by stores(); j11_rowReusedForUnauditedStoreOpensNothing, j12 and j13 resume it
     * after calling stores().
     */
    private ActivityController<StoreDetailActivity> storesCtl;

    /** Home tab -> tap brand 1 -> its store list, loaded. */
    private StoreDetailActivity stores() {
        home();
        grid().performItemClick(grid().getChildAt(0), 0, 0);
        storesCtl = follow(homeCtl.get(), StoreDetailActivity.class);
        StoreDetailActivity a = storesCtl.get();
        // The grid tap must pass the brand id as a String extra; seeded brand 1 is at position 0.
        assertEquals("1", a.getIntent().getStringExtra("brand_id"));
        // Brand 1 has one seeded store, so a count of 1 marks the end of the load.
        ServerRule.waitFor(() -> list(a).getAdapter() != null && list(a).getAdapter().getCount() == 1);
        layout();
        return a;
    }

    /** Swipes the row left until its menu shows, then taps the menu button. */
    private static void swipeMenu(StoreDetailActivity a, int position, int index) {
        ListView list = list(a);
        ViewGroup row = (ViewGroup) list.getChildAt(position);
        int y = row.getTop() + row.getHeight() / 2, x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        int[] xs = {x, x - 60, x - 200, 10};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], xs[i], y, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
        // Child 1 of the swipe row is the menu container; the open check needs it measured to a
        // width greater than 0.
        View menu = row.getChildAt(1);
        assertTrue(menu.getWidth() > 0);
        assertEquals(menu.getWidth(), row.getScrollX());
        ((ViewGroup) menu).getChildAt(index).performClick();
    }

    /**
     * listView1 is the store ListView; R.id.listView in the same activity is the
     * PinnedHeaderExpandableListView.
     */
    private static ListView list(StoreDetailActivity a) {
        return (ListView) a.findViewById(R.id.listView1);
    }

    /** Long-press on the first brand of the grid, then the item of the 删除/修改 list. */
    private void longPressBrand(int item) {
        GridView g = grid();
        // Calls the grid's long-click listener directly on cell 0, which opens an AlertDialog
        // whose list items are then clicked by index.
        g.getOnItemLongClickListener().onItemLongClick(g, g.getChildAt(0), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** The Home tab (ContainerFragmentActivity's first tab) with its brand grid loaded. */
    private void home() {
        // Each call builds a new main activity and overwrites homeCtl.
        homeCtl = Robolectric.buildActivity(ContainerFragmentActivity.class).setup();
        // The grid gets its adapter only once the brand request answers, so the wait covers that
        // load.
        ServerRule.waitFor(() -> grid() != null && grid().getAdapter() != null);
        layout();
    }

    private GridView grid() {
        return (GridView) homeCtl.get().findViewById(R.id.gridView);
    }

    /** Home tab -> 添加品牌 -> the brand form. */
    private AddStoreOrLogoActivity brandForm() {
        home();
        homeCtl.get().findViewById(R.id.addBrands).performClick();
        return next(homeCtl.get(), AddStoreOrLogoActivity.class);
    }

    /** tv_company -> CompanyListActivity -> tap the company's row -> 确定 -> back in the form. */
    private static void pickCompany(AddStoreOrLogoActivity form, String name) {
        form.findViewById(R.id.tv_company).performClick();
        CompanyListActivity list = next(form, CompanyListActivity.class);
        // ORing with layout() runs the looper between polls, so the ListView lays out the row that
        // byText needs.
        ServerRule.waitFor(() -> byText(list.findViewById(R.id.listView), name) != null || layout());
        ListView rows = (ListView) list.findViewById(R.id.listView);
        // The wanted company is expected at row 0, as boss 1's only seeded company.
        rows.getChildAt(0).performClick();
        tap(list, "确定");
        giveBack(form, list);
        assertEquals(name, text(form, R.id.tv_company));
    }

    /** CutPictureAty as the form starts it: 确定 crops; back in the form Glide shows it and it is encoded. */
    private static void crop(AddStoreOrLogoActivity form, int width) {
        CutPictureAty cut = next(form, CutPictureAty.class);
        assertEquals(width, cut.getIntent().getIntExtra("width", 400));
        cut.findViewById(R.id.cut_ok).performClick();
        giveBack(form, cut);
        // getLoGo turns non-null once the cropped picture is back in the form; layout() runs the
        // looper while waiting.
        ServerRule.waitFor(() -> form.getLoGo() != null || layout());
    }

    /** Width of the picture the stand-in serves at url (the cropped, encoded upload). */
    private int imageWidth(String url) throws Exception {
        // The stored value must be a URL under the server's /img/ path; that picture is downloaded
        // and decoded to read its width.
        assertTrue(url.startsWith(server.server.baseUrl() + "/img/"));
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in).getWidth();
        }
    }

    /**
     * Writes the small test bitmap to f as PNG at quality 100, for the album's file.
     */
    private static File picture(File f) throws Exception {
        try (OutputStream o = new FileOutputStream(f)) {
            picture().compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }

    /**
     * Small solid bitmap, 64 by 48, used both as the album file and as the camera's output.
     */
    private static Bitmap picture() {
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFCC3333);
        return b;
    }

    /** Hands the finished screen's result back to the screen that started it for one. */
    private static void giveBack(Activity to, Activity done) {
        assertTrue(done.isFinishing());
        // The result is delivered for the intent the finished screen was started with, which is
        // how Robolectric matches it to the starter's request code.
        shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Lets frames run so that lists lay out their rows; false, for use inside waitFor. */
    private static boolean layout() {
        // Advances the main looper by 100 ms, running posted frames and delayed tasks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Returning false lets callers write cond || layout() inside waitFor, so every poll also
        // runs the looper.
        return false;
    }

    private List<JSONObject> rows(String table, String key, String value) {
        // Reads under the db's lock, so the read does not interleave with other code that works on
        // the db under the same lock.
        synchronized (server.server.db) {
            return server.server.db.where(table, key, value);
        }
    }

    private static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    private static void tap(View root, String text) {
        View v = byText(root, text);
        // When no view shows the text, the text itself becomes the failure message.
        assertNotNull(text, v);
        v.performClick();
    }
}
