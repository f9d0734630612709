package com.ps.mpos.lib.core.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Dialogs that a reader thread needs to show and wait for.
 */
public final class UiHelper {

    private UiHelper() {
    }

    /**
     * Shows a list of items titled titleId on the activity's UI thread and blocks the calling
     * (worker) thread until the user picks one. Returns the picked index, or -1 when the dialog
     * is cancelled or the activity is finishing. Must not be called on the UI thread.
     */
    public static int selectDialogItemOnThread(final Activity activity, final int titleId, final String[] items) {
        if (activity == null || activity.isFinishing() || items == null || items.length == 0) {
            return -1;
        }
        final int[] result = new int[]{-1};
        final boolean[] done = new boolean[]{false};
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(titleId);
                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result[0] = which;
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result[0] = -1;
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        synchronized (done) {
                            done[0] = true;
                            done.notifyAll();
                        }
                    }
                });
                dialog.show();
            }
        });
        synchronized (done) {
            while (!done[0]) {
                try {
                    done.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return -1;
                }
            }
        }
        return result[0];
    }
}
