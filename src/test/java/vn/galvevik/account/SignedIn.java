package vn.galvevik.account;

import com.google.gson.JsonObject;

import standin.backend.BackendServer;
import vn.ixbevo.activity.AppRun;

/** The seeded account on the stand-in server, and a click as a person makes it. */
public class SignedIn {
    public static JsonObject account() throws Exception {
        return AppRun.backend().state.getAsJsonArray("accounts").get(0).getAsJsonObject();
    }

    /** A click as a person makes it: ButterKnife's click guard is let go again once the main looper runs. */
    public static void click(android.view.View view) throws Exception {
        // A guard left shut by a click in an earlier test (its re-opening post dies with that test's looper).
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The seeded accounts again, as a new server would have them. */
    public static void freshAccounts() throws Exception {
        BackendServer server = AppRun.backend();
        try (java.io.InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            JsonObject seed = new com.google.gson.JsonParser().parse(new java.io.InputStreamReader(in, "UTF-8")).getAsJsonObject();
            server.state.add("accounts", seed.get("accounts"));
        }
    }
}
