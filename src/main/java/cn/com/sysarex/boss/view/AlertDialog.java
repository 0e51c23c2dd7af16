/*
 * Wraps a Dialog built from an inflated layout with a message, two buttons and a divider line.
 * builder() must run first because every setter uses the views it finds. The setters only record
 * text and listeners plus which buttons were requested; show() turns those flags into visibility
 * just before displaying.
 */
package cn.com.sysarex.boss.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.sysarex.boss.R;

/**
 * iOS-style message dialog: new AlertDialog(context).builder().setMsg(..).setNegativeButton(..)
 * .show(). A button runs its listener (if any) and always closes the dialog. With only one button
 * set, it spans the whole width.
 */
public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_msg, btn_neg, btn_pos;
    private View line;
    /**
     * Set by the button setters and read only in show(); a button never set stays hidden.
     */
    private boolean showNeg, showPos;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.base_alert_dialog, null);
        txt_msg = (TextView) view.findViewById(R.id.base_alert_msg);
        btn_neg = (TextView) view.findViewById(R.id.base_alert_neg);
        btn_pos = (TextView) view.findViewById(R.id.base_alert_pos);
        line = view.findViewById(R.id.base_alert_line);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // The width is 80% of the screen, e.g. 864px on a 1080px-wide display.
        dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                WindowManager.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        return this;
    }

    /**
     * false also stops a touch outside from closing the dialog.
     */
    public AlertDialog setCancelable(boolean cancel) {
        // Dialog.setCancelable(false) also blocks the back key from closing it.
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        showPos = true;
        setButton(btn_pos, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        showNeg = true;
        setButton(btn_neg, text, listener);
        return this;
    }

    /**
     * Calling a setter twice replaces the earlier text and listener.
     */
    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before calling the listener means a null listener still closes the
                // dialog.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void show() {
        btn_neg.setVisibility(showNeg ? View.VISIBLE : View.GONE);
        btn_pos.setVisibility(showPos ? View.VISIBLE : View.GONE);
        // The divider between the buttons shows only when both are shown; with neither set, no
        // button appears.
        line.setVisibility(showNeg && showPos ? View.VISIBLE : View.GONE);
        dialog.show();
    }
}
