/*
 * Builds a bottom sheet dialog from a layout with a title, a container for rows and a cancel
 * button. Calls must start with builder(), which inflates the view and creates the dialog;
 * setTitle, addSheetItem and show all use the fields it sets. Each addSheetItem call appends a
 * TextView row whose click closes the dialog and then reports the row's number to that row's
 * listener.
 */
package cn.com.sysarex.boss.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.sysarex.boss.R;

/**
 * iOS-style bottom sheet: an optional title, the added rows and a cancel row. Tapping a row
 * closes the sheet and calls its listener with the row's number, counted from 1 in the order the
 * rows were added.
 */
public class ActionSheetDialog {
    /**
     * All four fields are set in builder() and stay null until it runs.
     */
    private Context context;
    private Dialog dialog;
    private TextView title;
    private LinearLayout items;

    /**
     * Each choice maps to a color resource that addSheetItem resolves when it colors a row's text.
     */
    public enum SheetItemColor {
        Blue(R.color.actionsheet_blue), Black(R.color.black), Yellow(R.color.appColor);

        private final int colorRes;

        SheetItemColor(int colorRes) {
            this.colorRes = colorRes;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Inflates with a null parent, so the root's layout params come from the dialog's content
     * view.
     */
    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.base_action_sheet, null);
        title = (TextView) view.findViewById(R.id.base_sheet_title);
        items = (LinearLayout) view.findViewById(R.id.base_sheet_items);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // The cancel row only closes the dialog and calls no listener.
        view.findViewById(R.id.base_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        // A transparent window background leaves only the inflated layout visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window fills the screen width and wraps its content, and Gravity.BOTTOM anchors it
        // to the bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        return this;
    }

    /**
     * Makes the title visible; without this call it keeps the visibility set in the layout.
     */
    public ActionSheetDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The title is child 0, so the new row's child index is its number.
        final int which = items.getChildCount();
        TextView item = new TextView(context);
        item.setText(text);
        // setTextSize with one argument takes sp units.
        item.setTextSize(18);
        item.setGravity(Gravity.CENTER);
        item.setBackgroundColor(Color.WHITE);
        item.setTextColor(context.getResources().getColor(color.colorRes));
        // Each row is 45dp high, e.g. 90px at density 2.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (45 * context.getResources().getDisplayMetrics().density));
        // A 1px top margin separates a row from the one above it or from a visible title; with a
        // hidden title only rows with which greater than 1 get it.
        params.topMargin = which > 1 || title.getVisibility() == View.VISIBLE ? 1 : 0;
        item.setLayoutParams(params);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener may open
                // another dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        items.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
