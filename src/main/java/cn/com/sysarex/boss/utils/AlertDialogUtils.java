/*
 * Static helpers that build and show the app's dialogs through the AlertDialog and
 * ActionSheetDialog builders. The short overloads fill in defaults (confirm or cancel labels read
 * with Contants.getString, cancelable true, no listener, no title, blue items) and pass them on to
 * one full overload for each dialog kind, which does the building.
 */
package cn.com.sysarex.boss.utils;

import android.content.Context;
import android.view.View;

import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.view.ActionSheetDialog;
import cn.com.sysarex.boss.view.ActionSheetDialog.OnSheetItemClickListener;
import cn.com.sysarex.boss.view.ActionSheetDialog.SheetItemColor;
import cn.com.sysarex.boss.view.AlertDialog;

public class AlertDialogUtils {


    public static void showSingle(Context context, String msg) {
        showSingle(context, msg, true);
    }

    public static void showSingle(Context context, String msg,View.OnClickListener onClickListener) {
        showSingle(context, Contants.getString(context, R.string.confirm), msg,true,onClickListener);
    }

    public static void showSingle(Context context, String msg,boolean cancleable) {
        showSingle(context, Contants.getString(context, R.string.confirm), msg,cancleable,null);
    }

    public static void showSingle(Context context, String confirm, String msg) {
        showSingle(context, confirm, msg,true,null);
    }

    public static void showSingle(Context context, String confirm, String msg,View.OnClickListener onClickListener) {
        showSingle(context, confirm, msg,true,onClickListener);
    }

    /**
     * The single button is set with setNegativeButton, and the caller's listener, which may be
     * null, is attached to it.
     */
    public static void showSingle(Context context, String confirm, String msg,boolean cancleable,View.OnClickListener onClickListener) {
        new AlertDialog(context).builder()
                .setCancelable(cancleable)
                .setMsg(msg)
                .setNegativeButton(confirm,onClickListener).show();
    }

    public static void showDouble(Context context,String msg,View.OnClickListener clickListener) {
        showDouble(context, msg,true,clickListener);
    }
    public static void showDouble(Context context,String msg,boolean cancleable,View.OnClickListener clickListener) {
        showDouble(context, msg, new String[]{Contants.getString(context, R.string.cancle),
                Contants.getString(context, R.string.confirm)},cancleable,clickListener);
    }

    /**
     * The label array comes before the message here, while the full overload takes the message
     * first, so the arguments are reordered in the call.
     */
    public static void showDouble(Context context,String[] labels, String msg,View.OnClickListener clickListener) {
        showDouble(context, msg, labels,true,clickListener);
    }

    /**
     * The strings array needs at least two entries, or indexing it throws
     * ArrayIndexOutOfBoundsException: index 1 labels the positive button, which gets
     * clickListener, and index 0 labels the negative button, which gets no listener.
     */
    public static void showDouble(Context context,String msg,String[] strings,boolean cancleable,View.OnClickListener clickListener) {
        new AlertDialog(context).builder()
                .setCancelable(cancleable)
                .setMsg(msg)
                .setPositiveButton(strings[1], clickListener)
                .setNegativeButton(strings[0], null).show();
    }

    public static void showActionSheet(Context context, String[] strings, OnSheetItemClickListener listener){
        showActionSheet(context, null, strings, null,listener);
    }

    public static void showActionSheet(Context context, String[] strings, SheetItemColor[] colors, OnSheetItemClickListener listener){
        showActionSheet(context, null, strings, colors,listener);
    }

     public static void showActionSheet(Context context,String title, String[] strings, OnSheetItemClickListener listener){
         showActionSheet(context, title, strings, null,listener);
     }

    /**
     * Each label in strings becomes one sheet item, in array order; strings must not be null. A
     * null title leaves the sheet without a title.
     */
    public static void showActionSheet(Context context, String title, String[] strings, SheetItemColor[] colors, OnSheetItemClickListener listener) {
        ActionSheetDialog sheetDialog = new ActionSheetDialog(context).builder();
        if (title != null) {
            sheetDialog.setTitle(title);
        }
        for (int i = 0; i < strings.length; i++) {
            // A null or short colors array falls back to blue for the items it doesn't cover. For
            // example, three labels with one color give item 0 colors[0], and items 1 and 2 blue.
            if (colors == null || i >= colors.length) {
                sheetDialog.addSheetItem(strings[i], SheetItemColor.Blue,listener);
            } else {
                sheetDialog.addSheetItem(strings[i],colors[i], listener);
            }
        }
        sheetDialog.show();
    }


}
