// Small stand-in for baoyz SwipeMenuListView (com.baoyz.swipemenulistview:library 1.x), written
// from the app's calls because no registry here serves that library.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows each carry a menu (built by the SwipeMenuCreator) just right of the row.
 * Swiping a row left slides its menu in (it stays open when dragged past half its width); one
 * row is open at a time, and touching another row closes it. Tapping a menu button calls
 * onMenuItemClick(position, menu, index); answering false closes the menu. Only the left swipe
 * direction is supported.
 */
public class SwipeMenuListView extends ListView {

    /**
     * Unlike the library, which also defines DIRECTION_RIGHT and switches sides through
     * setSwipeDirection, this stub has only the left direction and ignores the argument given to
     * setSwipeDirection.
     */
    public static final int DIRECTION_LEFT = 1;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private int openPosition = -1;
    private final int touchSlop;
    private float downX, downY;
    private int touchState; // 0 undecided, 1 swiping a row, 2 something else (scroll, tap)
    private MenuRow touchRow;
    private int startOffset;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    /** Only DIRECTION_LEFT (menu on the right, opened by a left swipe) exists here. */
    public void setSwipeDirection(int direction) {
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openPosition = -1;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Shows the menu of the row at position (closing any other); swipes end here. */
    public void openMenu(int position) {
        closeMenu();
        openPosition = position;
        MenuRow row = rowAt(position);
        if (row != null) row.setOffset(row.menuWidth);
    }

    /** Hides the open menu, if any. */
    public void closeMenu() {
        MenuRow row = rowAt(openPosition);
        if (row != null) row.setOffset(0);
        openPosition = -1;
    }

    private MenuRow rowAt(int position) {
        View child = position < 0 ? null : getChildAt(position - getFirstVisiblePosition());
        return child instanceof MenuRow ? (MenuRow) child : null;
    }

    /** Follows a gesture; true while it is a row swipe (the list then consumes it). */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                touchState = 0;
                int position = pointToPosition((int) downX, (int) downY);
                if (openPosition != -1 && position != openPosition) closeMenu();
                touchRow = rowAt(position);
                startOffset = touchRow == null ? 0 : touchRow.offset;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX, dy = ev.getY() - downY;
                if (touchState == 0) {
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && touchRow != null && touchRow.menuWidth > 0) {
                        touchState = 1;
                        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (Math.abs(dy) > touchSlop) {
                        touchState = 2;
                    }
                }
                if (touchState != 1) return false;
                touchRow.setOffset(startOffset - (int) dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchState != 1) return false;
                touchState = 0;
                if (touchRow.offset > touchRow.menuWidth / 2) {
                    openMenu(touchRow.position);
                } else {
                    closeMenu();
                    touchRow.setOffset(0);
                }
                return true;
        }
        return touchState == 1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasSwiping = touchState == 1;
        if (track(ev)) {
            if (!wasSwiping) {
                // The swipe starts now: end the list's own handling of this gesture.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void onMenuButton(MenuRow row, int index) {
        // The library checks for an unset listener and then just closes the menu; here tapping a
        // button with no listener set throws a NullPointerException.
        if (!menuItemClickListener.onMenuItemClick(row.position, row.menu, index)) {
            closeMenu();
        }
    }

    /** A row: the adapter's view at full width with the menu buttons laid out right of it. */
    private class MenuRow extends ViewGroup {
        View content;
        final SwipeMenu menu;
        final LinearLayout menuView;
        int menuWidth;
        int offset;
        int position;

        MenuRow(Context context, View content, SwipeMenu menu) {
            super(context);
            this.content = content;
            this.menu = menu;
            menuView = new LinearLayout(context);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                View button = new View(context);
                button.setBackground(item.getBackground());
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuButton(MenuRow.this, index);
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
                menuWidth += item.getWidth();
            }
            addView(content);
            addView(menuView);
        }

        void setContent(View view) {
            removeView(content);
            content = view;
            addView(view, 0);
        }

        void setOffset(int value) {
            offset = Math.max(0, Math.min(menuWidth, value));
            // Moves straight to the new offset, so opening and closing snap into place; the
            // library animates both with a scroller.
            scrollTo(offset, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            content.layout(0, 0, r - l, b - t);
            menuView.layout(r - l, 0, r - l + menuWidth, b - t);
        }
    }

    /** Wraps the app's adapter so that every row view is a MenuRow around the app's row. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    openPosition = -1;
                }
            });
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row;
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                View content = adapter.getView(position, row.content, parent);
                if (content != row.content) row.setContent(content);
            } else {
                SwipeMenu menu = new SwipeMenu();
                // The library skips a creator that was never set and gives the row an empty menu;
                // here a missing creator throws a NullPointerException when the first row is
                // built.
                menuCreator.create(menu);
                row = new MenuRow(parent.getContext(), adapter.getView(position, null, parent), menu);
            }
            row.position = position;
            row.setOffset(position == openPosition ? row.menuWidth : 0);
            return row;
        }

        @Override public ListAdapter getWrappedAdapter() { return adapter; }
        @Override public boolean areAllItemsEnabled() { return adapter.areAllItemsEnabled(); }
        @Override public boolean isEnabled(int position) { return adapter.isEnabled(position); }
        @Override public void registerDataSetObserver(DataSetObserver observer) { adapter.registerDataSetObserver(observer); }
        @Override public void unregisterDataSetObserver(DataSetObserver observer) { adapter.unregisterDataSetObserver(observer); }
        @Override public int getCount() { return adapter.getCount(); }
        @Override public Object getItem(int position) { return adapter.getItem(position); }
        @Override public long getItemId(int position) { return adapter.getItemId(position); }
        @Override public boolean hasStableIds() { return adapter.hasStableIds(); }
        @Override public int getItemViewType(int position) { return adapter.getItemViewType(position); }
        @Override public int getViewTypeCount() { return adapter.getViewTypeCount(); }
        @Override public boolean isEmpty() { return adapter.isEmpty(); }
    }
}
