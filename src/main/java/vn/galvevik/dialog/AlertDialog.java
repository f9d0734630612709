/*
 * Builds a message dialog from values stored on the instance before it is shown. The factories set
 * the title and message, and setPositiveButton and setNegativeButton store labels and listeners.
 * onCreateView applies all of them to the bound views. An empty title, message or positive label
 * hides its view, and the cancel button appears only after setNegativeButton. isShown is set by
 * show(FragmentManager) and cleared in onDismiss.
 */
package vn.galvevik.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.galvevik.activity.R;

public class AlertDialog extends BaseDialogFragment {

    @BindView(R.id.alert_dialog_title)
    public TextView tvTitle;

    @BindView(R.id.alert_dialog_btn_ok)
    public Button btnOk;

    @BindView(R.id.alert_dialog_btn_cancel)
    public Button btnCancel;


    @BindView(R.id.alert_dialog_message)
    public TextView tvMessage;

    /**
     * These fields are read only in onCreateView, so changing them after the view exists does not
     * update the visible dialog.
     */
    public View.OnClickListener mOnNegativeClickListener;
    public View.OnClickListener mOnPositiveClickListener;

    public String mTitle;

    public String mMessage;

    public String mPositiveText;

    public String mNegativeText;

    /**
     * Only setNegativeButton turns this on, and no method turns it back off.
     */
    public boolean mShowNegative = false;

    /**
     * Holds the last setCancelable value, which onCreateView uses to decide whether touching
     * outside the dialog cancels it.
     */
    public boolean mCancelable = true;

    public OnDismissListener onDismissListener;

    /**
     * The two-argument show inherited from BaseDialogFragment does not update this flag; only
     * show(FragmentManager) and onDismiss do.
     */
    public boolean isShown = false;

    public boolean mPendingShowDialog;

    public AlertDialog() {
    }

    private void setTitle(String title) {
        this.mTitle = title;
    }

    private void setMessage(String message) {
        this.mMessage = message;
    }

    public static AlertDialog simpleDialog(String message) {
        // No title is set, so onCreateView hides the title view.
        AlertDialog dialog = new AlertDialog();
        dialog.setMessage(message);
        return dialog;
    }

    public static AlertDialog newInstance(String title, String message) {
        AlertDialog dialog = new AlertDialog();
        dialog.setTitle(title);
        dialog.setMessage(message);
        return dialog;
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        mPositiveText = text;
        mOnPositiveClickListener = listener;
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        // The listener may be null, and then the cancel button shows but does nothing when
        // clicked.
        mShowNegative = true;
        mNegativeText = text;
        mOnNegativeClickListener = listener;
    }

    public void close() {
        onDismissListener = null;
        this.dismiss();
    }

    public boolean isShown() {
        return isShown;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.FragmentDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alert_dialog, container);
        ButterKnife.bind(this, view);

        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(mTitle);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mMessage)) {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(mMessage);
        } else {
            tvMessage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mPositiveText)) {
            btnOk.setVisibility(View.VISIBLE);
            btnOk.setText(mPositiveText);
        } else {
            btnOk.setVisibility(View.GONE);
        }

        // A supplied positive listener replaces the default dismiss, so it must close the dialog
        // itself if that is wanted. The click action is set even when the button is hidden.
        if (mOnPositiveClickListener != null) {
            btnOk.setOnClickListener(mOnPositiveClickListener);
        } else {
            btnOk.setOnClickListener(view1 -> dismiss());
        }

        if (mShowNegative) {
            btnCancel.setText(mNegativeText);
            btnCancel.setOnClickListener(mOnNegativeClickListener);
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
        }

        // The dialog already exists when onCreateView runs, so the outside-touch rule can be
        // applied here.
        getDialog().setCanceledOnTouchOutside(mCancelable);

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }

        // The flag is cleared after the listener runs, so a listener that reads isShown still sees
        // true.
        this.isShown = false;

        super.onDismiss(dialog);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // The value is stored as well as passed on, because onCreateView reads mCancelable later.
        this.mCancelable = cancelable;
        super.setCancelable(cancelable);
    }


    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void show(FragmentManager fragmentManager) {
        this.show(fragmentManager, "AlertDialog");
        // The flag becomes true once the transaction is committed, before the dialog is actually
        // on screen.
        this.isShown = true;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
