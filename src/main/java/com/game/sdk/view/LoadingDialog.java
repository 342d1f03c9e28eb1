/*
 * Keeps at most one loading dialog in a static field. Each show first dismisses the previous
 * dialog, and cancelDialogForLoading dismisses and clears it. The two shorter overloads fill in a
 * default message and cancelable true. The layout, text view id and style are passed to
 * RUtil.getRInfo by name and type.
 */
package com.game.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.game.sdk.util.RUtil;

/**
 * One loading dialog at a time; OKHttpUtils closes it when a reply arrives.
 */
public class LoadingDialog {

    /**
     * This field is static, so it holds the dialog, and through it the Context, until
     * cancelDialogForLoading runs.
     */
    private static Dialog mLoadingDialog;

    public static void showDialogForLoading(Context context) {
        showDialogForLoading(context, "加载中...");
    }

    public static void showDialogForLoading(Context context, String msg) {
        showDialogForLoading(context, msg, true);
    }

    public static void showDialogForLoading(Context context, String msg, boolean cancelable) {
        // Dismissing first means a second show replaces the open dialog instead of stacking on it.
        cancelDialogForLoading();
        View view = LayoutInflater.from(context).inflate(RUtil.getRInfo(context, "llhy_dialog_loading", "layout"), null);
        TextView msgTv = (TextView) view.findViewById(RUtil.getRInfo(context, "tv_loadview_msg", "id"));
        msgTv.setText(msg);
        mLoadingDialog = new Dialog(context, RUtil.getRInfo(context, "llhy_CustomDialog", "style"));
        mLoadingDialog.setCancelable(cancelable);
        // A touch outside never closes the dialog; the back key closes it only when cancelable is
        // true.
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(view);
        mLoadingDialog.show();
    }

    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Cleared so that a second cancel does nothing.
            mLoadingDialog = null;
        }
    }
}
