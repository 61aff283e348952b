/*
 * Wraps an AlertDialog.Builder that gets a title, a message and two buttons, each forwarding its
 * press to a listener that can be supplied after construction.
 */
package com.welvalio.quran.tajweed_en.amma_en.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.welvalio.quran.tajweed_en.amma_en.listeners.PageScrollListener;

/**
 * Two-button question. The ok button reports onConfirm and the cancel button
 * onCancel; either one closes the dialog.
 */
public class ConfirmDialog {
    AlertDialog.Builder builder;
    /**
     * May stay null, and then both buttons only close the dialog. It is read at click time, so
     * setListener works any time before a press.
     */
    PageScrollListener listener;

    public ConfirmDialog(Context context, String title, String message, String okText, String cancelText) {
        builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null)
                    listener.onConfirm();
            }
        });
        builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null)
                    listener.onCancel();
            }
        });
    }

    public void setListener(PageScrollListener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds and shows a new dialog from the same builder.
     */
    public void show() {
        builder.show();
    }
}
