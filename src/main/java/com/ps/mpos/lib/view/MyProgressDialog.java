/*
 * Wraps one ProgressDialog created in the constructor for the given context. showLoading and
 * hideLoading skip the dialog when the Activity is already destroyed on API 18 and above, so the
 * context must then be an Activity. An empty message falls back to the txt_loading string, and the
 * dialog is made non-cancelable each time it is shown.
 */
package com.ps.mpos.lib.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.ps.mpos.lib.core.R;

public class MyProgressDialog {
    public ProgressDialog progressDialog;
    public Context context;

    public MyProgressDialog(Context context) {
        this.context = context;
        this.progressDialog = new ProgressDialog(context);
    }

    /**
     * Dismisses only when the dialog is showing and, on API 18 and above, the Activity is not
     * destroyed; any exception is printed and ignored.
     */
    public void hideLoading() {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (progressDialog != null && progressDialog.isShowing()
                        && !((Activity) context).isDestroyed()) {
                    progressDialog.dismiss();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoading() {
        showLoading("");
    }

    /**
     * Returns quietly on a null context or dialog, or a destroyed Activity on API 18 and above.
     */
    public void showLoading(String message) {
        if (context == null || progressDialog == null) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2
                && ((Activity) context).isDestroyed()) {
            return;
        }

        String msg = message;
        // A null or empty message shows the txt_loading string.
        if(TextUtils.isEmpty(msg)){
            msg = context.getString(R.string.txt_loading);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
        // Set on every call, so back press cannot close the dialog; hideLoading must be called.
        progressDialog.setCancelable(false);
    }

}
