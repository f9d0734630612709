/*
 * Shows a frameless alert with an optional title, an optional message and up to two buttons.
 * Callers create it through newInstance or simpleDialog, then set buttons, cancelability and the
 * dismiss listener, and then show it. onCreateView reads those fields when it builds the view, so
 * changes made after that are not applied. Dismissal from any cause notifies the listener unless
 * close was used.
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

public class IndexReceivedRequestcarDialog extends BaseDialogFragment {

	@BindView(R.id.alert_dialog_title)
	public TextView tvTitle;
	@BindView(R.id.alert_dialog_btn_ok)
	public Button btnOk;
	@BindView(R.id.alert_dialog_btn_cancel)
	public Button btnCancel;
	@BindView(R.id.alert_dialog_message)
	public TextView tvMessage;
	public String mTitle, mPositiveText, mNegativeText, mMessage;
	public View.OnClickListener mOnPositiveClickListener, mOnNegativeClickListener;
	public OnDismissListener onDismissListener;
	public boolean mPendingShowDialog;
	/**
	 * The negative button stays hidden until setNegativeButton is called; outside taps cancel by
	 * default.
	 */
	public boolean mShowNegative = false, mCancelable = true;

	public interface OnDismissListener {
		public void onDismiss();
	}

	public static IndexReceivedRequestcarDialog newInstance(String title, String message) {
		IndexReceivedRequestcarDialog fragment = new IndexReceivedRequestcarDialog();
		fragment.setTitle(title);
		fragment.setMessage(message);
		return fragment;
	}

	/**
	 * Has no title, so onCreateView hides the title view.
	 */
	public static IndexReceivedRequestcarDialog simpleDialog(String message) {
		IndexReceivedRequestcarDialog fragment = new IndexReceivedRequestcarDialog();
		fragment.setMessage(message);
		return fragment;
	}

	/**
	 * Clears the listener before dismissing, so onDismiss skips the notification.
	 */
	public void close() {
		onDismissListener = null;
		dismiss();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, R.style.FragmentDialogTheme);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.alert_dialog, container);
		ButterKnife.bind(this, v);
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
		// An empty positive text keeps the layout's own button label.
		if (!TextUtils.isEmpty(mPositiveText))
			btnOk.setText(mPositiveText);

		// A custom positive listener replaces the default dismissal, so it must close the dialog
		// itself if needed.
		if (mOnPositiveClickListener != null) {
			btnOk.setOnClickListener(mOnPositiveClickListener);
		} else {
			btnOk.setOnClickListener(viewButton -> {
				dismiss();
			});
		}
		// Cancel shows only after setNegativeButton; its listener is installed as given and does
		// not dismiss on its own either.
		if (mShowNegative) {
			btnCancel.setText(mNegativeText);
			btnCancel.setOnClickListener(mOnNegativeClickListener);
			btnCancel.setVisibility(View.VISIBLE);
		} else {
			btnCancel.setVisibility(View.GONE);
		}
		// Applies the value recorded by setCancelable to outside touches as well.
		getDialog().setCanceledOnTouchOutside(mCancelable);
		return v;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (onDismissListener != null) {
			onDismissListener.onDismiss();
		}
		super.onDismiss(dialog);
	}

	@Override
	public void setCancelable(boolean cancelable) {
		// Recorded because onCreateView needs it later for setCanceledOnTouchOutside.
		mCancelable = cancelable;
		super.setCancelable(cancelable);
	}

	private void setMessage(String message) {
		mMessage = message;
	}

	public void setNegativeButton(String negativeText, View.OnClickListener onNegativeClickListener) {
		mShowNegative = true;
		mNegativeText = negativeText;
		mOnNegativeClickListener = onNegativeClickListener;
	}

	public void setOnDismissListener(OnDismissListener onDismissListener) {
		this.onDismissListener = onDismissListener;
	}

	public void setPositiveButton(String positiveText, View.OnClickListener onPositiveClickListener) {
		mPositiveText = positiveText;
		mOnPositiveClickListener = onPositiveClickListener;
	}

	private void setTitle(String title) {
		mTitle = title;
	}

	public void show(FragmentManager fragmentManager) {
		// Fixed tag TextDialog, so lookups by tag find this dialog.
		show(fragmentManager, "TextDialog");
	}

}
