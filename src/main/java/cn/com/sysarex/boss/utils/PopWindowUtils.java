/*
 * Builds and shows the app's popup windows: a full-screen filter form, a small two-item menu above
 * an anchor, a bottom payment summary, and two drop-down lists. Each method inflates a layout,
 * wraps it in a focusable PopupWindow, wires its buttons so a tap dismisses the popup before
 * calling the supplied listener, and then shows it. The filter form and the payment summary dim
 * the host Activity's window to half alpha through backgroundAlpha and restore it from their
 * dismiss listeners, so any way of closing them undims the screen. The filter form keeps its
 * swipe-to-close state in two instance fields, and the menu rotates its anchor open and back
 * through two animation helpers.
 */
package cn.com.sysarex.boss.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.adapters.PopClassAdapter;
import cn.com.sysarex.boss.adapters.YearAdapter;
import cn.com.sysarex.boss.bean.ClassTime;
import cn.com.sysarex.boss.bean.PayInfo;

import java.util.List;

public class PopWindowUtils {
    private static final String TAG = "PopWindowUtils";
    /**
     * Only one of context and activity is set, depending on which constructor is used.
     * infterPopWindow and showPayInfo need activity, while showNotifyOrOut, datePopWindow and
     * showPaiBan need context.
     */
    private Context context;
    private Activity activity;

    public PopWindowUtils(Context context) {
        this.context = context;
    }

    public PopWindowUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Full-screen filter form. With hide true it asks only for a company or brand name and hides
     * the salary row; otherwise it takes a name plus an optional minimum and maximum salary. v
     * serves only as the window token for showing.
     */
    public void infterPopWindow(View v, final OnInfterClickListener listener, final boolean hide) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.pop_infter, null, false);
        final TextView cancle = view.findViewById(R.id.cancle);
        final TextView confirm = view.findViewById(R.id.confirm);
        LinearLayout ll_salary = view.findViewById(R.id.ll_salary);
        TextView title = view.findViewById(R.id.title);
        final EditText max_salary = view.findViewById(R.id.max_salary);
        final EditText min_salary = view.findViewById(R.id.min_salary);
        final EditText user_name = view.findViewById(R.id.user_name);
        if (hide) {
            user_name.setHint("公司或品牌名称");
            title.setText("公司或品牌名称");
            ll_salary.setVisibility(View.GONE);
        }


        // Width fills the screen and height is the screen minus the status bar. Focusable true
        // lets the EditTexts take input and open the keyboard.
        final PopupWindow popWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight_no_StatusBar(activity), true);
        popWindow.setTouchable(true);
        // Returning false leaves every touch to normal dispatch, so this interceptor changes
        // nothing; the same holds in the other popups.
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popWindow.setAnimationStyle(R.style.InfterPopAnimation);
        // A transparent background drawable. PopupWindow needs a background set for outside taps
        // and the back key to dismiss it on older Android releases.
        popWindow.setBackgroundDrawable(new ColorDrawable(0));

        // 设置背景半透明
        backgroundAlpha(activity, 0.5f);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String user_n = user_name.getText().toString();
                String min = min_salary.getText().toString();
                String max = max_salary.getText().toString();
                // In hide mode the name is required; otherwise any one of name, min and max is
                // enough. A failed check shows a dialog and leaves the form open.
                if (hide) {
                    if (Contants.isEmpty(user_n)) {
                        AlertDialogUtils.showSingle(activity, "请填写条件");
                        return;
                    }
                } else {
                    if (Contants.isEmpty(user_n) && Contants.isEmpty(min) && Contants.isEmpty(max)) {
                        AlertDialogUtils.showSingle(activity, "至少有一个条件");
                        return;
                    }
                }
                // The fields go to the listener as typed and unparsed; in hide mode min and max
                // are read from the hidden salary row.
                popWindow.dismiss();
                if (listener != null) {
                    listener.onInfterListener(user_n, min, max);
                }
            }
        });
        // Reset the shared swipe fields so a gesture from an earlier popup does not carry over.
        downX = 0;
        swipeDistance = 0;
        // 向右滑动超过 150 像素时关闭弹窗
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e(TAG, "onTouch: ");
                // Worked case: DOWN at x=100 and last MOVE at x=300 give swipeDistance 200, so UP
                // dismisses; a leftward drag gives a negative distance and keeps the form open.
                // Returning true consumes the root's touches so MOVE and UP keep arriving.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) event.getX();
                        Log.e(TAG, "onTouch,,ACTION_DOWN: " + downX);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int x = (int) event.getX();
                        swipeDistance = x - downX;
                        Log.e(TAG, "downX" + downX + ",x" + x + ",onTouch,ACTION_UP: " + swipeDistance);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (swipeDistance > 150) {
                            popWindow.dismiss();
                        }
                        break;
                }
                return true;
            }
        });

        // Runs on every dismiss path (cancel, confirm, swipe, outside tap) and undims the
        // Activity.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });

        // Centred on screen, then shifted down by the status-bar height.
        popWindow.showAtLocation(v, Gravity.CENTER, 0, ScreenUtils.getStatusHeight(activity));
    }

    /**
     * Swipe state for infterPopWindow: downX is the x of the last ACTION_DOWN and swipeDistance is the latest
     * horizontal distance from it.
     */
    int downX = 0;
    int swipeDistance = 0;

    /**
     * Sets the alpha of the Activity's own window: 0.5 dims it while a popup shows and 1 restores
     * it. Needs a non-null Activity.
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }


    /**
     * Small menu shown above anchor. The listener receives 1 for tv_out and 0 for tv_notify. anchor
     * rotates 45° while the menu is open and turns back when it closes.
     */
    public void showNotifyOrOut(final View anchor, final OnNotifyOrOutClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_notify_or_out, null, false);
        TextView tv_out = view.findViewById(R.id.tv_out);
        TextView tv_notify = view.findViewById(R.id.tv_notify);
        // Fixed size from the x60 and x135 dimensions; the height is read below to place the menu.
        final PopupWindow popWindow = new PopupWindow(view, Contants.getDimen(context, R.dimen.x60), Contants.getDimen(context, R.dimen.x135), true);
        tv_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                if (listener != null) {
                    listener.onClick(1);
                }
            }
        });
        tv_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                if (listener != null) {
                    listener.onClick(0);
                }
            }
        });
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backRotateAnim(anchor);
            }
        });
        popWindow.setAnimationStyle(R.style.ActionSheetDialogAnimation);
        popWindow.setTouchable(true);
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The y of the anchor's screen position minus the popup height puts the menu's bottom edge
        // on the anchor's top edge. For example, an anchor at y=1800 and a height of 300 give
        // y=1500. The x value aligns their left edges.
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The anchor rotates before the menu shows, and the dismiss listener runs backRotateAnim,
        // so the anchor turns back however the menu closes.
        startRotateAnim(anchor);
        popWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - popWindow.getHeight());
    }

    /**
     * Turns v from 0° to 45° about its centre over 200 ms. Fill-after holds it at 45° until
     * backRotateAnim replaces the animation.
     */
    private void startRotateAnim(View v) {
        RotateAnimation rotateAnim =
                new RotateAnimation(0, 45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(200);
        rotateAnim.setFillAfter(true);
        v.startAnimation(rotateAnim);
        Log.e(TAG, "startRotateAnim: ");
    }

    /**
     * Mirror of startRotateAnim, from 45° to 0°, so the anchor ends where it began.
     */
    private void backRotateAnim(View v) {
        RotateAnimation rotateAnim = new RotateAnimation(45, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(200);
        rotateAnim.setFillAfter(true);
        v.startAnimation(rotateAnim);
        Log.e(TAG, "backRotateAnim: ");
    }


    /**
     * Bottom sheet summarising payInfo. confirm dismisses and then calls the listener; close only
     * dismisses. Both undim the Activity through the dismiss listener.
     */
    public void showPayInfo(View anchor, PayInfo payInfo, final OnPayClickListener listener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pay_deatil, null);
        TextView confirm = view.findViewById(R.id.confirm);
        LinearLayout close = view.findViewById(R.id.close);
        TextView order_number = view.findViewById(R.id.order_number);
        TextView pay_mode = view.findViewById(R.id.pay_mode);
        TextView tv_money = view.findViewById(R.id.tv_money);
        order_number.setText(payInfo.getRecharge_order());
        // Recharge type 1 shows the ali string; any other value shows the wx string.
        if (payInfo.getRecharge_type() == 1) {
            pay_mode.setText(Contants.getString(activity, R.string.ali));
        } else {
            pay_mode.setText(Contants.getString(activity, R.string.wx));
        }
        tv_money.setText(payInfo.getMoney() + "");
        final PopupWindow popWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });

        popWindow.setAnimationStyle(R.style.ActionSheetDialogAnimation);
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The window is dimmed before showing and undimmed only in onDismiss, so the two steps
        // must stay paired.
        backgroundAlpha(activity, 0.5f);
        popWindow.setTouchable(true);
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Drop-down list under v, as wide as v. v.getWidth() is 0 if v has not been laid out yet,
     * which gives a zero-width popup.
     */
    public void datePopWindow(List list, View v, OnDateItemClickListener listener) {
        Log.e(TAG, "initPopWindow: " + v.getWidth());
        View view = LayoutInflater.from(context).inflate(R.layout.year_popwindow, null, false);
        ListView dateListView = view.findViewById(R.id.dateListView);
        PopupWindow popWindow = new PopupWindow(view, v.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        initDateList(list, popWindow, dateListView, listener);
        popWindow.setTouchable(true);
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        popWindow.showAsDropDown(v, 0, 0);
    }

    /**
     * Receives the tapped row position from datePopWindow.
     */
    public interface OnDateItemClickListener {
        void onItemClick(int item);
    }

    /**
     * A row tap dismisses the popup first and then passes the tapped position i to the listener.
     */
    private void initDateList(List list, final PopupWindow pop, ListView dateListView, final OnDateItemClickListener listener) {
        dateListView.setAdapter(new YearAdapter(context, list));
        dateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                pop.dismiss();
                if (listener != null) {
                    listener.onItemClick(i);
                }
            }
        });
    }

    /**
     * Receives the tapped row position from showPaiBan.
     */
    public interface OnPaiBanItemClickListener {
        void onCLick(int pos);
    }

    /**
     * Popup listing classTimes under a header that shows date. Tapping the header only closes it;
     * tapping a row closes it and passes that row's position.
     */
    public void showPaiBan(List<ClassTime> classTimes, int date, View v, final OnPaiBanItemClickListener listener) {
        Log.e(TAG, "initPopWindow: " + v.getWidth());
        View view = LayoutInflater.from(context).inflate(R.layout.pop_paiban, null, false);
        TextView day = view.findViewById(R.id.day);
        ListView listView = view.findViewById(R.id.class_listView);
        day.setText(date + "");
        // The adapter takes the anchor's Context rather than the field; the inflater above still
        // needs context.
        PopClassAdapter adapter = new PopClassAdapter(v.getContext(), classTimes);
        listView.setAdapter(adapter);
        final PopupWindow popWindow = new PopupWindow(view, v.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popWindow.dismiss();
                if (listener != null) {
                    listener.onCLick(position);
                }
            }
        });
        popWindow.setTouchable(true);
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The y offset of -(width+5) lifts the popup above the usual drop-down spot. With v 120 px
        // wide, its top sits 125 px higher than v's bottom edge.
        popWindow.showAsDropDown(v, 0, -v.getWidth() - 5);
    }

    /**
     * Called after showPayInfo's confirm button closes the sheet.
     */
    public interface OnPayClickListener {
        void onClick();
    }

    public interface OnNotifyOrOutClickListener {
        void onClick(int type);
    }

    /**
     * Gets the three filter fields as typed; any of them may be empty as long as the validation
     * check passed.
     */
    public interface OnInfterClickListener {
        void onInfterListener(String user_name, String min, String max);
    }
}
