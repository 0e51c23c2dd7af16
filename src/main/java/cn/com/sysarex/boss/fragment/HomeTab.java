/*
 * Home tab fragment that shows a staff-count gauge and a grid of brands, both filled through
 * HomePresenter, which reports back through the HomeView callbacks. initData asks the presenter
 * for people statistics and for brands. onGetCompanyPeopleSuccess feeds the progress view and the
 * monthly join and leave labels, and onGetBrandsSuccess builds a fresh grid adapter. A tap opens a
 * brand's details, a long press offers delete or edit, and a successful delete reloads both
 * requests. The static TO_REFRESH flag is shared state: setting it makes the next onResume reload,
 * and initEvent and each success callback clear it.
 */
package cn.com.sysarex.boss.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.sysarex.boss.BaseFragment;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.activitys.AddStoreOrLogoActivity;
import cn.com.sysarex.boss.activitys.StoreDetailActivity;
import cn.com.sysarex.boss.adapters.HomeListAdapter;
import cn.com.sysarex.boss.bean.BossInfo;
import cn.com.sysarex.boss.bean.Brand;
import cn.com.sysarex.boss.mvp.presenter.HomePresenter;
import cn.com.sysarex.boss.mvp.view.HomeView;
import cn.com.sysarex.boss.utils.PopWindowUtils;
import cn.com.sysarex.boss.view.ProgressView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeTab extends BaseFragment implements HomeView {

    private GridView gridView;

    private HomeListAdapter adapter;
    /**
     * The list given to the adapter. Click handlers index into it by grid position, so it must be
     * the same list the grid shows.
     */
    private List<Brand> list;
    private LinearLayout addBrands;

    private TextView totals;

    private HomePresenter presenter;

    private TextView emp_des,emp_add;
    private ProgressView mProgressView;

    /**
     * Set once the margins have been applied, so the pre-draw listener stops adjusting. It is
     * never reset, so later changes to the marker don't move the label.
     */
    boolean is_HaveMeasured = false;

    private static final String TAG = "HomeActivity";

    /**
     * Static, so it is shared by every instance and can be set without a reference to this
     * fragment.
     */
    public static boolean TO_REFRESH = false;

    private PopWindowUtils popWindowUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab01, container, false);
    }

    @Override
    protected void initView(View view) {
        popWindowUtils = new PopWindowUtils(context);
        presenter = new HomePresenter(getContext(), this);
        gridView = (GridView) view.findViewById(R.id.gridView);
        totals = (TextView) view.findViewById(R.id.totals);
        addBrands = (LinearLayout) view.findViewById(R.id.addBrands);
        mProgressView = (ProgressView) view.findViewById(R.id.my_progress);
        emp_add = (TextView) view.findViewById(R.id.emp_add);
        emp_des = (TextView) view.findViewById(R.id.emp_des);


        showNoDataView();
    }




    /**
     * Registers a listener that runs before every frame of the progress view's tree. It is never
     * removed, so after the first successful alignment it keeps running but does nothing.
     */
    public void showNoDataView() {
        ViewTreeObserver vto = mProgressView.getViewTreeObserver();
        vto.addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Align the total label with the progress marker once both are measured
                        if (!is_HaveMeasured) {
                            // Both values are 0 before layout. Waiting until both are positive
                            // keeps the label from being placed with an unmeasured width.
                            if (mProgressView.getLefts() > 0&&totals.getMeasuredWidth()>0) {
                                // The right margin is getLefts() minus half the label width. For
                                // example, a value of 300 and a label 80 px wide give a right
                                // margin of 260, with left and top margins of 5.
                                setMargins(totals, 5, 5, mProgressView.getLefts() - totals.getMeasuredWidth() / 2, 0);
                                Log.e(TAG, totals.getMeasuredWidth() / 2 + "onPreDraw: " + mProgressView.getLefts());
                                is_HaveMeasured = true;
                            }
                        }
                        // Returning true lets the current frame draw.
                        return true;
                    }
                });
    }

    /**
     * Only views whose layout params are MarginLayoutParams are changed; any other view is left as
     * it is without notice. requestLayout makes the new margins take effect.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
    @Override
    protected void initEvent() {
        TO_REFRESH = false;
        addBrands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddStoreOrLogoActivity.class);
                startActivity(intent);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, StoreDetailActivity.class);
                // Position i indexes list directly, which relies on the grid showing exactly that
                // list in the same order.
                intent.putExtra("brand_id", list.get(i).getBrand_id());
                intent.putExtra("title", list.get(i).getBrand_name());
                startActivity(intent);
            }
        });


        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                // The first dialog entry deletes the brand through the presenter. The second opens
                // the edit screen with the Brand object passed as a Serializable extra. position
                // is final so the inner listener can read it.
                new AlertDialog.Builder(context)
                        .setItems(new String[]{"删除", "修改"}, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {

                                switch (item){
                                    case 0:
                                        presenter.delBrand(progressDialog,list.get(position).getBrand_id());
                                        break;
                                    case 1:
                                        Intent intent = new Intent(context, AddStoreOrLogoActivity.class);
                                        intent.putExtra("type",AddStoreOrLogoActivity.ADD_LOGO);
                                        intent.putExtra("add_or_updata",5);
                                        // Brand must be Serializable at runtime for this cast to
                                        // succeed.
                                        intent.putExtra("brand",(Serializable)list.get(position));
                                        startActivity(intent);
                                        break;
                                    default:
                                        break;
                                }


                            }
                        }).show();
                // Returning true consumes the long press, so no ordinary item click follows it.
                return true;
            }
        });


    }

    @Override
    protected void initData() {
        // Two separate requests. Nothing here orders their callbacks, so each callback updates
        // only its own views.
        presenter.getPeople();
        presenter.getBrands(null);
    }

    @Override
    public void onGetBrandsSuccess(List<Brand> brands) {
        TO_REFRESH = false;
        // A null answer empties the grid as an empty list does, so list always backs the adapter.
        list = brands == null ? new ArrayList<Brand>() : brands;
        // The adapter is replaced on every load rather than updated in place.
        initListData(list);
    }


    private void initListData(List<Brand> brands) {
        // Calls from onGetBrandsSuccess never pass null, so from there this branch always runs.
        if (brands != null) {
            adapter = new HomeListAdapter(context, brands);
            gridView.setAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the flag was set; otherwise returning to the tab keeps the shown data.
        if (TO_REFRESH) {
            initData();
        }
    }

    @Override
    public void onGetCompanyPeopleSuccess(BossInfo bossInfo) {
        TO_REFRESH = false;
        // The gauge's maximum is the total count and its current value is the no-contract count.
        mProgressView.setMaxCount(bossInfo.getCount());
        mProgressView.setCurrentCount(bossInfo.getNoContractCount());//未签合同
        // Each label joins the count into fixed text, for example a leave count of 3 gives 当月离职3人.
        emp_des.setText("当月离职" + bossInfo.getLeaveCount() + "人");
        emp_add.setText("当月入职" + bossInfo.getJoinCount() + "人");
    }



    @Override
    public void onDelBrandSuccess() {
        // Reloads both the people statistics and the brands, so the gauge and the grid both
        // reflect the delete.
        initData();
    }


}
