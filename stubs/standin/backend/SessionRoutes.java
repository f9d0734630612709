// Part of the backend stand-in (see BackendServer): the partner login, the FMM config with its
// endpoint map, the driver (fast-car) login and vehicle choice, the home screen's news, popup and
// service config, and the logouts. State: the seeded "drivers", and "sessions" (tokens, and the ML2 sessions' cookies) made here.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

import static standin.backend.BackendServer.string;

public class SessionRoutes {
    /** The name of the ML2 session's cookie. */
    static final String ML2_COOKIE = "JSESSIONID";

    static void register(BackendServer server) {
        JsonObject state = server.state;

        // The number's last place, asked before the global endpoints when no login address is stored.
        server.route("/sync/partner-user/get-lat-lng-by-mobile", call -> {
            JsonObject driver = byPhone(state, string(call.body, "mobile"));
            if (driver == null) return BackendServer.reply(false, 404, "Unknown mobile number", null);
            return BackendServer.ok(driver.get("location"));
        });

        // Partner login: phone and password; the token goes back in the Authorization header.
        server.route("/fmm/mur/prtn/up-login", call -> {
            JsonObject driver = byPhone(state, string(call.body, "username"));
            if (driver == null) return BackendServer.reply(true, 9996, "Not registered", null);
            if (!driver.get("password").getAsString().equals(string(call.body, "password"))) {
                return BackendServer.reply(false, 1001, "Wrong phone number or password", null);
            }
            String token = newToken(state, "partner", driver.get("phone").getAsString());
            call.exchange.getResponseHeaders().set("Authorization", token);
            JsonObject data = new JsonObject();
            data.add("partnerInfo", driver.get("partnerInfo"));
            data.add("zoneInfo", driver.get("zoneInfo"));
            return BackendServer.ok(data);
        });

        // FMM config for the driver's zone: Kinesis keys and every endpoint key, pointing back here
        // (key "a.b.c" at path "a/b/c").
        server.route("/fmm/cfg/config", call -> {
            JsonObject driver = partner(server, call);
            if (driver == null) return refuse(call);
            String zid = driver.getAsJsonObject("zoneInfo").get("zid").getAsString();
            if (!zid.equals(string(call.body, "zid"))) return BackendServer.reply(false, 1002, "Unknown zone", null);
            JsonObject fmm = state.getAsJsonObject("fmm");
            JsonObject endpoints = new JsonObject();
            for (JsonElement key : fmm.getAsJsonArray("endpointKeys")) {
                endpoints.addProperty(key.getAsString(), server.base + key.getAsString().replace('.', '/'));
            }
            if (fmm.has("extra")) {
                for (Map.Entry<String, JsonElement> e : fmm.getAsJsonObject("extra").entrySet()) endpoints.add(e.getKey(), e.getValue());
            }
            JsonObject cfg = new JsonObject();
            cfg.add("kinesis", fmm.get("kinesis"));
            JsonObject data = new JsonObject();
            data.add("fmm.cfg", cfg);
            data.add("fmm.endpoints", endpoints);
            return BackendServer.ok(data);
        });

        server.route("/fmm/mur/dvce/update-firebase-device-id", call -> {
            JsonObject driver = partner(server, call);
            if (driver == null) return refuse(call);
            driver.addProperty("firebaseDeviceId", string(call.body, "deviceId"));
            return BackendServer.ok(new JsonObject());
        });

        server.route("/cfcb/npd/get-driver-info-fmm", call -> {
            JsonObject driver = partner(server, call);
            if (driver == null) return refuse(call);
            return BackendServer.ok(driver.get("news"));
        });

        server.route("/fmm/mur/prtn/logout", call -> {
            JsonObject driver = partner(server, call);
            if (driver == null) return refuse(call);
            sessions(state, "partner").remove(call.header("Authorization"));
            return BackendServer.ok(new JsonObject());
        });

        // Driver login, identified by the partner token; the device's IMEI is recorded.
        server.route("/cfcb/drm/login", call -> {
            JsonObject driver = partner(server, call);
            if (driver == null) return refuse(call);
            driver.addProperty("imei", string(call.body, "imei"));
            String token = newToken(state, "driver", driver.get("phone").getAsString());
            call.exchange.getResponseHeaders().set("Authorization", token);
            JsonObject data = new JsonObject();
            for (String key : new String[]{"driverInfo", "driverConfig", "countryConfig", "vehicles"}) data.add(key, driver.get(key));
            return BackendServer.ok(data);
        });

        // The vehicle the driver works with in this session: one of the driver's own.
        server.route("/cfcb/drm/set-driver-login", call -> {
            JsonObject driver = driver(server, call);
            if (driver == null) return refuse(call);
            JsonObject vehicle = vehicle(driver, string(call.body, "vehicleId"));
            if (vehicle == null) return BackendServer.reply(false, 1003, "This vehicle is not assigned to you", null);
            driver.addProperty("vehicleId", vehicle.get("vehicleId").getAsInt());
            return BackendServer.ok(vehicle);
        });

        server.route("/cfcb/npd/get-popup", call -> {
            JsonObject driver = driver(server, call);
            if (driver == null) return refuse(call);
            return BackendServer.ok(driver.has("popup") ? driver.get("popup") : JsonNull.INSTANCE);
        });

        // Driver logout: ends the driver session and releases the vehicle.
        server.route("/cfcb/drm/logout", call -> {
            JsonObject driver = driver(server, call);
            if (driver == null) return refuse(call);
            sessions(state, "driver").remove(call.header("Authorization"));
            driver.remove("vehicleId");
            return BackendServer.ok(new JsonObject());
        });

        // serviceName DRIVER_INIT_SESSION on Config.API_ML_2: a session key for the driver's number (or
        // driverId), and the session's cookie, by which the ML2 calls that name no driver are answered.
        server.route("/api/ml2#DRIVER_INIT_SESSION", call -> {
            JsonObject out = new JsonObject();
            JsonObject error = new JsonObject();
            JsonObject driver = byPhone(state, string(call.body, "mobile"));
            if (driver == null) driver = byDriverId(state, string(call.body, "driverId"));
            error.addProperty("code", driver != null ? "1000" : "1001");
            error.addProperty("message", driver != null ? "OK" : "Unknown mobile number");
            out.add("error", error);
            if (driver != null) {
                String key = UUID.randomUUID().toString();
                driver.addProperty("sessionKey", key);
                out.addProperty("sessionKey", key);
                String session = UUID.randomUUID().toString();
                sessions(state, "ml2").addProperty(session, driver.get("phone").getAsString());
                call.exchange.getResponseHeaders().add("Set-Cookie", ML2_COOKIE + "=" + session + "; Path=/; HttpOnly");
            }
            return out;
        });
    }

    /** The seeded driver whose ML2 session (opened by DRIVER_INIT_SESSION) the call's cookie carries, or null. */
    public static JsonObject ml2Session(JsonObject state, BackendServer.Call call) {
        java.util.List<String> headers = call.exchange.getRequestHeaders().get("Cookie");
        if (headers == null) return null;
        for (String header : headers) {
            for (String cookie : header.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(ML2_COOKIE) && sessions(state, "ml2").has(pair[1])) {
                    return byPhone(state, sessions(state, "ml2").get(pair[1]).getAsString());
                }
            }
        }
        return null;
    }

    /** The seeded driver account behind the partner token of the call, or null. */
    public static JsonObject partner(BackendServer server, BackendServer.Call call) {
        return byToken(server.state, "partner", call.header("Authorization"));
    }

    /** The seeded driver account behind the driver (fast-car) token of the call, or null. */
    public static JsonObject driver(BackendServer server, BackendServer.Call call) {
        return byToken(server.state, "driver", call.header("Authorization"));
    }

    /** HTTP 401 with the envelope: the app ends the session. */
    public static JsonElement refuse(BackendServer.Call call) {
        call.exchange.setAttribute("status", 401);
        return BackendServer.reply(false, 401, "Session expired", null);
    }

    public static JsonObject vehicle(JsonObject driver, String vehicleId) {
        for (JsonElement item : driver.getAsJsonArray("vehicles")) {
            if (item.getAsJsonObject().get("vehicleId").getAsString().equals(vehicleId)) return item.getAsJsonObject();
        }
        return null;
    }

    /** The seeded driver behind the call's driver or partner token from the login, or null; the other areas take it as their own driver. */
    public static JsonObject login(JsonObject state, BackendServer.Call call) {
        JsonObject driver = byToken(state, "driver", call.header("Authorization"));
        return driver != null ? driver : byToken(state, "partner", call.header("Authorization"));
    }

    /** Whether id is a seeded login driver's driverId (key "driverId") or sytarioId (key "sytarioId"). */
    public static boolean loginId(JsonObject state, String key, String id) {
        if (id == null) return false;
        for (JsonElement item : state.getAsJsonArray("drivers")) {
            JsonObject info = item.getAsJsonObject().getAsJsonObject("driverId".equals(key) ? "driverInfo" : "partnerInfo");
            if (info != null && info.has(key) && id.equals(info.get(key).getAsString())) return true;
        }
        return false;
    }

    static JsonObject byPhone(JsonObject state, String phone) {
        for (JsonElement item : state.getAsJsonArray("drivers")) {
            if (item.getAsJsonObject().get("phone").getAsString().equals(phone)) return item.getAsJsonObject();
        }
        return null;
    }

    static JsonObject byDriverId(JsonObject state, String driverId) {
        for (JsonElement item : state.getAsJsonArray("drivers")) {
            JsonObject info = item.getAsJsonObject().getAsJsonObject("driverInfo");
            if (driverId != null && info != null && driverId.equals(info.get("driverId").getAsString())) return item.getAsJsonObject();
        }
        return null;
    }

    static JsonObject byToken(JsonObject state, String kind, String token) {
        if (token == null || !sessions(state, kind).has(token)) return null;
        return byPhone(state, sessions(state, kind).get(token).getAsString());
    }

    static String newToken(JsonObject state, String kind, String phone) {
        String token = "Bearer " + UUID.randomUUID();
        sessions(state, kind).addProperty(token, phone);
        return token;
    }

    static JsonObject sessions(JsonObject state, String kind) {
        if (!state.has("sessions")) state.add("sessions", new JsonObject());
        JsonObject sessions = state.getAsJsonObject("sessions");
        if (!sessions.has(kind)) sessions.add(kind, new JsonObject());
        return sessions.getAsJsonObject(kind);
    }

}
