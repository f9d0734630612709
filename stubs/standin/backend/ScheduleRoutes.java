// Stand-in for the backend's scheduled and rent trip calls (part of the backend stand-in):
// cfcb.sche.* and cfcb.rent.* (broadcast requests, accept, skip, accepted list, request info, pick-up,
// cancel). State: "scheduleRequests" (each with its kind "sche" or "rent", its status BROADCASTING,
// ACCEPTED or PICKED_UP, the driver that took it and the drivers that skipped it) and "fastCarTokens"
// (the driver behind each fast-car token), "sytarioIds" (the driver behind each sytarioId).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.backend.BackendServer.string;
import static standin.backend.SessionRoutes.refuse;

class ScheduleRoutes {
    static void register(BackendServer server) {
        for (String kind : new String[]{"sche", "rent"}) {
            String base = "/cfcb/" + kind + "/";

            // Requests still looking for a driver, of this kind, that this driver has not skipped.
            server.route(base + "driver-get-broadcasting-request", call -> {
                String driverId = driverOf(server, call);
                if (driverId == null) return refuse(call);
                JsonArray out = new JsonArray();
                for (JsonObject r : requests(server)) {
                    if (kind.equals(r.get("kind").getAsString()) && "BROADCASTING".equals(r.get("status").getAsString())
                            && !contains(r.getAsJsonArray("skippedBy"), driverId)) {
                        out.add(shown(r));
                    }
                }
                return BackendServer.ok(out);
            });

            server.route(base + "driver-get-accepted-request", call -> {
                String driverId = driverOf(server, call);
                if (driverId == null) return refuse(call);
                JsonArray out = new JsonArray();
                for (JsonObject r : requests(server)) {
                    if (kind.equals(r.get("kind").getAsString()) && "ACCEPTED".equals(r.get("status").getAsString())
                            && driverId.equals(string(r, "driverId"))) {
                        out.add(shown(r));
                    }
                }
                return BackendServer.ok(out);
            });

            server.route(base + "driver-accept", call -> {
                String driverId = driverOf(server, call);
                if (driverId == null) return refuse(call);
                JsonObject r = request(server, kind, call);
                if (r == null) return BackendServer.reply(false, 5004, "The request no longer exists", null);
                if (!"BROADCASTING".equals(r.get("status").getAsString())) {
                    return BackendServer.reply(false, 5006, "Another driver has taken this request", null);
                }
                r.addProperty("status", "ACCEPTED");
                r.addProperty("driverId", driverId);
                r.addProperty("vehicleId", call.body.has("vehicleId") ? call.body.get("vehicleId").getAsString() : "");
                return BackendServer.ok(shown(r));
            });

            server.route(base + "driver-skip", call -> {
                String driverId = driverOf(server, call);
                if (driverId == null) return refuse(call);
                JsonObject r = request(server, kind, call);
                if (r == null) return BackendServer.reply(false, 5004, "The request no longer exists", null);
                if (!contains(r.getAsJsonArray("skippedBy"), driverId)) r.getAsJsonArray("skippedBy").add(driverId);
                return BackendServer.ok(null);
            });

            // The details of a request this driver has taken (the reminder's "details").
            server.route(base + "driver-get-request-info", call -> {
                String driverId = driverOf(server, call);
                if (driverId == null) return refuse(call);
                JsonObject r = request(server, kind, call);
                if (r == null) return BackendServer.reply(false, 5004, "The request no longer exists", null);
                if (!driverId.equals(string(r, "driverId"))) return BackendServer.reply(false, 5006, "The request is not this driver's", null);
                return BackendServer.ok(shown(r));
            });

            server.route(base + "driver-pickup", call -> {
                String driverId = driverOf(server, call);
                if (driverId == null) return refuse(call);
                JsonObject r = request(server, kind, call);
                if (r == null) return BackendServer.reply(false, 5004, "The request no longer exists", null);
                if (!driverId.equals(string(r, "driverId"))) return BackendServer.reply(false, 5006, "The request is not this driver's", null);
                if (!"ACCEPTED".equals(r.get("status").getAsString())) return BackendServer.reply(false, 5008, "The trip has already started", null);
                r.addProperty("status", "PICKED_UP");
                return BackendServer.ok(shown(r));
            });

            // The driver gives the request back: it is broadcast again, to the other drivers.
            server.route(base + "driver-cancel", call -> {
                String driverId = driverOf(server, call);
                if (driverId == null) return refuse(call);
                JsonObject r = request(server, kind, call);
                if (r == null) return BackendServer.reply(false, 5004, "The request no longer exists", null);
                if (!driverId.equals(string(r, "driverId")) || !"ACCEPTED".equals(r.get("status").getAsString())) {
                    return BackendServer.reply(false, 5006, "The request is not this driver's to cancel", null);
                }
                r.addProperty("status", "BROADCASTING");
                r.remove("driverId");
                r.getAsJsonArray("skippedBy").add(driverId);
                r.addProperty("cancelReason", call.body.has("reason") ? call.body.get("reason").getAsString() : "");
                return BackendServer.ok(null);
            });
        }
    }

    /** The driver behind the call's fast-car token, or null. */
    static String driverOf(BackendServer server, BackendServer.Call call) {
        String driverId = string(server.state.getAsJsonObject("fastCarTokens"), call.header("Authorization"));
        return driverId != null ? driverId : loginDriver(server, call);
    }

    /** This area's driver for the login's token: the one its sytarioIds map the login's sytarioId to. */
    static String loginDriver(BackendServer server, BackendServer.Call call) {
        JsonObject login = SessionRoutes.login(server.state, call);
        return login == null ? null : string(server.state.getAsJsonObject("sytarioIds"), login.getAsJsonObject("partnerInfo").get("sytarioId").getAsString());
    }

    private static boolean contains(JsonArray list, String value) {
        for (JsonElement e : list) if (e.getAsString().equals(value)) return true;
        return false;
    }

    private static Iterable<JsonObject> requests(BackendServer server) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : server.state.getAsJsonArray("scheduleRequests")) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject request(BackendServer server, String kind, BackendServer.Call call) {
        String key = call.body != null ? string(call.body, "requestKey") : null;
        for (JsonObject r : requests(server)) {
            if (kind.equals(r.get("kind").getAsString()) && r.get("requestKey").getAsString().equals(key)) return r;
        }
        return null;
    }

    /** The request as the app sees it, without the server's bookkeeping. */
    private static JsonObject shown(JsonObject r) {
        JsonObject out = r.deepCopy();
        for (String key : new String[]{"kind", "status", "driverId", "skippedBy", "vehicleId", "cancelReason"}) out.remove(key);
        return out;
    }
}
