// Stand-in for the backend's trip-in-progress and journey-payment calls (fcb.jwf.*, cfcb.rent.driver-check-drop-off)
// and the rent meter photo upload at Config.API_UPLOAD (serviceName CFCB_FAST_RENT), part of the backend stand-in.
// State in "onTrip" of seed.json: sessions, the driver's figures and the trips by request key. A trip moves
// ACCEPTED -> ARRIVED -> ON_TRIP -> AFTER_TRIP -> FARE_SET -> PAID, or to CANCELLED before the passenger boards.
// A request the dispatch (DispatchRoutes) awards becomes a trip here; its payment adds to the day's revenue there.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static standin.backend.BackendServer.string;

class TripRoutes {
    /** Trip data not ready yet (boarding still being synced): the app asks again. */
    static final int NOT_SYNCED = 7019;
    /** The journey is already paid. */
    static final int ALREADY_PAID = 7004;
    static final int WRONG_STATE = 7002;
    static final int BAD_INPUT = 7010;

    interface TripHandler {
        JsonElement handle(BackendServer.Call call, JsonObject trip, String driverId) throws Exception;
    }

    static void register(BackendServer server) {
        JsonObject onTrip = server.state.getAsJsonObject("onTrip");

        trip(server, "fcb.jwf.notify-driver-arrived", (call, trip, driverId) -> {
            if (!"ACCEPTED".equals(state(trip))) return wrongState(trip);
            trip.addProperty("state", "ARRIVED");
            trip.addProperty("arrivedAt", System.currentTimeMillis());
            return BackendServer.ok(null);
        });

        trip(server, "fcb.jwf.go-boarding", (call, trip, driverId) -> {
            if (!"ACCEPTED".equals(state(trip)) && !"ARRIVED".equals(state(trip))) return wrongState(trip);
            if ("RENT".equals(string(trip, "requestCarType"))) {
                // A rent trip starts from a meter reading backed by an uploaded photo of the meter.
                if (!uploaded(onTrip, string(call.body, "meterImage"))) {
                    return BackendServer.reply(false, BAD_INPUT, "Thiếu ảnh công tơ mét", null);
                }
                Long meter = number(string(call.body, "meterNumber"));
                if (meter == null) return BackendServer.reply(false, BAD_INPUT, "Số công tơ mét không hợp lệ", null);
                trip.addProperty("meterNumberFrom", meter);
                trip.addProperty("meterImageFrom", string(call.body, "meterImage"));
            }
            long now = System.currentTimeMillis();
            trip.addProperty("state", "ON_TRIP");
            trip.addProperty("boardedAt", now);
            trip.addProperty("syncedAt", now + onTrip.get("boardingSyncMs").getAsLong());
            driver(onTrip, driverId).addProperty("status", "ON_TRIP");
            dispatched(server.state, trip, "ON_TRIP");
            JsonObject data = new JsonObject();
            data.addProperty("callBack", "fcb.jwf.get-request-info");
            return BackendServer.ok(data);
        });

        trip(server, "fcb.jwf.get-request-info", (call, trip, driverId) -> {
            if (!synced(trip)) return BackendServer.reply(false, NOT_SYNCED, "Đang đồng bộ dữ liệu chuyến đi", null);
            return BackendServer.ok(info(trip));
        });

        trip(server, "fcb.jwf.confirm-change-transaction-type", (call, trip, driverId) -> {
            if (!call.body.has("confirm")) return BackendServer.reply(false, BAD_INPUT, "confirm is required", null);
            if (call.body.get("confirm").getAsBoolean()) {
                // The passenger's card failed: the driver agrees to take cash.
                trip.addProperty("transactionType", "CASH");
                trip.addProperty("warningRouteToCash", false);
            } else {
                cancel(onTrip, trip, driverId, "DRIVER_REFUSE_CASH");
            }
            return BackendServer.ok(null);
        });

        trip(server, "cfcb.rent.driver-check-drop-off", (call, trip, driverId) -> {
            if (!"RENT".equals(string(trip, "requestCarType")) || !"ON_TRIP".equals(state(trip))) return wrongState(trip);
            JsonArray warnings = new JsonArray();
            long minutes = (System.currentTimeMillis() - trip.get("boardedAt").getAsLong()) / 60000;
            if (minutes < trip.get("packageHours").getAsLong() * 60) warnings.add("WARNING_TIME");
            double km = distanceKm(trip, call.body);
            if (km >= 0 && km < trip.get("packageKm").getAsDouble()) warnings.add("WARNING_DISTANCE");
            return BackendServer.ok(warnings);
        });

        trip(server, "fcb.jwf.drop-off", (call, trip, driverId) -> {
            if (!"ON_TRIP".equals(state(trip))) return wrongState(trip);
            if (!synced(trip)) return BackendServer.reply(false, NOT_SYNCED, "Đang đồng bộ dữ liệu chuyến đi", null);
            long now = System.currentTimeMillis();
            trip.addProperty("state", "AFTER_TRIP");
            trip.addProperty("afterTrip", true);
            trip.addProperty("droppedAt", now);
            trip.addProperty("totalMinus", (now - trip.get("boardedAt").getAsLong()) / 60000);
            return BackendServer.ok(null);
        });

        trip(server, "fcb.jwf.update-journey", (call, trip, driverId) -> {
            if ("PAID".equals(state(trip))) return BackendServer.reply(false, ALREADY_PAID, "Chuyến đi đã được thanh toán", null);
            if (!"AFTER_TRIP".equals(state(trip)) && !"FARE_SET".equals(state(trip))) return wrongState(trip);
            Long fare = number(string(call.body, "fare"));
            Long toll = number(string(call.body, "toll"));
            if (fare == null || fare <= 0 || toll == null || toll < 0) {
                return BackendServer.reply(false, BAD_INPUT, "Cước phí không hợp lệ", null);
            }
            if ("RENT".equals(string(trip, "requestCarType"))) {
                Long meter = number(string(call.body, "meterNumber"));
                if (!uploaded(onTrip, string(call.body, "meterImage"))) {
                    return BackendServer.reply(false, BAD_INPUT, "Thiếu ảnh công tơ mét", null);
                }
                if (meter == null || meter < trip.get("meterNumberFrom").getAsLong()) {
                    return BackendServer.reply(false, BAD_INPUT, "Số công tơ mét kết thúc nhỏ hơn lúc bắt đầu", null);
                }
                trip.addProperty("meterNumberTo", meter);
                trip.addProperty("meterImageTo", string(call.body, "meterImage"));
                trip.addProperty("distance", meter - trip.get("meterNumberFrom").getAsLong());
            } else if (call.body.has("distance")) {
                trip.addProperty("distance", call.body.get("distance").getAsDouble());
            }
            trip.addProperty("fare", fare);
            trip.addProperty("toll", toll);
            long fareAmount = Math.max(0, fare + toll + trip.get("tip").getAsLong() - trip.get("farePromotion").getAsLong());
            long commission = Math.round(fare * onTrip.get("commissionRate").getAsDouble());
            trip.addProperty("fareAmount", fareAmount);
            trip.addProperty("driverFee", commission);
            trip.addProperty("driverRevenue", fare + toll + trip.get("tip").getAsLong() + trip.get("driverBonus").getAsLong() - commission);
            trip.addProperty("state", "FARE_SET");
            return BackendServer.ok(null);
        });

        trip(server, "fcb.jwf.journey-payment", (call, trip, driverId) -> {
            if ("PAID".equals(state(trip))) return BackendServer.reply(false, ALREADY_PAID, "Chuyến đi đã được thanh toán", null);
            if (!"FARE_SET".equals(state(trip))) return wrongState(trip);
            Long fare = number(string(call.body, "fare"));
            if (fare == null || fare != trip.get("fare").getAsLong()) {
                return BackendServer.reply(false, BAD_INPUT, "Cước phí không khớp với hành trình", null);
            }
            trip.addProperty("state", "PAID");
            trip.addProperty("paidAt", System.currentTimeMillis());
            JsonObject figures = driver(onTrip, driverId);
            long revenue = trip.get("driverRevenue").getAsLong();
            figures.addProperty("tripsToday", figures.get("tripsToday").getAsLong() + 1);
            figures.addProperty("revenueToday", figures.get("revenueToday").getAsLong() + revenue);
            // Cash stays with the driver, who owes the commission; any other payment is credited to the driver.
            long change = "CASH".equals(string(trip, "transactionType")) ? -trip.get("driverFee").getAsLong() : revenue;
            figures.addProperty("balance", figures.get("balance").getAsLong() + change);
            figures.addProperty("status", "IDLE");
            // The day's revenue the map tab reads (the dispatch area's figures of the login's driver).
            JsonObject day = new JsonObject();
            day.addProperty("requestKey", string(trip, "requestKey"));
            day.addProperty("driverRevenue", revenue);
            server.state.getAsJsonObject("dispatch").getAsJsonArray("tripsToday").add(day);
            dispatched(server.state, trip, "IDLE");
            return BackendServer.ok(null);
        });

        trip(server, "fcb.jwf.driver-cancel-request", (call, trip, driverId) -> {
            String reason = string(call.body, "reason");
            if (reason == null || reason.trim().isEmpty()) return BackendServer.reply(false, BAD_INPUT, "Hãy chọn lý do hủy chuyến", null);
            if (!"ACCEPTED".equals(state(trip)) && !"ARRIVED".equals(state(trip))) return wrongState(trip);
            cancel(onTrip, trip, driverId, reason);
            dispatched(server.state, trip, "IDLE");
            return BackendServer.ok(null);
        });

        // The meter photo (multipart, part "files"): answers its stored address. Other uploads go to the handler
        // registered before this one, if any.
        BackendServer.Handler before = server.routeOf("/api/upload");
        server.route("/api/upload", call -> {
            if (!"CFCB_FAST_RENT".equals(call.query.get("serviceName"))) {
                return before != null ? before.handle(call) : BackendServer.reply(false, 404, "Unknown upload service", null);
            }
            String token = call.header("Authorization");
            // The login's partner token with its driver's id counts as this area's seeded driver's.
            boolean login = SessionRoutes.login(server.state, call) != null && SessionRoutes.loginId(server.state, "driverId", call.query.get("driverId"));
            if (!login && (token == null || !onTrip.getAsJsonObject("partnerTokens").has(token)
                    || !onTrip.getAsJsonObject("partnerTokens").get(token).getAsString().equals(call.query.get("driverId")))) {
                return WalletRoutes.denied(call);
            }
            JsonArray urls = new JsonArray();
            List<Map.Entry<String, byte[]>> files = BackendServer.files(call, "files");
            if (files == null) files = new java.util.ArrayList<>();
            for (Map.Entry<String, byte[]> file : files) {
                byte[] image = file.getValue();
                if (!BackendServer.isImage(image)) return BackendServer.reply(false, 415, "Không phải ảnh", null);
                JsonArray uploads = onTrip.getAsJsonArray("uploads");
                String url = server.base + "uploads/meter-" + (uploads.size() + 1) + ".jpg";
                JsonObject stored = new JsonObject();
                stored.addProperty("url", url);
                stored.addProperty("driverId", call.query.get("driverId"));
                stored.addProperty("bytes", image.length);
                uploads.add(stored);
                urls.add(url);
            }
            if (urls.size() == 0) return BackendServer.reply(false, 400, "Không có ảnh", null);
            return BackendServer.reply(true, 1000, null, urls);
        });
    }

    /**
     * The dispatch (DispatchRoutes) awarded a request to the driver: it becomes a trip of the login's driver
     * (this area's seeded driver), on the way to the pick-up.
     */
    static void awarded(JsonObject state, String requestKey, JsonObject request) {
        JsonObject onTrip = state.getAsJsonObject("onTrip");
        if (onTrip.getAsJsonObject("trips").has(requestKey)) return;
        JsonObject trip = request.getAsJsonObject("requestCarInfo").deepCopy();
        trip.addProperty("driverId", onTrip.getAsJsonObject("drivers").keySet().iterator().next());
        trip.addProperty("state", "ACCEPTED");
        trip.addProperty("requestKey", requestKey);
        trip.addProperty("dispatched", true);
        onTrip.getAsJsonObject("trips").add(requestKey, trip);
        driver(onTrip, trip.get("driverId").getAsString()).addProperty("status", "PICKING_PASSENGER");
    }

    /** The dispatch's view of the driver follows a trip it awarded: ON_TRIP, then IDLE (free for the next request) when it ends. */
    private static void dispatched(JsonObject state, JsonObject trip, String status) {
        JsonObject driver = state.getAsJsonObject("dispatch").getAsJsonObject("driver");
        String key = string(trip, "requestKey");
        if (!trip.has("dispatched") || !key.equals(string(driver, "requestKey"))) return;
        driver.addProperty("status", status);
        if ("IDLE".equals(status)) {
            driver.remove("requestKey");
            state.getAsJsonObject("dispatch").getAsJsonObject("requests").getAsJsonObject(key).addProperty("dispatchStatus", "CLOSED");
        }
    }

    /** A call on one trip: the fast-car session must be the trip's driver's. */
    private static void trip(BackendServer server, String key, TripHandler handler) {
        JsonObject onTrip = server.state.getAsJsonObject("onTrip");
        server.route("/" + key.replace('.', '/'), call -> {
            String token = call.header("Authorization");
            JsonObject sessions = onTrip.getAsJsonObject("sessions");
            boolean login = SessionRoutes.login(server.state, call) != null;
            if (token == null || !(login || sessions.has(token))) {
                call.exchange.setAttribute("status", 401);
                return BackendServer.reply(false, 401, "Phiên đăng nhập đã hết hạn", null);
            }
            // The login's driver is this area's seeded driver.
            String driverId = login ? onTrip.getAsJsonObject("drivers").keySet().iterator().next() : sessions.get(token).getAsString();
            if (call.body == null || !call.body.has("requestKey")) return BackendServer.reply(false, BAD_INPUT, "requestKey is required", null);
            if (call.body.has("driverId") && !driverId.equals(call.body.get("driverId").getAsString())
                    && !(login && SessionRoutes.loginId(server.state, "driverId", call.body.get("driverId").getAsString()))) {
                return BackendServer.reply(false, 403, "Tài xế không khớp phiên đăng nhập", null);
            }
            JsonObject trips = onTrip.getAsJsonObject("trips");
            String requestKey = call.body.get("requestKey").getAsString();
            if (!trips.has(requestKey) || !driverId.equals(trips.getAsJsonObject(requestKey).get("driverId").getAsString())) {
                return BackendServer.reply(false, 7001, "Không tìm thấy chuyến đi", null);
            }
            return handler.handle(call, trips.getAsJsonObject(requestKey), driverId);
        });
    }

    private static void cancel(JsonObject onTrip, JsonObject trip, String driverId, String reason) {
        trip.addProperty("state", "CANCELLED");
        trip.addProperty("cancelReason", reason);
        JsonObject figures = driver(onTrip, driverId);
        figures.addProperty("cancelsToday", figures.get("cancelsToday").getAsLong() + 1);
        figures.addProperty("status", "IDLE");
    }

    /** The trip as the app reads it (RequestCarInfoResponse), without the server's own fields. */
    static JsonObject info(JsonObject trip) {
        JsonObject out = trip.deepCopy();
        for (String own : Arrays.asList("driverId", "state", "arrivedAt", "boardedAt", "syncedAt", "droppedAt", "paidAt",
                "cancelReason", "meterImageFrom", "meterImageTo", "dispatched")) {
            out.remove(own);
        }
        out.addProperty("status", "AFTER_TRIP".equals(state(trip)) || "FARE_SET".equals(state(trip)) ? "AFTER_TRIP" : state(trip));
        if (!out.has("fareAmount")) {
            out.addProperty("fareAmount", Math.max(0, trip.get("fare").getAsLong() + trip.get("toll").getAsLong()
                    + trip.get("tip").getAsLong() - trip.get("farePromotion").getAsLong()));
        }
        return out;
    }

    private static boolean synced(JsonObject trip) {
        return !trip.has("syncedAt") || System.currentTimeMillis() >= trip.get("syncedAt").getAsLong();
    }

    private static JsonObject wrongState(JsonObject trip) {
        return BackendServer.reply(false, WRONG_STATE, "Chuyến đi đang ở trạng thái " + state(trip), null);
    }

    private static String state(JsonObject trip) {
        return trip.get("state").getAsString();
    }

    private static JsonObject driver(JsonObject onTrip, String driverId) {
        return onTrip.getAsJsonObject("drivers").getAsJsonObject(driverId);
    }

    private static Long number(String text) {
        try {
            return text == null ? null : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean uploaded(JsonObject onTrip, String url) {
        if (url == null) return false;
        for (JsonElement upload : onTrip.getAsJsonArray("uploads")) {
            if (url.equals(upload.getAsJsonObject().get("url").getAsString())) return true;
        }
        return false;
    }

    /** Straight-line km from the pick-up point to the position sent, or -1 without one. */
    private static double distanceKm(JsonObject trip, JsonObject body) {
        if (body == null || !body.has("latitude") || body.get("latitude").getAsDouble() == 0) return -1;
        double lat1 = Math.toRadians(Double.parseDouble(trip.get("latitude").getAsString()));
        double lat2 = Math.toRadians(body.get("latitude").getAsDouble());
        double dLng = Math.toRadians(body.get("longitude").getAsDouble() - Double.parseDouble(trip.get("longitude").getAsString()));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

}
