package com.mirivo.inject;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.io.IOException;

/**
 * One long reader operation of InjectKey (such as a firmware update), run on its own thread
 * behind the activity's progress dialog. onExecute does the work; onFinish gets the time it took
 * in milliseconds, onError the failure. With enableCancel the dialog gets a cancel button that
 * raises the activity's mForceCancel, which the work checks through isCanceled.
 */
public abstract class AudioReaderTask {

	public final InjectKey activity;
	public final boolean enableCancel;
	public final ProgressDialog progressDialog;

	public AudioReaderTask(InjectKey activity, boolean enableCancel, ProgressDialog progressDialog) {
		this.activity = activity;
		this.enableCancel = enableCancel;
		this.progressDialog = progressDialog;
	}

	public abstract void onExecute() throws IOException;

	public abstract void onError(Exception e);

	public abstract void onFinish(long time);

	public boolean isCanceled() {
		return activity.mForceCancel;
	}

	/**
	 * Shows msg in the progress dialog (from any thread).
	 */
	public void setMessage(final String msg) {
		if (progressDialog == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressDialog.setMessage(msg);
			}
		});
	}

	public void start() {
		InjectKey.setForceCancel(activity, false);
		if (progressDialog != null) {
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			if (enableCancel) {
				progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(android.R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								InjectKey.setForceCancel(activity, true);
							}
						});
			}
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				long begin = System.currentTimeMillis();
				Exception failure = null;
				try {
					onExecute();
				} catch (Exception e) {
					failure = e;
				}
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				});
				if (failure != null) {
					onError(failure);
				} else {
					onFinish(System.currentTimeMillis() - begin);
				}
			}
		}).start();
	}
}
