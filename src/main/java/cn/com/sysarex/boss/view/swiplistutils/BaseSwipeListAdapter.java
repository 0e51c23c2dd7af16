/*
 * Base for flat swipe-list adapters built on the swipe library's BaseSwipeAdapter. It forwards
 * menu view clicks to SwipeUtils and keeps an OnItemClickListener that subclasses use to report
 * menu clicks by row and view id.
 */
package cn.com.sysarex.boss.view.swiplistutils;

import android.widget.LinearLayout;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.List;

public abstract class BaseSwipeListAdapter extends BaseSwipeAdapter {

    protected static final String TAG = "BaseSwipeListAdapter";


    /**
     * 需手动调用
     *
     * @param swipeLinearLayout 点击时触发onclick 事件
     */
    public void setOnClickListener(List<LinearLayout> swipeLinearLayout, SwipeUtils.OnClickListeners onClickListeners) {
        // No SwipeLayout or list is passed, so clicks only reach the listener and no rows are
        // closed.
        SwipeUtils.setOnClickListener(swipeLinearLayout, onClickListeners);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        /*item中按钮的捕捉*/
        void onMenuItemClick(int position, int viewId);
    }


    protected OnItemClickListener onItemClickListener;

}
