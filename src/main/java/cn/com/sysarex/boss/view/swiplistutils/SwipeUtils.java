/*
 * Wires tap and menu-click handling onto SwipeLayout rows. A swipe listener keeps a moving flag,
 * and a touch listener combines it with the press position and time to tell a tap from a drag; on
 * a tap it closes the row and calls onClick, and every touch event also closes each other layout
 * in the shared list. Each menu view gets a MyOnClick that closes all listed layouts and reports
 * the view's index. The press state lives in static fields, so all rows and adapters share a
 * single gesture state.
 */
package cn.com.sysarex.boss.view.swiplistutils;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.daimajia.swipe.SwipeLayout;

import java.util.List;

public class SwipeUtils {
    private static final String TAG = "SwipeUtils";

    /**
     * @param swipeLinearLayout 点击时触发onclick 事件
     */
    public static void setOnClickListener(List<LinearLayout> swipeLinearLayout, OnClickListeners listener) {
        // Passing null for both skips the touch handling, so only the menu clicks are wired.
        setOnClickListener(null, null, swipeLinearLayout, listener);
    }


    /**
     * @param swipeLayout       同时点击一条时点击其他列表关闭SwipeLayout动画
     * @param swipeLinearLayout 点击时触发onclick 事件
     */
    public static void setOnClickListener(final List<SwipeLayout> swipeList, final SwipeLayout swipeLayout, List<LinearLayout> swipeLinearLayout, final OnClickListeners listener) {
        // When swipeLayout is given, swipeList must be non-null as well, because the touch
        // listener iterates it without a check.
        if (swipeLayout != null) {

            swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                    // moving stays true from the start of an open or any offset update until the
                    // row is fully open or fully closed.
                    moving = true;
                }


                @Override
                public void onOpen(SwipeLayout layout) {
                    moving = false;
                }


                @Override
                public void onStartClose(SwipeLayout layout) {
                }


                @Override
                public void onClose(SwipeLayout layout) {
                    moving = false;
                }


                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                    moving = true;
                }


                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                }
            });

            swipeLayout.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = (int) event.getX();
                            // A press during a swipe keeps the earlier downTime, so the elapsed
                            // time at release is measured from that older press and usually fails
                            // the 500 ms check.
                            if (!moving) {
                                downTime = System.currentTimeMillis();
                            }
                            for (int i = 0; i < swipeList.size(); i++) {
                                if (swipeList.get(i) != swipeLayout) {
                                    swipeList.get(i).close();
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            int upX = (int) event.getX();
                            Log.e(TAG, "onTouch: " + (upX - downX));
                            // A release within 10 px and 500 ms counts as a tap: down at x 100 and
                            // up at x 106 after 300 ms passes both checks.
                            if (Math.abs(downX - upX) <= 10) {

                                Log.e(TAG, swipeLayout.getLayoutParams().width + "onTouch: " + swipeLayout.getOpenStatus());
                                long currentTime = System.currentTimeMillis();
                                if (currentTime - downTime <= 500) {
                                    swipeLayout.close();
                                    if (listener != null) {
                                        listener.onClick();
                                    }
                                }
                            }
                            break;
                    }
                    // Runs for every touch event, including moves, so other rows keep being closed
                    // throughout the gesture.
                    for (int i = 0; i < swipeList.size(); i++) {
                        if (swipeList.get(i) != swipeLayout) {
                            swipeList.get(i).close();
                        }
                    }
                    // Returning false leaves the event to SwipeLayout, so swiping still works.
                    return false;
                }
            });
        }

        // Each listener keeps its own index, its position in swipeLinearLayout; this list must not
        // be null.
        for (int i = 0; i < swipeLinearLayout.size(); i++) {
            MyOnClick click = new MyOnClick(i, swipeList, listener);
            swipeLinearLayout.get(i).setOnClickListener(click);
        }
    }


    public interface OnClickListeners {
        public void onMenuItemCilck(int index);

        public void onClick();
    }


    /**
     * Unlike the tap path, it closes every listed layout, including the one that owns the clicked
     * view, before reporting the index.
     */
    static class MyOnClick implements View.OnClickListener {
        int index = -1;
        OnClickListeners listener;
        List<SwipeLayout> swipeList;


        public MyOnClick(int index, List<SwipeLayout> swipeList, OnClickListeners listener) {
            this.index = index;
            this.listener = listener;
            this.swipeList = swipeList;
        }


        @Override
        public void onClick(View v) {

            if (swipeList != null) {
                for (int i = 0; i < swipeList.size(); i++) {
                    swipeList.get(i).close();
                }
            }

            if (listener != null) {
                listener.onMenuItemCilck(index);
            }
        }


    }


    /**
     * Shared by all touch listeners: ACTION_DOWN writes downX and downTime, and ACTION_UP reads
     * them.
     */
    static long downTime = 0;
    static int downX = 0;
    static boolean moving = false;
}
