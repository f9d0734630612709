package vn.ixbevo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import standin.backend.BackendServer;
import vn.galvevik.utils.BuildConfig;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as Android would, against the stand-in backend on loopback, and drives its main looper. */
public class AppRun {
    public static BackendServer backend;
    /** The HomePapaActivityJava the last login reached (HomeActivity returns to it). */
    public static HomePapaActivityJava papa;

    public static BackendServer backend() throws Exception {
        if (backend == null) {
            // Retrofit posts replies to the main thread when it sees an Android runtime; Robolectric is that runtime here.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform", true, AppRun.class.getClassLoader());
            System.setProperty("java.vm.name", vm);
            // Another Robolectric sandbox of this JVM has its own copy of this class: its server holds the port.
            Object earlier = System.getProperties().get("standin.backend.stop");
            if (earlier instanceof Runnable) ((Runnable) earlier).run();
            // The previous test class's JVM may still be letting the port go.
            for (int tries = 0; backend == null; tries++) {
                try {
                    backend = new BackendServer(BuildConfig.PORT).start();
                } catch (java.net.BindException busy) {
                    if (tries == 50) throw busy;
                    Thread.sleep(100);
                }
            }
            System.getProperties().put("standin.backend.stop", (Runnable) backend::stop);
        }
        return backend;
    }

    /** The launcher activity of the manifest, through the application the manifest names. */
    public static Activity launch() throws Exception {
        backend();
        Context app = RuntimeEnvironment.getApplication();
        // As in a new process, the app's stores start again from this run's preferences.
        vn.galvevik.data.DataStoreApp.instance = null;
        vn.galvevik.data.DataStoreFastCar.instance = null;
        vn.galvevik.data.DataStoreConfig.instance = null;
        vn.galvevik.utils.SharedPrefsFastCar.mInstance = null;
        vn.galvevik.utils.SharedPrefsConfig.mInstance = null;
        // Nor do the HTTP clients keep connections and cookies to an earlier test's server.
        com.ps.mpos.lib.core.control.MposRestClient.client = null;
        com.ps.mpos.lib.core.control.MposRestClient.cookie = null;
        vn.ixbevo.activity.MposRestClient.client = null;
        vn.ixbevo.activity.MposRestClient.cookie = null;
        // Spinners tell their listener of a selection only when it changes, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Frames come only as the clock moves on (until() moves it), so endless spinners do not hold the looper.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // Nor do WorkManager and the start-up library keep an earlier test's instances: the provider sets them up again.
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        for (java.lang.reflect.Field kept : new java.lang.reflect.Field[]{androidx.startup.AppInitializer.class.getDeclaredField("sInstance"),
                androidx.work.impl.WorkManagerImpl.class.getDeclaredField("sDefaultInstance")}) {
            kept.setAccessible(true);
            kept.set(null, null);
        }
        // Android creates the manifest's content providers as it starts the process (WorkManager's start-up
        // provider among them); Robolectric creates one only when it is first asked for.
        for (android.content.pm.ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class)).create(provider);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // The device's last fix, at the seeded place.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(backend.state.getAsJsonObject("location").get("latitude").getAsDouble());
        here.setLongitude(backend.state.getAsJsonObject("location").get("longitude").getAsDouble());
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Lets bindService reach one of the app's own services as Android does: the service is created and hands out its binder. */
    public static <T extends Service> T bindable(Class<T> service) {
        Context app = RuntimeEnvironment.getApplication();
        T created = Robolectric.buildService(service).create().get();
        ComponentName name = new ComponentName(app, service);
        Intent intent = new Intent().setComponent(name);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent, name, created.onBind(intent));
        return created;
    }

    /** The seeded driver's phone and password (seed.json, drivers[0]). */
    public static String[] seededDriver() throws Exception {
        com.google.gson.JsonObject driver = backend().state.getAsJsonArray("drivers").get(0).getAsJsonObject();
        return new String[]{driver.get("phone").getAsString(), driver.get("password").getAsString()};
    }

    /** Waits for the app to start an activity of the given class (others it starts are passed by), and starts it. */
    public static <T extends Activity> T follow(Class<T> screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        until(() -> {
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (started.getComponent() != null && started.getComponent().getClassName().equals(screen.getName())) {
                    next[0] = started;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /** From the start to the login form, choosing English when the language dialog asks. */
    public static LoginNewActivity loginForm() throws Exception {
        LoginNewActivity login = (LoginNewActivity) launch();
        View form = login.findViewById(vn.galvevik.activity.R.id.rl_login);
        until(() -> form.getVisibility() == View.VISIBLE);
        if (login.dialogLanguage != null && login.dialogLanguage.isAdded()) {
            androidx.recyclerview.widget.RecyclerView rows = login.dialogLanguage.rcvContent;
            until(() -> rows.getChildCount() > 0);
            rows.getChildAt(0).performClick();
            login = follow(LoginNewActivity.class);
            View again = login.findViewById(vn.galvevik.activity.R.id.rl_login);
            until(() -> again.getVisibility() == View.VISIBLE);
        }
        return login;
    }

    /** From the start, logs the seeded driver in with phone and password: the HomePapaActivityJava reached. */
    public static HomePapaActivityJava loginToPapa() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        LoginNewActivity login = loginForm();
        String[] driver = seededDriver();
        login.edt_number.setText(driver[0]);
        login.edt_password.setText(driver[1]);
        login.btn_login_account.performClick();
        return papa = follow(HomePapaActivityJava.class);
    }

    /** From the start, logs the seeded driver in and chooses the first vehicle: the HomeActivity reached. */
    public static vn.galvevik.activity.home.HomeActivity loginToHome() throws Exception {
        HomePapaActivityJava papa = loginToPapa();
        // Two vehicles and none chosen before: the vehicle list; the first one is taken.
        until(() -> papa.getFragmentManager().findFragmentByTag("fragment") instanceof vn.galvevik.dialog.ListDriverDialog
                && ((vn.galvevik.dialog.ListDriverDialog) papa.getFragmentManager().findFragmentByTag("fragment")).recyclerView_list_driver.getChildCount() > 0);
        ((vn.galvevik.dialog.ListDriverDialog) papa.getFragmentManager().findFragmentByTag("fragment")).recyclerView_list_driver.getChildAt(0).performClick();
        return follow(vn.galvevik.activity.home.HomeActivity.class);
    }

    /** The page a WebView was last told to load, fetched as the WebView would (spaces encoded). */
    public static String page(View web) throws Exception {
        String url = shadowOf((android.webkit.WebView) web).getLastLoadedUrl().replace(" ", "%20");
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        if (http.getResponseCode() != 200) throw new AssertionError(url + ": " + http.getResponseCode());
        return new String(http.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached");
    }

    /** The texts of the shown views, one line each. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) out.append(shown).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** For the start command: prints the screen's texts and writes it as a PNG when asked. */
    public static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        // Let the screen and its dialog lay out their lists before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        if (System.getProperty("start.print") != null) {
            System.out.println("=== " + activity.getClass().getName() + "\n" + texts(root));
            if (top != null) System.out.println("=== dialog\n" + texts(top));
        }
        String png = System.getProperty("start.png");
        if (png != null) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            if (top != null) {
                canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
            }
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
