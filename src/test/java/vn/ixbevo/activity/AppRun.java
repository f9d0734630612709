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

    public static BackendServer backend() throws Exception {
        if (backend == null) {
            // Retrofit posts replies to the main thread when it sees an Android runtime; Robolectric is that runtime here.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform", true, AppRun.class.getClassLoader());
            System.setProperty("java.vm.name", vm);
            backend = new BackendServer(BuildConfig.PORT).start();
        }
        return backend;
    }

    /** The launcher activity of the manifest, through the application the manifest names. */
    public static Activity launch() throws Exception {
        backend();
        Context app = RuntimeEnvironment.getApplication();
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

    /** Stores the endpoint map as the FMM config gives it: each key at the server, its dots as slashes. */
    public static void endpoints(Context context, String... keys) throws Exception {
        org.json.JSONObject map = new org.json.JSONObject();
        for (String key : keys) map.put(key, backend().base + key.replace('.', '/'));
        vn.galvevik.data.DataStoreApp.getInstance(context).setAppEndPointApp(map.toString());
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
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
