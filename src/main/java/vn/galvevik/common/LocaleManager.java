/*
 * Applies the UI language by building a Context whose configuration carries that locale. The
 * language code is read through DataStoreApp with "en" as the fallback. setNewLocale stores the
 * choice before applying it, so later setLocale calls reuse it.
 */
package vn.galvevik.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.ps.mpos.lib.util.Utils;

import java.util.Locale;

import vn.galvevik.data.DataStoreApp;

public class LocaleManager {
	public static final String LANGUAGE_ENGLISH = "en";
	public static final String LANGUAGE_VIETNAM = "vi";
	public static final String LANGUAGE_MYANMAR = "my";
	public static final String COUNTRY_ENGLISH = "en";
	public static final String COUNTRY_VIETNAM = "vn";
	public static final String COUNTRY_MYANMAR = "mm";
	public static final String LANGUAGE_KEY = "language_key";
	public String tag = "LocaleManager";
	public DataStoreApp dataApp;

	public LocaleManager(Context context) {
		dataApp = new DataStoreApp(context);
	}

	/**
	 * From API 24 (N) this returns the first entry of the configuration's locale list; earlier
	 * versions use the single config.locale field.
	 */
	public static Locale getLocale(Resources res) {
		Configuration config = res.getConfiguration();
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
	}

	public String getLanguage() {
		if (dataApp != null)
			return dataApp.getMyLanguage(LANGUAGE_ENGLISH);
		else
			return LANGUAGE_ENGLISH;
	}

	@SuppressLint("ApplySharedPref")
	private void persistLanguage(String language) {
		dataApp.createMyLanguage(language);
	}

	public Context setLocale(Context context) {
		return updateResources(context, getLanguage());
	}

	public Context setNewLocale(Context context, String language) {
		persistLanguage(language);
		return updateResources(context, language);
	}

	/**
	 * The Locale has a language only, with no country, and also becomes the JVM default. The
	 * configuration is copied and applied to a new Context, which is returned; callers must use
	 * that return value because the passed Context is not changed.
	 */
	private Context updateResources(Context context, String language) {
		Locale locale = new Locale(language);
		Locale.setDefault(locale);
		Resources res = context.getResources();
		Configuration config = new Configuration(res.getConfiguration());
		config.setLocale(locale);
		context = context.createConfigurationContext(config);
		Utils.LOGD(tag, "updateResources: " + language);
		return context;
	}
}
