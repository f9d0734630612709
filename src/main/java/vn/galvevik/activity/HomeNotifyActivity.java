/*
 * Abstract base activity that adds a stored notification counter in shared preferences and a
 * tablet check on top of BaseActivity. Its lifecycle overrides only call through to the
 * superclass, and onResume also writes a log line.
 */
package vn.galvevik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ps.mpos.lib.util.Utils;

/**
 * abstract class menu notification main.
 *
 */
public abstract class HomeNotifyActivity extends BaseActivity {
	public String notify;
	public String url_notify_backup_one;
	public static String url_notify;
	public static final String PREFIX_NUM_OF_WIDGET = "LIBNOTIFY";
	/**
	 * Reads the int under lib_kyc_notify in the LIBNOTIFY preferences file, returning 1 when
	 * nothing has been saved yet.
	 */
	public static int getNotify(Context cx) {
		return cx.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_PRIVATE).getInt("lib_kyc_notify", 1);
	}

	public static void setNotify(Context cx, int l) {
		SharedPreferences sp = cx.getSharedPreferences(PREFIX_NUM_OF_WIDGET, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putInt("lib_kyc_notify", l);
		// apply queues the write in the background, and the commit that follows then writes
		// synchronously on the calling thread.
		ed.apply();
		ed.commit();
	}

	public boolean isTablet() {
		return getResources().getBoolean(R.bool.isTablet);
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		Utils.LOGD("HomeNotifyActivity", "====== onresume homenotify =======");
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
