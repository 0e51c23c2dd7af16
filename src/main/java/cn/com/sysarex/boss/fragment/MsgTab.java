/*
 * Message tab fragment that shows pending leave and overtime counts and opens the related lists.
 * Views are looked up in initView, and the presenter and click handlers are wired in initEvent.
 * Each onResume asks the presenter for fresh counts. The presenter reports back through onSuccess,
 * which writes the two badge numbers and hides any badge whose count is zero or less. Clicks on
 * the five rows start other activities, three of them the same list activity, told apart by an int
 * "type" extra.
 */
package cn.com.sysarex.boss.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.sysarex.boss.BaseFragment;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.activitys.DanListActivity;
import cn.com.sysarex.boss.activitys.NotifyActivity;
import cn.com.sysarex.boss.activitys.OutDanActivity;
import cn.com.sysarex.boss.bean.MsgInfo;
import cn.com.sysarex.boss.mvp.presenter.MsgPresenter;
import cn.com.sysarex.boss.mvp.view.MsgView;

/**
 * 消息页面
 */

public class MsgTab extends BaseFragment implements View.OnClickListener, MsgView {

    /**
     * Clickable rows; each one leads to its own branch in onClick.
     */
    private LinearLayout ll_notify,ll_outdan,ll_overtime,ll_leave,ll_tiaoban;
    /**
     * Badges for the leave and overtime counts, visible only while their count is above zero.
     */
    private TextView tv_overtime,tv_leave;
    /**
     * Last result from the presenter, replaced on every onSuccess.
     */
    private MsgInfo msgInfo;
    private MsgPresenter presenter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab02, container, false);
    }

    @Override
    protected void initView(View view) {
        ll_notify = (LinearLayout) view.findViewById(R.id.ll_notify);
        ll_outdan = (LinearLayout) view.findViewById(R.id.ll_outdan);
        ll_overtime = (LinearLayout) view.findViewById(R.id.ll_overtime);
        ll_leave = (LinearLayout) view.findViewById(R.id.ll_leave);
        ll_tiaoban = (LinearLayout) view.findViewById(R.id.ll_tiaoban);
        tv_overtime = (TextView) view.findViewById(R.id.tv_overtime);
        tv_leave = (TextView) view.findViewById(R.id.tv_leave);
    }

    @Override
    protected void initEvent() {
        // The presenter is only created here, so the refresh in onResume relies on initEvent
        // having run before the fragment resumes.
        presenter  = new MsgPresenter(context,this);
        ll_notify.setOnClickListener(this);
        ll_outdan.setOnClickListener(this);
        ll_overtime.setOnClickListener(this);
        ll_leave.setOnClickListener(this);
        ll_tiaoban.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so the counts are reloaded each time the tab comes back into
        // view, such as after an opened activity closes.
        presenter.get(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_notify:
                Intent intent=new Intent(context, NotifyActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_outdan:
                intent=new Intent(context, OutDanActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_overtime:
                intent = new Intent(context,DanListActivity.class);
                // The overtime row passes type 1 and the leave row below passes type 0 to the same
                // list activity.
                intent.putExtra("type",1);
                startActivity(intent);
                break;
            case R.id.ll_leave:
                intent = new Intent(context,DanListActivity.class);
                intent.putExtra("type",0);
                startActivity(intent);
                break;
            case R.id.ll_tiaoban:
                // This row passes no type extra, so DanListActivity gets whatever it reads for a
                // missing extra.
                intent = new Intent(context,DanListActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(MsgInfo info) {
        msgInfo = info;
        // Counts are shown as decimal text. A leave count of 3 becomes "3" and the badge is shown;
        // a count of 0 still sets "0" but the badge is then hidden.
        tv_leave.setText(""+msgInfo.getLeave());
        tv_overtime.setText(""+msgInfo.getOvertime());
        if(info.getLeave()>0){
            tv_leave.setVisibility(View.VISIBLE);
        }
        else {
            tv_leave.setVisibility(View.GONE);
        }
        if(msgInfo.getOvertime()>0){
            tv_overtime.setVisibility(View.VISIBLE);
        }
        else {
            tv_overtime.setVisibility(View.GONE);
        }
    }
}
