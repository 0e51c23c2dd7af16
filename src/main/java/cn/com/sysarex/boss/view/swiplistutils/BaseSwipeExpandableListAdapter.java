/*
 * Base for expandable-list adapters whose child rows are SwipeLayouts. Subclasses register each
 * row's layout in swipeList and wire its menu views through SwipeUtils, which uses the shared list
 * to close other open rows when a row is touched or a menu item is clicked. Item and menu clicks
 * reach subclasses through the stored OnItemClickListener.
 */
package cn.com.sysarex.boss.view.swiplistutils;

import android.util.Log;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSwipeExpandableListAdapter extends BaseExpandableListAdapter {

    protected static final String TAG = "ExpandableAdapter";


    /**
     * Holds one entry per distinct registered layout and grows as rows are bound.
     */
    protected List<SwipeLayout> swipeList = new ArrayList<>();

    protected void add(SwipeLayout swipe) {
        // The contains check keeps a recycled row view from being added again when it is bound a
        // second time.
        if (!swipeList.contains(swipe)) {
            Log.e(TAG, "getChildView: add");
            swipeList.add(swipe);
        }
    }


    protected void clear() {
        swipeList.clear();
    }


    public BaseSwipeExpandableListAdapter() {
        clear();
    }


    /**
     * 需手动调用
     *
     * @param swipe
     */
    public void addSwipeLayout(SwipeLayout swipe) {
        add(swipe);
    }

    /**
     * 需手动调用
     *
     * @param swipe             SwipeLayout
     * @param swipeLinearLayout 要点击的view
     * @param onClickListeners  点击时触发onclick 事件
     */
    public void setOnClickListener(SwipeLayout swipe, List<LinearLayout> swipeLinearLayout,
                                   SwipeUtils.OnClickListeners onClickListeners) {
        // Passes the shared swipeList, so touching this row closes the others; swipeLinearLayout
        // must not be null.
        SwipeUtils.setOnClickListener(swipeList, swipe, swipeLinearLayout, onClickListeners);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
        void onItemClick(int groupPosition, int childPosition);

        void onMenuItemClick(int groupPosition, int childPosition, int viewId);
    }


    /**
     * Stays null until setOnItemClickListener is called; subclasses invoke it.
     */
    protected OnItemClickListener onItemClickListener;

}
