/*
 * Static helpers that build and show dialogs: a system alert that leads to location settings, and
 * MyDialog variants for errors, retry prompts, OK/Cancel choices, session timeouts and one shared
 * reusable dialog. Most overloads only fill defaults and delegate to a few full builders. Those
 * builders return early when ScreenUtils.canShowDialog rejects the context, fall back to string
 * resources for empty titles, messages or labels, and make the dialog non-cancelable, except the
 * shared one. Several click handlers cast the context to Activity to finish it, so the finishing,
 * timeout and exit variants need an Activity context.
 */
package vn.galvevik.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.ixlero.core.ScreenUtils;
import com.ps.mpos.lib.util.Utils;

import vn.galvevik.activity.R;
import vn.galvevik.custom.view.MyDialog;
import vn.galvevik.data.MyApplication;

@SuppressLint("NewApi")
public class MyDialogShow {
	/**
	 * Last location-settings alert, kept so the next call can cancel it first and only one such
	 * alert from this class stays up.
	 */
	public static AlertDialog alertDialog;

	/**
	 * Last dialog from showDialogOkCancelOneInstance; it is handed back again while it is still
	 * showing for the same owner Activity.
	 */
	private static MyDialog dialogOnlyInstance;

	public static void buildAlertMessageNoGps(final Context context, boolean cancelable, boolean isShowCancle) {
		if (context == null) {
			return;
		}
		// A failure while cancelling the old alert is printed and ignored, so the new alert is
		// still built.
		if (alertDialog != null) {
			try {
				alertDialog.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getString(R.string.ALERT_LOCATION_SERVICE_ANDROID_MSG)).setCancelable(cancelable)
				.setPositiveButton(context.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						((Activity) context).startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
						dialog.cancel();
					}
				});
        // The negative button closes the calling Activity, so declining location settings leaves
        // that screen.
        if (isShowCancle) {
            builder.setNegativeButton(context.getString(R.string.btn_no), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    dialog.cancel();
                    ((Activity) context).finish();

                }
            });
        }
		alertDialog = builder.create();
		alertDialog.show();

	}
	public static void showDialogCancelAndClick(String title, String message, String okTxt,
			Context context, final View.OnClickListener clickOK, final View.OnClickListener clickCancel, boolean isShowCancel, boolean isFinish) {
		// A null cancelTxt makes the full overload use the btn_cancel label.
		showDialogCancelAndClick(title, message, okTxt, null, context, clickOK, clickCancel, isShowCancel, isFinish);
	}
	public static void showDialogCancelAndClick(String title, String message, String okTxt, String cancelTxt,
			Context context, final View.OnClickListener clickOK, final View.OnClickListener clickCancel, boolean isShowCancel, boolean isFinish) {
		if (!ScreenUtils.canShowDialog(context)) {
			return;
		}
		final MyDialog myDialog;
		myDialog = new MyDialog(context, R.style.SpecialDialog);
		myDialog.setCancelable(false);
		if (TextUtils.isEmpty(title)) {
			myDialog.setTitle(context.getString(R.string.txt_notice));
		} else {
			myDialog.setTitle(title);
		}

		myDialog.setBodyText(message);
		myDialog.setTextOk(okTxt);
		// clickOK is called without a null check, so it must be non-null; the dialog is dismissed
		// after the callback returns.
		myDialog.setOnClickListenerOk(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickOK.onClick(v);
				myDialog.dismiss();
			}
		});

		if (isShowCancel) {
			myDialog.setOnClickListenerCancel(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Order on cancel: optional callback, then finish the Activity if isFinish is
					// set, then dismiss.
					if (clickCancel != null)
						clickCancel.onClick(v);
					if (isFinish) {
						((Activity)context).finish();
					}
					myDialog.dismiss();
				}
			});
			if (!TextUtils.isEmpty(cancelTxt)) {
				myDialog.setTextCancel(cancelTxt);
			} else {
				myDialog.setTextCancel(context.getString(R.string.btn_cancel));
			}
		} else {
			myDialog.setOnClickListenerCancel(null);
		}

		myDialog.show();
	}

	public static void showDialogError(Context context) {
		// Empty title and message make the builder use txt_notice as title and error_default as
		// body.
		showDialogError("", "", context);
	}

	public static MyDialog showDialogErrorFinish(String message, Context context) {
		// isWarning true makes OK finish the Activity as well as dismiss the dialog.
		return showDialogError("", message, context, true);
	}
	
	/**
	 * Same single-OK dialog as showDialogError but never finishes the Activity; an exception while
	 * building or showing is printed and null is returned.
	 */
	public static MyDialog showDialogLoginError(String title, String message, final Context context) {
		if (!ScreenUtils.canShowDialog(context)) {
			return null;
		}
		String tl;
		if (TextUtils.isEmpty(title)) {
			tl = context.getString(R.string.txt_notice);
		} else {
			tl = title;
		}
		String str = TextUtils.isEmpty(message) ? context.getString(R.string.error_default) : message;
		try {
			final MyDialog myDialog;
			myDialog = new MyDialog(context, R.style.DialogRadius);
			myDialog.setCancelable(false);
			myDialog.setTitle(tl);
			myDialog.setBodyText(str);
			myDialog.setTextOk(context.getString(R.string.btn_ok));
			myDialog.setOnClickListenerOk(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					myDialog.dismiss();
				}
			});
			myDialog.setOnClickListenerCancel(null);
			myDialog.show();
			return myDialog;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static void showDialogError(String message, Context context) {
		showDialogError("", message, context);
	}
	public static MyDialog showDialogError(String title, String message, final Context context) {
		return showDialogError(title, message, context, false);
	}
	
	/**
	 * Returns the shown dialog, or null when the context is rejected or building throws, so
	 * callers must handle null.
	 */
	public static MyDialog showDialogError(String title, String message, final Context context, final boolean isWarning) {
		if (!ScreenUtils.canShowDialog(context)) {
			return null;
		}
		
		String tl, str;
		if (TextUtils.isEmpty(title)) {
			tl = context.getString(R.string.txt_notice);
		} else {
			tl = title;
		}
		
		if (TextUtils.isEmpty(message)) {
			str = context.getString(R.string.error_default);
		} else {
			str = message;
		}
		try {
			final MyDialog myDialog;
			myDialog = new MyDialog(context, R.style.DialogRadius);
			myDialog.setCancelable(false);
			myDialog.setTitle(tl);
			myDialog.setBodyText(str);
			myDialog.setTextOk(context.getString(R.string.btn_ok));
			myDialog.setOnClickListenerOk(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// With isWarning the Activity is finished before the dialog is dismissed.
					if (isWarning) {
						((Activity)context).finish();
					}
					myDialog.dismiss();
				}
			});
			myDialog.setOnClickListenerCancel(null);

			myDialog.show();
            return myDialog;
		} catch (Exception e) {
			e.printStackTrace();
		}
        return null;
	}


	/**
	 * Hien message Retry, Cancel
	 * 
	 * @param messeage
	 * @param context
	 * @param retry
	 */
	public static void showDialogRetry(String messeage, final Context context, final View.OnClickListener retry) {
		// Empty title becomes txt_notice; isFinish false leaves the cancel button without a
		// listener.
		showDialogRetryCancel("", messeage, context, retry, false);
	}

	public static void showDialogRetryAndClick(String message, String okTxt, final Context context,
			final View.OnClickListener okClick, final View.OnClickListener cancelClick, boolean isShowCancel) {
		// A null title falls back to txt_notice, and isFinish false means cancel never finishes
		// the Activity.
		showDialogCancelAndClick(null, message, okTxt, context, okClick, cancelClick, isShowCancel, false);
	}

	public static void showDialogRetryAndClick(String message, String okTxt, final Context context,
			final View.OnClickListener okClick, boolean isShowCancel) {
		showDialogRetryAndClick(null, message, okTxt, context, okClick, isShowCancel);
	}

	public static void showDialogRetryAndClick(String title, String message, String okTxt, final Context context,
			final View.OnClickListener okClick, boolean isShowCancel) {
		// No cancel callback is passed, so a cancel click only dismisses.
		showDialogCancelAndClick(title, message, okTxt, context, okClick, null, isShowCancel, false);
	}

	public static void showDialogRetryCancel(String title, String message, final Context context,
			final View.OnClickListener retry) {
		showDialogRetryCancel(title, message, context, retry, false);
	}

	public static void showDialogRetryCancel(String message, final Context context,
			final View.OnClickListener retry, boolean isFinish) {
		showDialogRetryCancel("", message, context, retry, isFinish);
	}

	public static void showDialogRetryCancel(String title, String message, final Context context,
			final View.OnClickListener retry, boolean isFinish) {
		if (!ScreenUtils.canShowDialog(context)) {
			return;
		}
		String tl;
		if (TextUtils.isEmpty(title)) {
			tl = context.getString(R.string.txt_notice);
		} else {
			tl = title;
		}
		final MyDialog myDialog;
		myDialog = new MyDialog(context, R.style.DialogRadius);
		myDialog.setCancelable(false);
		myDialog.setTitle(tl);
		myDialog.setBodyText(message);
		// The OK button is relabelled btn_retry and runs retry, which must be non-null, before
		// dismissing.
		myDialog.setTextOk(context.getString(R.string.btn_retry));
		myDialog.setOnClickListenerOk(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				retry.onClick(v);
				myDialog.dismiss();
			}
		});
		
		// Here isFinish only decides whether cancel gets a listener, and that listener just
		// dismisses; the Activity is not finished.
		if (isFinish) {
			myDialog.setOnClickListenerCancel(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					myDialog.dismiss();
				}
			});
		} else {
			myDialog.setOnClickListenerCancel(null);
		}
		

		myDialog.show();
	}
	/**
	 * Unlike showDialogRetryCancel, the cancel button is always wired and labelled txt_exit_app,
	 * and it finishes the Activity after dismissing.
	 */
	public static void showDialogRetryCancelOrFinish(String title, String message, final Context context,
			final View.OnClickListener retry) {
		if (!ScreenUtils.canShowDialog(context)) {
			return;
		}
		String tl;
		if (TextUtils.isEmpty(title)) {
			tl = context.getString(R.string.txt_notice);
		} else {
			tl = title;
		}
		final MyDialog myDialog;
		myDialog = new MyDialog(context, R.style.DialogRadius);
		myDialog.setCancelable(false);
		myDialog.setTitle(tl);
		myDialog.setBodyText(message);
		myDialog.setTextOk(context.getString(R.string.btn_retry));
		myDialog.setOnClickListenerOk(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				retry.onClick(v);
				myDialog.dismiss();
			}
		});
		
		myDialog.setOnClickListenerCancel(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
				((Activity) context).finish();
			}
		});

		myDialog.setTextCancel(context.getString(R.string.txt_exit_app));
		myDialog.show();
	}
	
	/**
	 * The BaseAmqp connection is killed before the canShowDialog check, so it closes even when no
	 * dialog can be shown; title and message get no defaults here.
	 */
	public static void showDialogTimeOut(String title, String message, final Context context) {
		if(BaseAmqp.getBaseAmqp() != null) {
			Utils.LOGD("MyDialogShow", "kill connection when timeout 1002");
			BaseAmqp.getBaseAmqp().killConnection();
		}
		
		if (!ScreenUtils.canShowDialog(context)) {
			return;
		}
		final MyDialog myDialog;
		myDialog = new MyDialog(context, R.style.DialogRadius);
		myDialog.setCancelable(false);
		myDialog.setTitle(title);
		myDialog.setBodyText(message);
		myDialog.setTextOk(context.getString(R.string.btn_ok));
		myDialog.setOnClickListenerOk(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			    // Setting the timeout flag is best effort: a failed cast is logged and the
			    // Activity is still finished.
			    try {
                    ((MyApplication)((Activity)context).getApplication()).setTimeOut(true);
                } catch (Exception e) {
                    Utils.LOGE("MyDialogShow",e.getMessage());
                }
				((Activity) context).finish();
				myDialog.dismiss();
			}
		});
		myDialog.setOnClickListenerCancel(null);
		myDialog.show();
	}
	
	public static MyDialog showDialogOk(Context act, String message, final View.OnClickListener clickOK){
		// Empty title and OK text become txt_notice and btn_ok; only showDialogOkCancel adds a
		// Cancel button.
		return showDialogOkCancel(act, "", message, "", clickOK, null, false, false);
	}
	
	public static MyDialog showDialogOkCancel(Context act, String message, final View.OnClickListener clickOK){
		return showDialogOkCancel(act, "", message, "", clickOK, null, true, false);
	}
	
	public static MyDialog showDialogOkCancel(Context context, String title, String message, String okTxt, final View.OnClickListener clickOK, final View.OnClickListener clickCancel, boolean isShowCancel, boolean isFinish) {
		if (!ScreenUtils.canShowDialog(context)) {
			return null;
		}
		final MyDialog myDialog;
		myDialog = new MyDialog(context, R.style.DialogRadius);
		myDialog.setCancelable(false);
		String tl;
		if (TextUtils.isEmpty(title)) {
			tl = context.getString(R.string.txt_notice);	
		} else {
			tl = title;
		}
		myDialog.setTitle(tl);
		myDialog.setBodyText(message);
		
		// An empty okTxt falls back to btn_ok.
		String ok = TextUtils.isEmpty(okTxt) ? context.getString(R.string.btn_ok) : okTxt;
		myDialog.setTextOk(ok);
		
		myDialog.setOnClickListenerOk(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// clickOK may be null here; the dialog is dismissed either way.
				if (clickOK != null)
					clickOK.onClick(v);
				myDialog.dismiss();
			}
		});
		
		if (isShowCancel) {

			myDialog.setOnClickListenerCancel(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (clickCancel != null) {
						clickCancel.onClick(v);
					}
					// The dialog is dismissed before the Activity is finished when isFinish is
					// set.
					myDialog.dismiss();
					if (isFinish)
						((Activity)context).finish();
				}
			});
			
			myDialog.setTextCancel(context.getString(R.string.btn_cancel));

		} else {
			myDialog.setOnClickListenerCancel(null);
		}

		myDialog.show();
		
		return myDialog;
	}
	
	public static MyDialog showDialogOkInstance(Context act, String message, final View.OnClickListener clickOK){
		return showDialogOkCancelOneInstance(act, "", message, "", clickOK, null, false, false);
	}

	/**
	 * Also returns null while the Activity is finishing. If the shared dialog is still showing for
	 * this same context, it is returned unchanged and the new text and listeners are ignored.
	 */
	public static MyDialog showDialogOkCancelOneInstance(final Context context, String title, String message, String okTxt, final View.OnClickListener clickOK, final View.OnClickListener clickCancel, boolean isShowCancel, boolean isFinish) {
		if (!ScreenUtils.canShowDialog(context)) {
			return null;
		} else if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return null;
		}
		
		// The owner is only set for Activity contexts, so any other context never matches and a
		// new dialog replaces the shared one.
		if (dialogOnlyInstance != null && dialogOnlyInstance.isShowing() && dialogOnlyInstance.getOwnerActivity() == context) {
			return dialogOnlyInstance;
		}
		final MyDialog myDialogOnlyIntant = new MyDialog(context, R.style.DialogRadius);
		if (context instanceof Activity)
			myDialogOnlyIntant.setOwnerActivity((Activity) context);
		dialogOnlyInstance = myDialogOnlyIntant;
		// Unlike the other builders, this dialog can be dismissed with the back key.
		myDialogOnlyIntant.setCancelable(true);
		String tl;
		if (TextUtils.isEmpty(title)) {
			tl = context.getString(R.string.txt_notice);	
		} else {
			tl = title;
		}
		myDialogOnlyIntant.setTitle(tl);
		myDialogOnlyIntant.setBodyText(message);
		
		String ok = TextUtils.isEmpty(okTxt) ? context.getString(R.string.btn_ok) : okTxt;
		myDialogOnlyIntant.setTextOk(ok);
		
		myDialogOnlyIntant.setOnClickListenerOk(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickOK != null)
					clickOK.onClick(v);
				myDialogOnlyIntant.dismiss();
			}
		});
		
		if (isShowCancel) {

			myDialogOnlyIntant.setOnClickListenerCancel(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (clickCancel != null) {
						clickCancel.onClick(v);
					}
					myDialogOnlyIntant.dismiss();
					if (isFinish)
						((Activity)context).finish();
				}
			});
			
			myDialogOnlyIntant.setTextCancel(context.getString(R.string.btn_cancel));

		} else {
			myDialogOnlyIntant.setOnClickListenerCancel(null);
		}

		if (!myDialogOnlyIntant.isShowing())
			myDialogOnlyIntant.show();
		
		return myDialogOnlyIntant;
	}
}
