/*
 * Draws a floating copy of the current section header over a ListView. The list's own scroll
 * listener calls updatePinned, which finds the nearest pinned row at or above the first visible
 * row, builds and lays out a copy from the adapter, and works out a negative offset when the next
 * header reaches it. dispatchDraw paints that copy after the rows, and dispatchTouchEvent routes
 * touches that start on it to its clickable views. A data-set observer clears the copy whenever
 * the adapter's data changes.
 */
package cn.com.sysarex.boss.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the section header of the first visible row (a row whose view type the
 * adapter reports as pinned) drawn at the top; the next header pushes it up. The pinned copy is a
 * view of its own, got from the adapter; a tap on it clicks its clickable view under the tap (or,
 * if there is none, the list's item click for the header row).
 */
public class PinnedSectionListView extends ListView {

    /**
     * An adapter opts into pinning by implementing this; any other adapter never pins a row.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * Detached copy of the header row, laid out at (0, 0); null when nothing is pinned.
     */
    private View pinned;
    /**
     * Adapter position the copy was built for, or -1, so a rebuild happens only when the section
     * changes.
     */
    private int pinnedPosition = -1;
    /**
     * Zero or negative vertical shift applied while the next header pushes the copy up.
     */
    private int pinnedOffset;
    /**
     * Decided on ACTION_DOWN and kept for the rest of the gesture.
     */
    private boolean touchOnPinned;

    /**
     * Clearing pinned and pinnedPosition makes the next updatePinned rebuild the copy from the new
     * data.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            pinned = null;
            pinnedPosition = -1;
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered on super so the pinning listener is in place from construction;
        // setOnScrollListener is not overridden here, so a later call on this list replaces it.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                updatePinned(first, visible);
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one and the state is reset before the
        // list takes the adapter.
        if (getAdapter() != null) getAdapter().unregisterDataSetObserver(observer);
        if (adapter != null) adapter.registerDataSetObserver(observer);
        observer.onChanged();
        super.setAdapter(adapter);
    }

    private boolean isPinned(ListAdapter adapter, int position) {
        return adapter instanceof PinnedSectionListAdapter
                && ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
    }

    private void updatePinned(int first, int visible) {
        ListAdapter adapter = getAdapter();
        int section = -1;
        if (adapter != null && first < adapter.getCount()) {
            // Walks back from the first visible row to the nearest pinned row, e.g. first 7 with
            // headers at 0 and 5 gives section 5.
            for (int i = first; i >= 0; i--) {
                if (isPinned(adapter, i)) {
                    section = i;
                    break;
                }
            }
        }
        View firstChild = getChildAt(0);
        // No header above, or the header itself is fully in place: nothing to pin.
        if (section < 0 || firstChild == null || (section == first && firstChild.getTop() >= getPaddingTop())) {
            if (pinned != null) invalidate();
            pinned = null;
            pinnedPosition = -1;
            return;
        }
        if (section != pinnedPosition || pinned == null) {
            // A null convertView makes the adapter build a fresh view, so the copy is never one of
            // the list's own children.
            pinned = adapter.getView(section, null, this);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // The width is fixed to the list's inner width and the height is capped at the list's
            // height.
            pinned.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            // The copy sits at the origin; padding and offset are applied by translating the
            // canvas in dispatchDraw.
            pinned.layout(0, 0, pinned.getMeasuredWidth(), pinned.getMeasuredHeight());
            pinnedPosition = section;
        }
        pinnedOffset = 0;
        // Only the first pinned row below the top one among the visible rows matters, e.g. top
        // padding 0, copy height 40 and next header top 25 give an offset of -15.
        for (int i = first + 1; i < first + visible && i < adapter.getCount(); i++) {
            if (isPinned(adapter, i)) {
                View next = getChildAt(i - first);
                int bottom = getPaddingTop() + pinned.getHeight();
                if (next != null && next.getTop() < bottom) pinnedOffset = next.getTop() - bottom;
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The copy is drawn after the rows so it covers them, clipped to the area inside the
        // padding.
        super.dispatchDraw(canvas);
        if (pinned != null) {
            canvas.save();
            canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight());
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            pinned.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Touch coordinates are converted into the copy's own space, including the current push-up
        // offset.
        int x = (int) ev.getX() - getPaddingLeft(), y = (int) ev.getY() - getPaddingTop() - pinnedOffset;
        boolean inside = pinned != null && x >= 0 && x < pinned.getWidth() && y >= 0 && y < pinned.getHeight();
        if (action == MotionEvent.ACTION_DOWN) touchOnPinned = inside;
        // Gestures that did not start on the copy go to the list unchanged.
        if (!touchOnPinned) return super.dispatchTouchEvent(ev);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchOnPinned = false;
            if (action == MotionEvent.ACTION_UP && inside) {
                // The pinned copy is not attached to the window, so its click is run directly.
                View target = findClickable(pinned, x, y);
                if (target != null) {
                    target.performClick();
                } else if (getAdapter() != null) {
                    // With no clickable child under the tap, the header row's item click is run
                    // with its adapter position and id.
                    performItemClick(pinned, pinnedPosition, getAdapter().getItemId(pinnedPosition));
                }
            }
        }
        // Every event of a gesture that began on the copy is consumed, so the rows underneath
        // neither scroll nor click.
        return true;
    }

    /** The innermost visible clickable view at (x, y) in view's coordinates, or null. */
    private static View findClickable(View view, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried last to first, so the one drawn on top wins; coordinates are
            // shifted into each child's space on the way down.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                        && y >= child.getTop() && y < child.getBottom()) {
                    View found = findClickable(child, x - child.getLeft(), y - child.getTop());
                    if (found != null) return found;
                }
            }
        }
        // A view with no clickable child under the point is returned only if it is clickable
        // itself.
        return view.isClickable() ? view : null;
    }
}
