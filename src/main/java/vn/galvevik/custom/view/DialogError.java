/*
 * Builds an alert dialog that shows an error title and message, with a Close button and, when
 * enabled, a Try again button. Each button reports its choice to an optional callback as "CANCEL"
 * or "TRY_AGAIN". Factory methods fill title and content from an error code or plain strings, and
 * onSaveInstanceState and onCreateDialog carry them across recreation. Both show overloads commit
 * with state loss allowed, so showing after the activity has saved its state does not raise the
 * state-loss exception.
 */
package vn.galvevik.custom.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import vn.galvevik.activity.R;
import vn.galvevik.utils.StatusCodeUtils;

/**
 * title and content live in fields and the saved instance state; the arguments Bundle stays empty.
 */
public class DialogError extends DialogFragment {

    public String title;
    public String content;
    public boolean isTryAgain;
    /**
     * The framework recreates fragments through this public no-argument constructor, which leaves
     * the fields at their defaults until saved state is restored.
     */
    public DialogError() {

    }

    /**
     * The title is the code as text, e.g. 404 gives "404"; the content falls back to error_1004
     * when the code maps to no message.
     */
    public static DialogError newInstance(final Context context, int errorCode) {
        final DialogError dlg = new DialogError();
        Bundle data = new Bundle();
        dlg.setArguments(data);
        dlg.title = String.valueOf(errorCode);
        String text = StatusCodeUtils.getErrorStringFromCode(context, errorCode);
        dlg.content = TextUtils.isEmpty(text) ? context.getString(R.string.error_1004) : text;
        return dlg;
    }

    /**
     * Same as above, but the caller chooses the fallback message.
     */
    public static DialogError newInstance(final Context context, int errorCode, String defaultContent) {
        final DialogError dlg = new DialogError();
        Bundle data = new Bundle();
        dlg.setArguments(data);
        dlg.title = String.valueOf(errorCode);
        String text = StatusCodeUtils.getErrorStringFromCode(context, errorCode);
        dlg.content = TextUtils.isEmpty(text) ? defaultContent : text;
        return dlg;
    }

    public boolean isTryAgain() {
        return isTryAgain;
    }

    public static DialogError newInstance(Context context, String title, String content){
        DialogError dlg = new DialogError();
        Bundle data = new Bundle();
        dlg.setArguments(data);
        dlg.content = content;
        dlg.title = title;
        return dlg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fields are not stored in the arguments, so after recreation they come only from this
        // saved state.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            content = savedInstanceState.getString("content");
            isTryAgain = savedInstanceState.getBoolean("isTryAgain");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme)
                .setTitle(TextUtils.isEmpty(title) ? "" : title)
                .setMessage(content)
                .setPositiveButton(R.string.btn_close, (dialog, which) -> {
                    if (callback != null) {
                        callback.actionClickOk("CANCEL");
                    }
                });
        // setTryAgain must be called before the dialog is created for this button to appear.
        if (isTryAgain()) {
            builder.setNegativeButton(R.string.try_again, (dialog, which) -> {
                if (callback != null) {
                    callback.actionClickOk("TRY_AGAIN");
                }
            });
        }
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("content", content);
        outState.putBoolean("isTryAgain", isTryAgain);
    }

    @Override
    public int show(FragmentTransaction transaction, String TAG) {
        transaction.add(this, TAG);
        return transaction.commitAllowingStateLoss();
    }

    @Override
    public void show(FragmentManager manager, String TAG) {
        try {
            if (isAdded()) {
                return;
            }

            FragmentTransaction transaction = manager
                    .beginTransaction();
            transaction.add(this, TAG);

            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }
    public ItfActionAfterSuccess callback;
    public void setCallback(ItfActionAfterSuccess callback) {
        this.callback = callback;
    }
    public void setTryAgain(boolean canTryAgain) {
        this.isTryAgain = canTryAgain;
    }

    public interface ItfActionAfterSuccess  {
        void actionClickOk(String type);
    }

    public interface DialogErrorCallback extends ItfActionAfterSuccess {
        void callback(boolean result);

        /**
         * Maps the button type to a boolean: true for "TRY_AGAIN", false for "CANCEL".
         */
        default void actionClickOk(String type) { callback("TRY_AGAIN".equals(type)); }
    }
}
