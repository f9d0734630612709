/*
 * Sets up process-wide services at startup. It applies the saved locale before the base context is
 * attached, then in onCreate configures the image loader, Crashlytics, Firebase Analytics and
 * Realm, and creates the DataStoreApp. It exposes itself through a static instance for code that
 * needs a Context, the shared Gson or the data store. clearAndRestartApp wipes stored driver data
 * and relaunches the app, while handleUncaughtException saves a crash log and starts a log-sending
 * activity before ending the process.
 */
package vn.galvevik.data;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ps.mpos.lib.util.Utils;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;

import vn.galvevik.activity.R;
import vn.galvevik.common.LocaleManager;
import vn.galvevik.common.SaveLogController;
import vn.galvevik.database.RealmHelper;
import vn.galvevik.services.MyServiceLocation;
import vn.galvevik.utils.SharedPrefsFastCar;

public class MyApplication extends MultiDexApplication {

    public String logTag = "MyApplication";
    public Gson mGSon;

    public DataStoreApp dataStoreApp;
    public DisplayImageOptions defaultOptions;
    public boolean isTimeOut = false;
    public FirebaseAnalytics mFirebaseAnalytics;
    public static LocaleManager localeManager;

    public static String mMid;
    public static String mTid;

    // =========== For singleton stuff =============
    public static MyApplication instance;

    public static Context getContext() {
        return instance;
    }

    /**
     * Setting instance in the constructor lets getContext and getInstance return this object
     * already during attachBaseContext, before onCreate runs.
     */
    public MyApplication() {
        instance = this;
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    /**
     * The locale is applied by wrapping base before it reaches super, so resource lookups through
     * this context use the chosen language; localeManager stays static for reuse in
     * onConfigurationChanged.
     */
    @Override
    public void attachBaseContext(Context base) {
        localeManager = new LocaleManager(base);
        super.attachBaseContext(localeManager.setLocale(base));
        Utils.LOGD(logTag, "attachBaseContext");
    }

    /**
     * The vehicle and driver entries are cleared first, then the whole SharedPrefsFastCar store,
     * then the access token and DataStoreApp. restart runs last because it exits the process.
     */
    public void clearAndRestartApp() {
        DataStoreFastCar.getInstance().setVehiclesInfoStore(null);
        DataStoreFastCar.getInstance().setDriverInfoStore(null);
        SharedPrefsFastCar.getInstance().clear();
        getDataStoreApp().saveAccessToken("");
        getDataStoreApp().clear();
        getInstance().restart();
    }

    public DataStoreApp getDataStoreApp() {
        return dataStoreApp;
    }

    /**
     * Built on the first call and reused afterwards. The default avatar drawable is shown while
     * loading, for an empty URI and on failure, and images are cached neither in memory nor on
     * disk.
     */
    public DisplayImageOptions getDefaultOptions() {
        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisc(false)
                    .showStubImage(R.drawable.ic_avatar_default)
                    .showImageForEmptyUri(R.drawable.ic_avatar_default)
                    .showImageOnFail(R.drawable.ic_avatar_default)
                    .build();
        }
        return defaultOptions;
    }

    public Gson getGSon() {
        return mGSon;
    }

    public boolean getIsTimeOut() {
        return isTimeOut;
    }

    public String getStackTraceString(Throwable tr) {
        return getStackTraceString(tr, "");
    }

    /**
     * Log.getStackTraceString is tried first. It returns an empty string in some cases, for
     * example when an UnknownHostException is in the cause chain, and only then is the text
     * assembled by hand below.
     */
    @SuppressLint("NewApi")
    private String getStackTraceString(Throwable tr, String init) {
        StringBuilder ss = new StringBuilder();
        String str = Log.getStackTraceString(tr);
        if (!TextUtils.isEmpty(str))
            return str;

        ss.append(tr.toString());
        ss.append("\n");

        StackTraceElement[] stackTraceElements = tr.getStackTrace();
        if (stackTraceElements != null) {
            System.out.println("--stack size:" + stackTraceElements.length);
            // Each frame is written as the indent, "\tat " and the frame text; when that text
            // shows "Unknown Source", tagged class, method and line values are written first.
            for (StackTraceElement item : stackTraceElements) {
                ss.append(init);
                ss.append("\tat ");
                String stackLine = item.toString();
                if (stackLine.contains("Unknown Source")) {
                    ss.append("<clas>" + item.getClassName() + " ");
                    ss.append("<func>" + item.getMethodName() + " ");
                    ss.append("<line>" + item.getLineNumber() + "\n");
                }
                ss.append(stackLine);
                ss.append("\n");
            }
        }
        Throwable[] suppressedExceptions = tr.getSuppressed();

        // Suppressed throwables recurse with one extra tab of indent. The cause below recurses at
        // the same indent after "Caused by: ".
        if (suppressedExceptions != null) {
            for (Throwable throwable : suppressedExceptions) {
                ss.append(init);
                ss.append("\tSuppressed: ");
                ss.append(getStackTraceString(throwable, init + "\t"));
            }
        }
        Throwable exCause = tr.getCause();
        if (exCause != null) {
            ss.append(init);
            ss.append("Caused by: ");
            ss.append(getStackTraceString(exCause, init));
        }

        return ss.toString();
    }

    /**
     * The trace is logged, saved through SaveLogController with a timestamp and a crash marker,
     * and passed as the "msgError" extra to an activity started for the SEND_LOG action. All of
     * this must happen before System.exit(0), which ends the process.
     */
    public void handleUncaughtException(Thread thread, Throwable e) {
        String s = getStackTraceString(e);
        Utils.LOGD("MyApplication", "handleUncaughtException: " + s);
        SaveLogController saveLogController = new SaveLogController(this);
        saveLogController.saveLog(Utils.convertTimestamp(System.currentTimeMillis(), 3) + "____LOG_CRASH____\n" + s);

        Context context = getApplicationContext();
        Intent i = new Intent("vn.galvevik.sytario.driver.SEND_LOG");
        i.putExtra("msgError", s);
        // CLEAR_TASK works only together with NEW_TASK, and NEW_TASK is needed because the launch
        // comes from the application context rather than from an activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent sender = PendingIntent.getActivity(context.getApplicationContext(), 22, i, 0);
        try {
            sender.send();
        } catch (PendingIntent.CanceledException e1) {
            e1.printStackTrace();
        }
        System.exit(0);
    }

    private void createHandleUncaughtException() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        localeManager.setLocale(this);
        Utils.LOGD(logTag, "onConfigurationChanged: " + newConfig.locale.getLanguage());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mGSon = new Gson();
        //init lib
        Utils.LOGD(logTag, "---cal oncreate Application-------");
        // The grey placeholders become the image loader's defaults for display calls that pass no
        // options; getDefaultOptions supplies the avatar variant.
        DisplayImageOptions bannerDisplayOption = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisc(false)
                .showStubImage(R.color.bg_grey)
                .showImageForEmptyUri(R.color.bg_grey)
                .showImageOnFail(R.color.bg_grey)
                .build();
        ImageLoaderConfiguration imageLoaderConfig = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).defaultDisplayImageOptions(
                bannerDisplayOption).build();
        ImageLoader.getInstance().init(imageLoaderConfig);

        createHandleUncaughtException();

        // An empty builder installs a VM policy with no checks and no penalties, replacing any
        // policy set earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Crashlytics is started before the driver id is attached, and the id is set only when
        // DataStoreApp holds a non-empty one.
        Fabric.with(this, new Crashlytics());

        dataStoreApp = new DataStoreApp(getContext());
        if (dataStoreApp != null) {
            if (!TextUtils.isEmpty(dataStoreApp.getDriverId())) {
                Crashlytics.setString("driverId", dataStoreApp.getDriverId());
            }
        }
        String log = "driverId = " + dataStoreApp.getDriverId();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        //realm
        Realm.init(this.getApplicationContext());
        Realm.setDefaultConfiguration(RealmHelper.Companion.getInstance().getRealmConfig(getApplicationContext()));
    }

    /**
     * Stops the location service, then starts the launcher activity as the root of a fresh task
     * and exits the process, so the app comes back up from a clean start.
     */
    public void restart() {
        final PackageManager packageManager = getPackageManager();
        final Intent intent = packageManager.getLaunchIntentForPackage(getPackageName());
        final ComponentName componentName = intent.getComponent();
        MyServiceLocation.stopService(this);
        final Intent mainIntent = Intent.makeRestartActivityTask(componentName);
        startActivity(mainIntent);
        System.exit(0);
    }

    public void setDataStoreApp(DataStoreApp dataStoreApp) {
        this.dataStoreApp = dataStoreApp;
    }

    public void setTimeOut(boolean isTimeOut) {
        this.isTimeOut = isTimeOut;
    }

}
