package com.solteza.SangeetBook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The progress dialog shown while a screen waits for its data: over an activity (Lyrics) or over a
 * fragment's view (old).
 */
public class LoadingDialog {
    private final Context context;
    private AlertDialog dialog;

    public LoadingDialog(Activity activity) {
        context = activity;
    }

    public LoadingDialog(View view) {
        context = view.getContext();
    }

    public void startDialog() {
        dialog = new AlertDialog.Builder(context).setView(new ProgressBar(context)).setCancelable(false).show();
    }

    public void startFrag() {
        startDialog();
    }

    public void stopDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
