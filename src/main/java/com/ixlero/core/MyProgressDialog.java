/*
 * Wraps one ProgressDialog tied to the context given at construction; on API 18 and above,
 * showLoading and hideLoading first check that the Activity is not destroyed, so the context must
 * be an Activity there.
 */
package com.ixlero.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dalritia.R;

public class MyProgressDialog {
    public ProgressDialog progressDialog;
    public Context context;

    public MyProgressDialog(Context context) {
        this.context = context;
        this.progressDialog = new ProgressDialog(context);
    }

    public void showLoading() {
        showLoading("");
    }

    public void showLoading(String msg) {
        if (context == null || progressDialog == null) {
            return;
        }
        // A destroyed Activity returns early here, so show is not called on a dead window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (((Activity) context).isDestroyed()) {
                return;
            }
        }
        // A null or empty msg falls back to the loading string resource.
        progressDialog.setMessage(TextUtils.isEmpty(msg) ? context.getString(R.string.txt_loading) : msg);
        progressDialog.show();
        progressDialog.setCancelable(false);
    }

    public void hideLoading() {
        // Any exception from the cast or from dismiss is caught and printed, so hiding never
        // throws to the caller.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (this.progressDialog != null && this.progressDialog.isShowing() && !((Activity) context).isDestroyed()) {
                    this.progressDialog.dismiss();
                }
            } else {
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
