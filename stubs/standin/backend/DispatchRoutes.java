// Stand-in for the backend's online-status, location and dispatch services (part of the backend
// stand-in): the driver's FREE/BUSY status, the current-status poll with its dispatch list, accept and
// skip of a broadcast request, the exclusive-zone queue and the trips it hands over, the Kafka REST proxy for
// locations, receipt of pushed messages, and the WebSocket the app listens on (served by the Java-WebSocket library).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static standin.backend.BackendServer.string;

public class DispatchRoutes {
    /** The driver's open sockets, by the driver id each said in its ping. */
    static final Map<String, List<WebSocket>> sockets = new HashMap<>();
    static WebSocketServer wss;

    static void register(BackendServer server) {
        JsonObject state = server.state;
        startWebSocket(server);
        // The login's FMM endpoint map (SessionRoutes) gives the app this socket's address and the Kafka proxy's.
        state.getAsJsonObject("fmm").getAsJsonObject("extra").addProperty("fmm.mur.wss.connection-url", "ws://127.0.0.1:" + wss.getPort() + "/wss");
        state.getAsJsonObject("fmm").getAsJsonObject("extra").addProperty("confirmReceive", server.base + "wss/confirm-receive");
        state.getAsJsonObject("fmm").getAsJsonObject("extra").addProperty("fmm.cfg.kafka-driver", server.base + "kafka/topics/driver-location");

        // cfcb.drm.update-status: the driver with this vehicle goes FREE (online) or BUSY.
        server.route("/cfcb/drm/update-status", call -> {
            JsonObject driver = driver(state, call, true);
            if (driver == null) return unauthorized(call);
            String status = string(call.body, "status");
            if (!"FREE".equals(status) && !"BUSY".equals(status)) {
                return BackendServer.reply(false, 400, "status must be FREE or BUSY", null);
            }
            JsonObject login = SessionRoutes.login(state, call);
            if (!driver.get("vehicleId").getAsString().equals(string(call.body, "vehicleId"))
                    && !(login != null && login.has("vehicleId") && login.get("vehicleId").getAsString().equals(string(call.body, "vehicleId")))) {
                return BackendServer.reply(false, 409, "The vehicle is not the one logged in", null);
            }
            String now = driver.get("status").getAsString();
            if ("BUSY".equals(status) && !"IDLE".equals(now) && !"IN_DISPATCH".equals(now)) {
                return BackendServer.reply(false, 409, "The driver is on a trip", null);
            }
            driver.addProperty("vehicleStatus", status);
            if ("BUSY".equals(status)) {
                // Offers on the way to this driver lapse when the driver goes offline.
                for (Map.Entry<String, JsonElement> e : state.getAsJsonObject("dispatch").getAsJsonObject("requests").entrySet()) {
                    JsonObject r = e.getValue().getAsJsonObject();
                    if ("BROADCASTED".equals(string(r, "dispatchStatus"))) r.addProperty("dispatchStatus", "NEW");
                }
                driver.addProperty("status", "IDLE");
            }
            return BackendServer.ok(null);
        });

        // fcb.ra.drv.get-current-status: the driver's status, the requests on offer and the trip.
        server.route("/fcb/ra/drv/get-current-status", call -> {
            JsonObject driver = driver(state, call, false);
            if (driver == null) return unauthorized(call);
            JsonObject data = new JsonObject();
            JsonArray offered = new JsonArray();
            JsonArray picking = new JsonArray();
            for (Map.Entry<String, JsonElement> e : state.getAsJsonObject("dispatch").getAsJsonObject("requests").entrySet()) {
                JsonObject r = e.getValue().getAsJsonObject();
                String dispatch = string(r, "dispatchStatus");
                if ("ACCEPTED".equals(dispatch)) {
                    // One driver accepted: the dispatch awards the request.
                    award(state, driver, e.getKey(), r);
                    dispatch = "AWARDED";
                }
                if ("BROADCASTED".equals(dispatch)) offered.add(dispatchInfo(e.getKey(), r));
                if ("AWARDED".equals(dispatch) && e.getKey().equals(string(driver, "requestKey"))) {
                    JsonObject info = dispatchInfo(e.getKey(), r);
                    picking.add(info);
                    data.add("onTripInfo", info.get("requestCarInfo"));
                }
            }
            data.addProperty("status", driver.get("status").getAsString());
            data.addProperty("sytarioId", driver.get("sytarioId").getAsString());
            data.add("dispatchInfo", offered);
            data.add("pickingPassengerInfo", picking);
            data.addProperty("onlineTime", driver.get("onlineTime").getAsInt());
            // In the exclusive zone: HELD while on a trip the zone's queue handed over, QUEUED while in a queue,
            // DEQUEUED otherwise.
            JsonObject zone = state.getAsJsonObject("dispatch").getAsJsonObject("exclusiveQueue");
            if ("FREE".equals(string(driver, "vehicleStatus")) && zone.get("zoneId").getAsString().equals(string(driver, "zoneId"))) {
                boolean queued = false;
                for (JsonElement q : zone.getAsJsonArray("queues")) {
                    queued |= position(q.getAsJsonObject(), driver.get("sytarioId").getAsString()) > 0;
                }
                JsonObject trip = driver.has("requestKey")
                        ? state.getAsJsonObject("dispatch").getAsJsonObject("requests").getAsJsonObject(driver.get("requestKey").getAsString()) : null;
                JsonObject exclusive = new JsonObject();
                exclusive.add("exZoneName", zone.get("zoneName"));
                exclusive.add("exZoneId", zone.get("zoneId"));
                exclusive.addProperty("zoneStatus", trip != null && trip.has("exZoneId") ? "HELD" : queued ? "QUEUED" : "DEQUEUED");
                data.add("exclusiveData", exclusive);
            }
            return BackendServer.ok(data);
        });

        // zcs.dpt.accept / zcs.dpt.skip: the driver answers an offer made to them.
        server.route("/zcs/dpt/accept", call -> answer(state, call, "ACCEPTED"));
        // A skip that allows acceptance is how AutoAcceptRequestThread accepts.
        server.route("/zcs/dpt/skip", call -> answer(state, call,
                call.body != null && call.body.has("acceptedAllowFlag") && call.body.get("acceptedAllowFlag").getAsBoolean() ? "ACCEPTED" : "SKIPPED"));

        // fcb.ra.exs.get-position / re-enqueue-driver: the driver's place in each queue of the exclusive zone
        // (orderNumber -1 where the driver is not queued), and joining the queue of the driver's vehicle type.
        server.route("/fcb/ra/exs/get-position", call -> {
            JsonObject driver = session(state, call);
            if (driver == null) return unauthorized(call);
            JsonArray positions = new JsonArray();
            for (JsonElement q : state.getAsJsonObject("dispatch").getAsJsonObject("exclusiveQueue").getAsJsonArray("queues")) {
                JsonObject position = new JsonObject();
                position.addProperty("orderNumber", position(q.getAsJsonObject(), driver.get("sytarioId").getAsString()));
                position.add("queueName", q.getAsJsonObject().get("queueName"));
                positions.add(position);
            }
            return BackendServer.ok(positions);
        });
        server.route("/fcb/ra/exs/re-enqueue-driver", call -> {
            JsonObject driver = session(state, call);
            if (driver == null) return unauthorized(call);
            if (!"FREE".equals(string(driver, "vehicleStatus"))) {
                return BackendServer.reply(false, 409, "Go online before joining the queue", null);
            }
            String id = driver.get("sytarioId").getAsString();
            for (JsonElement q : state.getAsJsonObject("dispatch").getAsJsonObject("exclusiveQueue").getAsJsonArray("queues")) {
                JsonObject queue = q.getAsJsonObject();
                if (queue.get("vehicleType").getAsString().equals(string(driver, "vehicleType")) && position(queue, id) < 0) {
                    queue.getAsJsonArray("drivers").add(id);
                }
            }
            return BackendServer.ok(null);
        });

        // Config.API_ML_2 serviceNames of the daily figures: a session opened for the driver and vehicle, then
        // the driver's rates and today's revenue; without a session both answer error 1002.
        // The login's session call (SessionRoutes) answers for the driver who logged in from the start (by driverId,
        // or by number before the driver login has given the driverId).
        BackendServer.Handler loginSession = server.routeOf("/api/ml2#DRIVER_INIT_SESSION");
        server.route("/api/ml2#DRIVER_INIT_SESSION", call -> {
            JsonObject driver = state.getAsJsonObject("dispatch").getAsJsonObject("driver");
            if (loginSession != null && (SessionRoutes.loginId(state, "driverId", string(call.body, "driverId"))
                    || SessionRoutes.byPhone(state, string(call.body, "mobile")) != null)) {
                driver.addProperty("ml2Session", true);
                return loginSession.handle(call);
            }
            if (!driver.get("driverId").getAsString().equals(string(call.body, "driverId"))
                    || !driver.get("vehicleId").getAsString().equals(string(call.body, "vehicleId"))) {
                return ml2Error(1001, "Unknown driver or vehicle");
            }
            driver.addProperty("ml2Session", true);
            return new JsonObject();
        });
        server.route("/api/ml2#FMM_DRIVER_GET_SCALE_INFO", call -> {
            JsonObject driver = state.getAsJsonObject("dispatch").getAsJsonObject("driver");
            if (!driver.has("ml2Session")) return ml2Error(1002, "Session expired");
            if (!driver.get("driverId").getAsString().equals(string(call.body, "driverId"))
                    && !SessionRoutes.loginId(state, "driverId", string(call.body, "driverId"))) return ml2Error(1001, "Unknown driver");
            return state.getAsJsonObject("dispatch").getAsJsonObject("rates").deepCopy();
        });
        server.route("/api/ml2#TAXI_PAYMENT_GET_TOTAL_TRANSACTION_AMOUNT", call -> {
            JsonObject driver = state.getAsJsonObject("dispatch").getAsJsonObject("driver");
            if (!driver.has("ml2Session")) return ml2Error(1002, "Session expired");
            long total = 0;
            for (JsonElement trip : state.getAsJsonObject("dispatch").getAsJsonArray("tripsToday")) {
                total += trip.getAsJsonObject().get("driverRevenue").getAsLong();
            }
            JsonObject out = new JsonObject();
            out.addProperty("totalDriverRevenue", total);
            return out;
        });

        // fmm.cfg.kafka-driver: the Kafka REST proxy's produce call (JSON v2 embedded format).
        server.route("/kafka/topics/driver-location", call -> {
            if (!String.valueOf(call.header("Content-Type")).startsWith("application/vnd.kafka.json.v2+json")
                    || call.body == null || !call.body.has("records")) {
                call.exchange.setAttribute("status", 415);
                JsonObject error = new JsonObject();
                error.addProperty("error_code", 415);
                error.addProperty("message", "HTTP 415 Unsupported Media Type");
                return error;
            }
            JsonArray topic = state.getAsJsonObject("dispatch").getAsJsonObject("kafkaRecords").getAsJsonArray("driver-location");
            JsonArray offsets = new JsonArray();
            for (JsonElement record : call.body.getAsJsonArray("records")) {
                topic.add(record.getAsJsonObject().get("value"));
                JsonObject offset = new JsonObject();
                offset.addProperty("partition", 0);
                offset.addProperty("offset", topic.size() - 1);
                offsets.add(offset);
            }
            JsonObject out = new JsonObject();
            out.add("offsets", offsets);
            return out;
        });

        // confirmReceive: a pushed message has reached the driver's app.
        server.route("/wss/confirm-receive", call -> {
            JsonObject driver = driver(state, call, false);
            if (driver == null) return unauthorized(call);
            String messageId = string(call.body, "messageId");
            JsonObject pending = state.getAsJsonObject("dispatch").getAsJsonObject("pushedMessages");
            if (messageId == null || !pending.has(messageId)) {
                return BackendServer.reply(false, 404, "No such message", null);
            }
            JsonObject message = pending.getAsJsonObject(messageId);
            message.addProperty("confirmedBy", string(call.body, "source"));
            return BackendServer.ok(null);
        });
    }

    /**
     * The server's own dispatch: offers a seeded request to the driver, who must be online (FREE).
     * Returns whether the offer was made.
     */
    public static boolean broadcast(BackendServer server, String requestKey) {
        synchronized (server.state) {
            JsonObject driver = server.state.getAsJsonObject("dispatch").getAsJsonObject("driver");
            JsonObject request = server.state.getAsJsonObject("dispatch").getAsJsonObject("requests").getAsJsonObject(requestKey);
            if (request == null || !"FREE".equals(string(driver, "vehicleStatus")) || !"NEW".equals(string(request, "dispatchStatus"))) {
                return false;
            }
            request.addProperty("dispatchStatus", "BROADCASTED");
            driver.addProperty("status", "IN_DISPATCH");
        }
        statusChanged(server);
        return true;
    }

    /**
     * The exclusive zone's own dispatch: hands a new request to the driver waiting in one of its queues, online and
     * idle, who leaves the queue with it and goes to the pick-up. Returns whether the driver was handed it.
     */
    public static boolean handOver(BackendServer server, String requestKey) {
        synchronized (server.state) {
            JsonObject driver = server.state.getAsJsonObject("dispatch").getAsJsonObject("driver");
            JsonObject request = server.state.getAsJsonObject("dispatch").getAsJsonObject("requests").getAsJsonObject(requestKey);
            JsonObject zone = server.state.getAsJsonObject("dispatch").getAsJsonObject("exclusiveQueue");
            JsonArray queue = null;
            for (JsonElement q : zone.getAsJsonArray("queues")) {
                if (position(q.getAsJsonObject(), driver.get("sytarioId").getAsString()) > 0) queue = q.getAsJsonObject().getAsJsonArray("drivers");
            }
            if (request == null || queue == null || !"FREE".equals(string(driver, "vehicleStatus"))
                    || !"IDLE".equals(string(driver, "status")) || !"NEW".equals(string(request, "dispatchStatus"))) {
                return false;
            }
            queue.remove(driver.get("sytarioId"));
            request.add("exZoneId", zone.get("zoneId"));
            award(server.state, driver, requestKey, request);
        }
        statusChanged(server);
        return true;
    }

    /** The request is the driver's: the driver goes to the pick-up, and it becomes the driver's trip (TripRoutes). */
    private static void award(JsonObject state, JsonObject driver, String requestKey, JsonObject request) {
        request.addProperty("dispatchStatus", "AWARDED");
        driver.addProperty("status", "PICKING_PASSENGER");
        driver.addProperty("requestKey", requestKey);
        TripRoutes.awarded(state, requestKey, request);
    }

    /** Tells the driver's app, on its socket, to ask for its status again. */
    private static void statusChanged(BackendServer server) {
        JsonObject event = new JsonObject();
        event.addProperty("event", "STATUS_CHANGE");
        push(server, event);
    }

    /**
     * Sends a message to the driver's open sockets with a fresh messageId, kept until the app confirms
     * it. Returns the messageId, or null when the driver has no socket open.
     */
    public static String push(BackendServer server, JsonObject message) {
        String driverId = server.state.getAsJsonObject("dispatch").getAsJsonObject("driver").get("driverId").getAsString();
        List<WebSocket> open;
        synchronized (sockets) {
            open = new ArrayList<>(sockets.getOrDefault(driverId, new ArrayList<>()));
        }
        open.removeIf(s -> !s.isOpen());
        if (open.isEmpty()) return null;
        String messageId = UUID.randomUUID().toString();
        JsonObject sent = message.deepCopy();
        sent.addProperty("messageId", messageId);
        synchronized (server.state) {
            server.state.getAsJsonObject("dispatch").getAsJsonObject("pushedMessages").add(messageId, sent);
        }
        for (WebSocket socket : open) socket.send(sent.toString());
        return messageId;
    }

    static void stop() {
        try {
            if (wss != null) wss.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        wss = null;
        synchronized (sockets) {
            sockets.clear();
        }
    }

    private static void startWebSocket(BackendServer server) {
        wss = new WebSocketServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                synchronized (sockets) {
                    for (List<WebSocket> list : sockets.values()) list.remove(conn);
                }
            }

            @Override
            public void onMessage(WebSocket conn, String text) {
                // The app's ping names the driver: {"action":"ping","sytarioId":...}.
                JsonObject ping = new JsonParser().parse(text).getAsJsonObject();
                if (!"ping".equals(string(ping, "action")) || !ping.has("sytarioId")) return;
                String driverId = ping.get("sytarioId").getAsString();
                synchronized (server.state) {
                    // The login's driver is this area's seeded driver.
                    if (SessionRoutes.loginId(server.state, "driverId", driverId)) {
                        driverId = server.state.getAsJsonObject("dispatch").getAsJsonObject("driver").get("driverId").getAsString();
                    }
                    if (!driverId.equals(server.state.getAsJsonObject("dispatch").getAsJsonObject("driver").get("driverId").getAsString())) {
                        conn.close(1008, "unknown driver");
                        return;
                    }
                }
                synchronized (sockets) {
                    List<WebSocket> list = sockets.computeIfAbsent(driverId, k -> new ArrayList<>());
                    if (!list.contains(conn)) list.add(conn);
                }
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
            }
        };
        wss.setReuseAddr(true);
        wss.start();
        // The port is known once the server has bound.
        long end = System.currentTimeMillis() + 5000;
        while (wss.getPort() == 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    /** Whether a driver has a socket open (the app's ping has arrived). */
    public static boolean connected(String driverId) {
        synchronized (sockets) {
            List<WebSocket> list = sockets.get(driverId);
            return list != null && list.stream().anyMatch(WebSocket::isOpen);
        }
    }

    private static JsonObject answer(JsonObject state, BackendServer.Call call, String to) {
        JsonObject driver = driver(state, call, true);
        if (driver == null) return unauthorized(call);
        JsonObject request = state.getAsJsonObject("dispatch").getAsJsonObject("requests").getAsJsonObject(string(call.body, "requestKey"));
        if (request == null || !"BROADCASTED".equals(string(request, "dispatchStatus"))) {
            return BackendServer.reply(false, 409, "The request is no longer on offer", null);
        }
        request.addProperty("dispatchStatus", to);
        if ("SKIPPED".equals(to)) {
            boolean more = false;
            for (Map.Entry<String, JsonElement> e : state.getAsJsonObject("dispatch").getAsJsonObject("requests").entrySet()) {
                more |= "BROADCASTED".equals(string(e.getValue().getAsJsonObject(), "dispatchStatus"));
            }
            if (!more) driver.addProperty("status", "IDLE");
        }
        return BackendServer.ok(null);
    }

    private static JsonObject dispatchInfo(String key, JsonObject request) {
        JsonObject info = new JsonObject();
        info.addProperty("requestKey", key);
        info.addProperty("dispatchStatus", string(request, "dispatchStatus"));
        info.add("exclusive", request.get("exclusive"));
        JsonObject car = request.getAsJsonObject("requestCarInfo").deepCopy();
        car.addProperty("requestKey", key);
        info.add("requestCarInfo", car);
        return info;
    }

    /** The driver's place in a queue, from 1, or -1. */
    private static int position(JsonObject queue, String sytarioId) {
        JsonArray drivers = queue.getAsJsonArray("drivers");
        for (int i = 0; i < drivers.size(); i++) {
            if (drivers.get(i).getAsString().equals(sytarioId)) return i + 1;
        }
        return -1;
    }

    /** The driver whose session token the call carries and whose sytarioId the body names. */
    static JsonObject session(JsonObject state, BackendServer.Call call) {
        JsonObject driver = state.getAsJsonObject("dispatch").getAsJsonObject("driver");
        // The login's driver, with its token and ids, is this area's seeded driver.
        boolean login = SessionRoutes.login(state, call) != null;
        if (call.body == null || !(driver.get("sytarioId").getAsString().equals(string(call.body, "sytarioId"))
                || SessionRoutes.loginId(state, "sytarioId", string(call.body, "sytarioId")))) return null;
        if (!login && !driver.get("token").getAsString().equals(call.header("Authorization"))) return null;
        return driver;
    }

    /**
     * The logged-in driver the call is for: the body's driverId must be theirs and, for the driver
     * session's calls (withToken), the Authorization header must carry the session's token.
     */
    private static JsonObject driver(JsonObject state, BackendServer.Call call, boolean withToken) {
        JsonObject driver = state.getAsJsonObject("dispatch").getAsJsonObject("driver");
        // The login's driver, with its token and ids, is this area's seeded driver.
        boolean login = SessionRoutes.login(state, call) != null;
        if (call.body == null || !(driver.get("driverId").getAsString().equals(string(call.body, "driverId"))
                || SessionRoutes.loginId(state, "driverId", string(call.body, "driverId")))) return null;
        if (withToken && !login && !driver.get("token").getAsString().equals(call.header("Authorization"))) return null;
        return driver;
    }

    private static JsonObject ml2Error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject out = new JsonObject();
        out.add("error", error);
        return out;
    }

    private static JsonObject unauthorized(BackendServer.Call call) {
        call.exchange.setAttribute("status", 401);
        return BackendServer.reply(false, 401, "Unauthorized", null);
    }

}
