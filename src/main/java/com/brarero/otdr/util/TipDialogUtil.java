/*
 * Holds the one shown dialog in a lazy singleton; each tip first dismisses whatever is showing, so
 * a failure replaces a spinner, and the held dialog belongs to the last context passed in.
 */
package com.brarero.otdr.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.brarero.otdr.R;

/**
 * Shows one tip at a time: a loading spinner that the user can't cancel, or a failure to confirm.
 */
public class TipDialogUtil {
    private static TipDialogUtil instance;
    private Dialog dialog;

    public static synchronized TipDialogUtil getInstance() {
        if (instance == null) {
            instance = new TipDialogUtil();
        }
        return instance;
    }

    public void tipShowLoading(Context context, String msg) {
        dismiss();
        ProgressDialog loading = new ProgressDialog(context);
        loading.setMessage(msg);
        // Back and outside taps can't close the spinner, so it stays until dismiss or the next
        // tip.
        loading.setCancelable(false);
        loading.show();
        dialog = loading;
    }

    public void tipShowFail(Context context, String msg) {
        dismiss();
        dialog = new AlertDialog.Builder(context)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.fail)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog is already closed, such as a failure the user confirmed.
        dialog = null;
    }
}
