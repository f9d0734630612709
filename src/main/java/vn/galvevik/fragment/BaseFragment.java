/*
 * Base for the app's fragments: it captures the host context on attach and builds a progress
 * dialog and a toast helper that subclasses use through the loading and error helpers. These
 * helpers need the fragment to be attached first, because the dialog, toast helper and context are
 * only set in onAttach.
 */
package vn.galvevik.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixlero.core.ToastUtil;

import vn.galvevik.activity.R;

public class BaseFragment extends Fragment{

    public Context context;
    public ProgressDialog progressDialog;
    public View rootView;
    public ToastUtil toastUtil;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        progressDialog = new ProgressDialog(context);
        toastUtil = new ToastUtil(context);
    }

    /**
     * Both overloads set the same three fields, so whichever one the framework calls, the helpers
     * are ready afterwards.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        progressDialog = new ProgressDialog(context);
        toastUtil = new ToastUtil(context);
    }

    /**
     * An empty or null message falls back to the default loading text.
     */
    public void showLoading2(String message) {
        if (TextUtils.isEmpty(message))
            progressDialog.setMessage(getString(R.string.txt_loading));
        else progressDialog.setMessage(message);
        progressDialog.show();
        // Making the dialog non-cancelable stops the user from closing it with Back while work is
        // running; only hideLoading closes it.
        progressDialog.setCancelable(false);
    }
    public void hideLoading() {
        // The checks let this be called before attach, or when no dialog is showing, without
        // failing.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public void showError2(String msg) {
        final String message = TextUtils.isEmpty(msg)
                ? getString(R.string.error_load_fail) : msg;
        toastUtil.showToast(message);
    }

    public void goBack() {
        ((Activity)context).onBackPressed();
    }

}
