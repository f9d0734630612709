/*
 * Gives a Retrofit call a loading dialog and routes its outcome to onSuccess or onError. The
 * constructor may show the dialog before the call is enqueued. Both onResponse and onFailure close
 * the dialog through dismissLoading before they dispatch, and subclasses then see only the
 * unwrapped data or a code and message pair.
 */
package vn.galvevik.abstracts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.galvevik.activity.R;
import vn.galvevik.data.MyApplication;
import vn.galvevik.model.CloudResponseBody;

/**
 * Unwraps the CloudResponseBody envelope: result true hands "data" to onSuccess, anything else
 * reaches onError with the code as text and the server's message. A transport failure reaches
 * onError with the code "ERROR_INTERNET". A 401 or 403 ends the session and restarts the app.
 * With showLoading, a modal loading dialog stays up while the call runs.
 */
public abstract class CallbackResApi implements Callback<CloudResponseBody> {
    public static final String ERROR_INTERNET = "ERROR_INTERNET";

    public Context context;
    public ProgressDialog progressDialog;

    public CallbackResApi(Context context, boolean showLoading) {
        this.context = context;
        // The dialog appears only for a live Activity; for any other context progressDialog stays
        // null and dismissLoading has nothing to close.
        if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            try {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(context.getString(R.string.txt_loading));
                progressDialog.setCancelable(false);
                progressDialog.show();
            } catch (Exception e) {
                // A failed show leaves the field null so that a later dismiss does not touch a
                // broken dialog.
                e.printStackTrace();
                progressDialog = null;
            }
        }
    }

    public abstract void onSuccess(JsonElement data);

    /**
     * The default does nothing, so failures go unnoticed unless a subclass overrides this.
     */
    public void onError(String code, String message) {
    }

    @Override
    public void onResponse(Call<CloudResponseBody> call, Response<CloudResponseBody> response) {
        // Closing the dialog first ensures it is gone on every path, the session-restart return
        // included.
        dismissLoading();
        if (response.code() == 401 || response.code() == 403) {
            MyApplication.getInstance().clearAndRestartApp();
            return;
        }
        CloudResponseBody body = response.body();
        // For example, HTTP 200 with result false and code 5 gives onError("5", message), while
        // HTTP 500 gives onError("500", the default retry text).
        if (response.isSuccessful() && body != null) {
            if (body.isResult()) {
                onSuccess(body.getData());
            } else {
                onError(String.valueOf(body.getCode()), body.getMessage());
            }
            return;
        }
        onError(String.valueOf(response.code()), getText(R.string.error_default_try_again));
    }

    @Override
    public void onFailure(Call<CloudResponseBody> call, Throwable t) {
        dismissLoading();
        onError(ERROR_INTERNET, getText(R.string.check_internet));
    }

    public void dismissLoading() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The field is cleared even when dismiss threw, so repeated calls do nothing.
        progressDialog = null;
    }

    private String getText(int res) {
        // With a null context the message is null, so onError must accept null.
        return context != null ? context.getString(res) : null;
    }
}
