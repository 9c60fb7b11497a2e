package com.dalrorel.powermanger.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * One progress dialog at a time, plus tip and confirm dialogs.
 */
public class LoadingManager {

    private static final LoadingManager INSTANCE = new LoadingManager();

    private ProgressDialog dialog;

    public static LoadingManager getInstance() {
        return INSTANCE;
    }

    /** Shows the progress dialog, closing any earlier one. */
    public void show(Activity activity) {
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void showLoading(Activity activity) {
        show(activity);
    }

    /** Closes the progress dialog; nothing happens when none shows. */
    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
            dialog = null;
        }
    }

    public void hide() {
        dismiss();
    }

    public void hideLoading() {
        dismiss();
    }

    public void dismissLoading() {
        dismiss();
    }

    /** Changes the text of the showing progress dialog. */
    public void setMessage(String message) {
        if (dialog != null) dialog.setMessage(message);
    }

    public void showTipDialog(Activity activity, String title, String msg, String okText,
                              View.OnClickListener ok) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton(okText, click(ok)).show();
    }

    public void showConfirmDialog(Activity activity, String title, String msg, String okText,
                                  String cancelText, View.OnClickListener ok, View.OnClickListener cancel) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton(okText, click(ok)).setNegativeButton(cancelText, click(cancel)).show();
    }

    /** Runs the listener with the clicked button; the dialog then closes (null: just closes). */
    private static DialogInterface.OnClickListener click(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) listener.onClick(((AlertDialog) dialog).getButton(which));
            }
        };
    }
}
