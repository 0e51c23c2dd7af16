/*
 * Hosts the three bottom tabs (home, messages, me) as fragments in one container, R.id.home_frag.
 * setSelect hides every tab already created, resets all tab icons and labels to grey, then
 * highlights the chosen tab, sets its status bar colour, and adds its fragment on first use or
 * shows it again later. Tabs are hidden rather than replaced, so each fragment keeps its state
 * between switches. onAttachFragment links restored fragments back into the mTab fields, which
 * prevents duplicates. Once the storage permissions requested in initEvent are granted under
 * request code 1, the DownApk service is started.
 */
package cn.com.sysarex.boss.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.sysarex.boss.BaseFragmentActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.fragment.HomeTab;
import cn.com.sysarex.boss.fragment.MeTab;
import cn.com.sysarex.boss.fragment.MsgTab;
import cn.com.sysarex.boss.service.DownApk;
import cn.com.sysarex.boss.utils.Permission;
import cn.com.sysarex.boss.utils.StatusBarUtil;

public class ContainerFragmentActivity extends BaseFragmentActivity {

    private static final String TAG = "ContainerActivity";


    private ImageView iv_01, iv_02, iv_03;
    private TextView tv_01, tv_02, tv_03;

    /**
     * Null until the tab is first selected or a restored fragment is attached; setSelect adds a
     * fragment when the field is null and shows it otherwise.
     */
    private Fragment mTab01 = null;
    private Fragment mTab02 = null;
    private Fragment mTab03 = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container_fragment);
    }


    @Override
    protected void initView() {
        // Defaults to -1 when the extra is missing; positive values are only printed.
        int employee_record = getIntent().getIntExtra("employee_record", -1);
        if (employee_record > 0)
            System.out.println("employee_record" + employee_record);

        iv_01 = (ImageView) findViewById(R.id.tab_01_img);
        tv_01 = (TextView) findViewById(R.id.tab_01_text);
        iv_02 = (ImageView) findViewById(R.id.tab_02_img);
        tv_02 = (TextView) findViewById(R.id.tab_02_text);
        iv_03 = (ImageView) findViewById(R.id.tab_03_img);
        tv_03 = (TextView) findViewById(R.id.tab_03_text);
        // Must come after the findViewById calls because setSelect and reset touch every tab view.
        // A later setSelect(0) in initData then finds mTab01 set and only shows it again, without
        // adding a second HomeTab.
        if (employee_record == 1)
            setSelect(0);
    }

    @Override
    protected void initEvent() {
        // Request code 1 is the one onRequestPermissionsSuccess matches to start the download
        // service.
        Permission.isHaveRootActivity(this, Permission.SD_ARR, 1, this);
    }


    @Override
    protected void onRequestPermissionsSuccess(int requestCode) {
        Log.e(TAG, "onRequestPermissionsSuccess: " + requestCode);
        switch (requestCode) {

            case 1:
                Intent intent = new Intent(this, DownApk.class);
                startService(intent);
                break;
            default:
                break;
        }

    }


    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Tabs restored with a recreated screen are kept here, so setSelect shows them again
        // instead of adding a second copy.
        if (fragment instanceof HomeTab) mTab01 = fragment;
        else if (fragment instanceof MsgTab) mTab02 = fragment;
        else if (fragment instanceof MeTab) mTab03 = fragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static final String PROGRESS_RECEIVER = "com.table.boss.download";

    /**
     * Maps the three tab containers to positions 0, 1 and 2; clicks on any other view are ignored.
     */
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tab_01:
                setSelect(0);
                break;
            case R.id.tab_02:
                setSelect(1);
                break;
            case R.id.tab_03:
                setSelect(2);
                break;
            default:
                break;
        }
    }


    @Override
    protected void initData() {
        setSelect(0);
    }


    /**
     * A position outside 0 to 2 still hides every tab and greys all icons, so nothing is shown
     * after the commit.
     */
    private void setSelect(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Hiding everything before showing the chosen tab keeps exactly one tab visible in the
        // shared container.
        hideFragment(transaction);
        reset();
        switch (position) {
            case 0:
                StatusBarUtil.setColor(this, R.color.litle_appColor, 0);
                iv_01.setImageResource(R.mipmap.home_o);
                tv_01.setTextColor(getResources().getColor(R.color.appColor));
                if (mTab01 == null) {
                    mTab01 = new HomeTab();
                    transaction.add(R.id.home_frag, mTab01);
                } else {
                    transaction.show(mTab01);
                }

                break;
            case 1:
                StatusBarUtil.setColor(this, R.color.little_gray2, 0);
                iv_02.setImageResource(R.mipmap.news_o);
                tv_02.setTextColor(getResources().getColor(R.color.appColor));
                if (mTab02 == null) {
                    mTab02 = new MsgTab();
                    transaction.add(R.id.home_frag, mTab02);
                } else {
                    transaction.show(mTab02);
                }
                break;
            case 2:
                StatusBarUtil.setColor(this, R.color.appColor, 0);
                iv_03.setImageResource(R.mipmap.name_o);
                tv_03.setTextColor(getResources().getColor(R.color.appColor));
                if (mTab03 == null) {
                    mTab03 = new MeTab();
                    transaction.add(R.id.home_frag, mTab03);
                } else {
                    transaction.show(mTab03);
                }
                break;

        }
        // commit only schedules the transaction, so the fragment change is applied after this
        // method returns.
        transaction.commit();

    }

    private void hideFragment(FragmentTransaction transaction) {
        // Tabs that were never created are skipped because there is nothing to hide yet.
        if (mTab01 != null) {
            transaction.hide(mTab01);
        }
        if (mTab02 != null) {
            transaction.hide(mTab02);
        }
        if (mTab03 != null) {
            transaction.hide(mTab03);
        }
    }

    /**
     * Puts all three tabs in their grey state; setSelect calls it before colouring the chosen tab.
     */
    public void reset() {
        iv_01.setImageResource(R.mipmap.home_g);
        iv_02.setImageResource(R.mipmap.news_g);
        iv_03.setImageResource(R.mipmap.name_g);
        tv_01.setTextColor(getResources().getColor(R.color.gray));
        tv_02.setTextColor(getResources().getColor(R.color.gray));
        tv_03.setTextColor(getResources().getColor(R.color.gray));
    }


}
