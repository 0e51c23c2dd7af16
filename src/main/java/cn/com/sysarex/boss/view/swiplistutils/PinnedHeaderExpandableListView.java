/*
 * Pins a header view over the top of an ExpandableListView. On each scroll and layout,
 * configureHeaderView maps the first visible row to its group and child, asks the adapter for the
 * header state, binds and measures the header, and lays it out at y 0 or pushed up with a fading
 * alpha. dispatchDraw paints it after the rows. Touches that start inside its vertical band are
 * consumed, and a tap toggles the group.
 */
package cn.com.sysarex.boss.view.swiplistutils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that draws a header view (set with setHeaderView) over its top edge,
 * showing the group of the first visible row. The adapter, a HeaderAdapter, says per row whether
 * the header is gone (0), shown (1) or being pushed up by the next group (2, the group's last
 * child), and binds it in configureHeader. Tapping the header collapses or expands that group
 * and records it with setGroupClickStatus (0 collapsed, 1 expanded). Touches elsewhere go to the
 * rows as usual (so swipe rows keep working).
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

    /**
     * Implemented by the list's adapter; setAdapter keeps it only when the adapter implements
     * this.
     */
    public interface HeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getHeaderState(int groupPosition, int childPosition);

        /**
         * alpha ranges from 0 to 255, with 255 fully opaque.
         */
        void configureHeader(View header, int groupPosition, int childPosition, int alpha);

        void setGroupClickStatus(int groupPosition, int status);

        int getGroupClickStatus(int groupPosition);
    }

    private View header;
    /**
     * Whether the header was drawn at the last configuration; it also gates touch handling.
     */
    private boolean headerVisible;
    private boolean touchOnHeader;
    /**
     * Null when the adapter does not implement HeaderAdapter, which keeps the header hidden.
     */
    private HeaderAdapter headerAdapter;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                configureHeaderView(first);
            }
        });
    }

    public void setHeaderView(View view) {
        header = view;
        // Default params keep measuring valid for a view created without a parent.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        headerVisible = false;
        // The layout pass that follows calls configureHeaderView, so the new header is bound and
        // placed there.
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        headerAdapter = adapter instanceof HeaderAdapter ? (HeaderAdapter) adapter : null;
        super.setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Layout also runs after a group expands or collapses, so the header is reconfigured even
        // without a scroll.
        configureHeaderView(getFirstVisiblePosition());
    }

    private void configureHeaderView(int position) {
        // Nothing is done before the first layout, when the width is still 0.
        if (header == null || headerAdapter == null || getExpandableListAdapter() == null || getWidth() == 0) return;
        long packed = getExpandableListPosition(position);
        int group = getPackedPositionGroup(packed);
        // For a group row the child index is -1.
        int child = getPackedPositionChild(packed);
        int state = group < 0 ? HeaderAdapter.PINNED_HEADER_GONE : headerAdapter.getHeaderState(group, child);
        boolean wasVisible = headerVisible;
        headerVisible = state != HeaderAdapter.PINNED_HEADER_GONE;
        if (headerVisible) {
            headerAdapter.configureHeader(header, group, child, 255);
            header.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            int height = header.getMeasuredHeight();
            int y = 0;
            View first = getChildAt(0);
            // In the push-up state the header slides up with the first row's bottom edge while
            // that edge is above the header's height.
            if (state == HeaderAdapter.PINNED_HEADER_PUSHED_UP && first != null && first.getBottom() < height) {
                y = first.getBottom() - height;
                // The header is bound a second time with a faded alpha, e.g. height 60 and bottom
                // 45 give y -15 and alpha 191.
                headerAdapter.configureHeader(header, group, child, 255 * (height + y) / height);
            }
            header.layout(0, y, header.getMeasuredWidth(), y + height);
        }
        // Redrawing when the header has just been hidden erases its last image.
        if (headerVisible || wasVisible) invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            canvas.save();
            // Translating to the header's laid-out top makes a negative y show as the push-up.
            canvas.translate(header.getLeft(), header.getTop());
            header.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Only y is checked because the header spans the list's full width.
        boolean inside = headerVisible && ev.getY() >= header.getTop() && ev.getY() < header.getBottom();
        if (action == MotionEvent.ACTION_DOWN) touchOnHeader = inside;
        if (!touchOnHeader) return super.dispatchTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchOnHeader = false;
            if (action == MotionEvent.ACTION_UP && inside) toggleHeaderGroup();
        }
        return true;
    }

    /** Collapses (or expands) the group shown in the header and records its new state. */
    private void toggleHeaderGroup() {
        // The group comes from the first visible row, the same row the header is bound to.
        int group = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        if (group < 0) return;
        if (isGroupExpanded(group)) {
            collapseGroup(group);
            headerAdapter.setGroupClickStatus(group, 0);
            // After a collapse the group row is selected, so the list brings it into view.
            setSelectedGroup(group);
        } else {
            expandGroup(group);
            headerAdapter.setGroupClickStatus(group, 1);
        }
    }
}
