package vn.galvevik.account;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.responses.DriverInfoResponse;
import vn.galvevik.responses.VehicleResponse;
import vn.ixbevo.activity.AppRun;

/**
 * The stored state that the partner login and the driver login leave behind, set the way they set it
 * (tokens, driver, zone, the fmm.endpoints map pointing at the stand-in server), with the matching
 * sessions on the server: each account screen can then be started alone, as Android starts it.
 */
public class SignedIn {
    public static final String PARTNER = "Bearer partner-session-7001";
    public static final String DRIVER = "Bearer driver-session-7001";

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

    public static BackendServer signIn() throws Exception {
        BackendServer server = AppRun.backend();
        freshAccounts();
        JsonObject account = account();
        String phone = account.get("phone").getAsString();
        // The login entry the partner login checks; seeded by the login's own issue when that is in.
        if (!server.state.has("drivers")) {
            JsonObject login = new JsonObject();
            login.addProperty("phone", phone);
            login.addProperty("password", "matkhau123");
            com.google.gson.JsonArray drivers = new com.google.gson.JsonArray();
            drivers.add(login);
            server.state.add("drivers", drivers);
        }
        JsonObject sessions = new JsonObject();
        sessions.add("partner", new JsonObject());
        sessions.add("driver", new JsonObject());
        sessions.getAsJsonObject("partner").addProperty(PARTNER, phone);
        sessions.getAsJsonObject("driver").addProperty(DRIVER, phone);
        server.state.add("sessions", sessions);

        Context app = RuntimeEnvironment.getApplication();
        DataStoreApp store = new DataStoreApp(app);
        store.saveAccessToken(PARTNER);
        store.createMobile(phone);
        store.createName(account.get("name").getAsString());
        store.createCid("VN");
        store.createZid("HN");
        store.createDriverId(account.get("driverId").getAsString());
        store.saveCityId("1");
        store.saveTransportType("CAR");
        JSONObject endpoints = new JSONObject();
        for (String key : new String[]{"cfcb.drm.change-password", "cfcb.drm.dif.get-config", "cfcb.drm.dif.update-config",
                "cfcb.drm.get-service-config", "cfcb.drm.update-service-config", "cfcb.npd.get-driver-info",
                "sytario-on-premise-api.route-detail"}) {
            endpoints.put(key, server.base + key.replace('.', '/'));
        }
        store.setAppEndPointApp(endpoints.toString());

        DataStoreFastCar fastCar = DataStoreFastCar.getInstance();
        fastCar.setAccessTokenFastCarStore(DRIVER);
        fastCar.setDriverInfoStore(new Gson().fromJson("{\"driverId\":" + account.get("driverId").getAsString()
                + ",\"cityId\":1,\"transportType\":\"CAR\",\"driverNumber\":\"7001\"}", DriverInfoResponse.class));
        fastCar.setVehiclesInfoStore(new Gson().fromJson("{\"vehicleId\":801,\"carNo\":\"30A-123.45\",\"vehicleType\":\"CAR4\"}", VehicleResponse.class));
        return server;
    }
}
