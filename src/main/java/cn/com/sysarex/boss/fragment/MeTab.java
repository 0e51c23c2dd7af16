/*
 * "Me" tab fragment that wires six rows to the screens they open and shows the account amount.
 * MePresenter fetches the amount in onResume and returns it through onSuccess, which writes it
 * into the account label. The quit row asks for confirmation first, then clears SPUtils storage,
 * starts MainActivity and finishes the host activity.
 */
package cn.com.sysarex.boss.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.sysarex.boss.BaseFragment;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.activitys.AboutActivity;
import cn.com.sysarex.boss.activitys.AgreeActivity;
import cn.com.sysarex.boss.activitys.CostHistoryActivity;
import cn.com.sysarex.boss.activitys.FunctionActivity;
import cn.com.sysarex.boss.activitys.MainActivity;
import cn.com.sysarex.boss.activitys.MoneyActivity;
import cn.com.sysarex.boss.activitys.RootActivity;
import cn.com.sysarex.boss.mvp.presenter.MePresenter;
import cn.com.sysarex.boss.mvp.view.MeView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.SPUtils;

public class MeTab extends BaseFragment implements MeView {
    /**
     * Each of these rows gets its click handler in initEvent.
     */
    private RelativeLayout ll_quit, ll_pay, ll_costHistory, ll_about,ll_function,ll_root;
    private TextView account;


    private MePresenter presenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab03, container, false);
    }

    @Override
    protected void initView(View view) {
        ll_pay = (RelativeLayout) view.findViewById(R.id.ll_pay);
        ll_costHistory = (RelativeLayout) view.findViewById(R.id.ll_costHistory);
        ll_quit = (RelativeLayout) view.findViewById(R.id.ll_quit);
        account = (TextView) view.findViewById(R.id.account);
        ll_about = (RelativeLayout) view.findViewById(R.id.ll_about);
        ll_function = (RelativeLayout) view.findViewById(R.id.ll_function);
        ll_root = (RelativeLayout) view.findViewById(R.id.ll_root);
    }

    @Override
    protected void initEvent() {
        // The presenter is created here, not in initView. onResume uses it, so it relies on
        // initEvent running first.
        presenter = new MePresenter(context, this);

        ll_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MoneyActivity.class);
                startActivity(intent);
            }
        });

        ll_costHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CostHistoryActivity.class);
                startActivity(intent);
            }
        });
        ll_quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the dialog's confirming button runs the logout steps below; dismissing the
                // dialog changes nothing.
                AlertDialogUtils.showDouble(context, "确认退出？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Storage is cleared before MainActivity starts, so the new screen reads
                        // the cleared store.
                        SPUtils.clear(context);
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                        // Finishing the host activity means Back won't return to this tab after
                        // the logout.
                        getActivity().finish();
                    }
                });
            }
        });

        ll_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AboutActivity.class);
                startActivity(intent);
            }
        });

        ll_function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, FunctionActivity.class);
                // Passes type 2 for FunctionActivity to read.
                intent.putExtra("type",2);
                startActivity(intent);

            }
        });

        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AgreeActivity.class);
                intent.putExtra("is_store",true);
                intent.putExtra("is_first_store",true);
                intent.putExtra("is_single",true);
                // aClass is a static field, so this assignment also stays in place for any later
                // AgreeActivity launch until something changes it.
                AgreeActivity.aClass = RootActivity.class;
                startActivity(intent);
            }
        });

    }

    /**
     * Left empty because the amount is fetched in onResume instead.
     */
    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The balance loads each time the shown tab comes back, so a payment's new amount shows.
        if (!isHidden()) {
            presenter.get(progressDialog);
        }
    }

    @Override
    public void onSuccess(int amount) {
        // Turns the int into decimal text, for example 120 becomes "120".
        account.setText(amount + "");
    }
}
