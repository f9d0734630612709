// Part of the backend stand-in (see BackendServer): the driver's account calls — profile and avatar,
// points, feedback, password change, ride priorities and service toggles,
// the notification list, the statistics lists and the web pages. State: the seeded "accounts"
// (one per driver, found by driverId, by the ML2 session's cookie or through the driver session's phone), "uploads" of avatars sent in base64,
// and the password of the "drivers" entry the login checks.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

import static standin.backend.BackendServer.string;
import static standin.backend.SessionRoutes.refuse;

/**
 * Serves the driver's account screens from the shared state object. register adds one handler per
 * route, and each handler closes over server.state and edits it in place, so a change from one
 * call is seen by every later call. ML2 and feedback routes find the account through account(): by
 * driverId, else by the ML2 session. They answer in the mlError envelope, with unknown() as the
 * refusal. The /cfcb routes find it through bySession() by token kind and answer with
 * BackendServer.ok or reply, refusing through SessionRoutes.refuse. Web pages return an empty
 * object after storing their HTML in the exchange's "page" attribute.
 */
public class AccountRoutes {

    /**
     * Prefix of the ML2 route keys: each key adds the service name after the '#'.
     */
    static final String ML2 = "/api/ml2#";

    static void register(BackendServer server) {
        JsonObject state = server.state;

        // ---- Profile and avatar (Config.API_ML_2; the photo upload is BankDocRoutes')
        server.route(ML2 + "GET_DRIVER_PROFILE", call -> {
            // The driverId or session lookup comes first, so an unknown driver is refused before
            // any field is read.
            JsonObject account = account(state, call);
            if (account == null) return unknown(call);
            JsonObject out = mlOk();
            // A key the account lacks is added as JSON null, since Gson stores a null element as
            // JsonNull.
            for (String key : new String[]{"name", "mobile", "email", "address"}) out.add(key, account.get(key));
            return out;
        });
        server.route(ML2 + "DRIVER_UPDATE_PROFILE", call -> {
            JsonObject account = account(state, call);
            if (account == null) return unknown(call);
            String address = string(call.body, "address");
            // The address is trimmed before both checks and before it is stored. For example, "
            // Hanoi  " is saved as "Hanoi", and 51 characters left after trimming give 1003.
            if (address == null || address.trim().isEmpty()) return mlError("1002", "The address is empty");
            if (address.trim().length() > 50) return mlError("1003", "The address is longer than 50 characters");
            account.addProperty("address", address.trim());
            return mlOk();
        });
        // The avatar: either the path of an upload made before, or the photo itself in base64.
        server.route(ML2 + "TAXI_PAYMENT_AVATAR_UPLOAD", call -> {
            JsonObject account = account(state, call);
            if (account == null) return unknown(call);
            String attachment = string(call.body, "encodedAttachment");
            String path = null;
            // A string that is already a key of "uploads" (such as "/uploads/2.jpg") is taken as
            // an earlier upload and is not decoded. Only other non-empty strings are read as
            // base64.
            if (attachment != null && state.has("uploads") && state.getAsJsonObject("uploads").has(attachment)) {
                path = attachment;
            } else if (attachment != null && !attachment.isEmpty()) {
                try {
                    // The MIME decoder skips line breaks and other characters outside the
                    // alphabet. Input it still cannot decode throws IllegalArgumentException,
                    // which ends in the "No photo" error, as does a null or empty attachment.
                    path = keepUpload(server, Base64.getMimeDecoder().decode(attachment));
                } catch (IllegalArgumentException e) {
                    path = null;
                }
            }
            if (path == null) return mlError("1006", "No photo");
            // The documents' upload (BankDocRoutes, which answers /api/upload) keeps its files under their full address.
            account.addProperty("avatarUrl", path.startsWith("/") ? server.base + path.substring(1) : path);
            JsonObject out = mlOk();
            out.add("avatarUrl", account.get("avatarUrl"));
            return out;
        });
        server.route("/uploads/*", call -> {
            // With no upload made yet there is no "uploads" object, so an empty one stands in and
            // every path gives 404.
            JsonObject uploads = state.has("uploads") ? state.getAsJsonObject("uploads") : new JsonObject();
            if (!uploads.has(call.path)) return BackendServer.reply(false, 404, "No such file", null);
            // The reply is the stored record itself (size and base64), matched on the exact
            // request path, for example "/uploads/1.jpg".
            return uploads.get(call.path);
        });

        // ---- Points
        server.route(ML2 + "DRIVER_GET_POINT", call -> {
            JsonObject account = account(state, call);
            if (account == null) return unknown(call);
            JsonObject points = account.getAsJsonObject("points");
            JsonObject out = mlOk();
            // isShow is fixed at 1. The stored autoTransfer boolean is sent as the string "1" or
            // "0".
            out.addProperty("isShow", 1);
            out.addProperty("isRequest", points.get("autoTransfer").getAsBoolean() ? "1" : "0");
            out.add("driverPointBalance", points.get("balance"));
            out.add("lstDriverPointHistory", points.get("history"));
            return out;
        });
        // Registers (1) or cancels (0) the automatic transfer of points; asking for the state it is
        // already in is refused.
        server.route(ML2 + "DRIVER_REQUEST_WITHDRAW_POINT", call -> {
            JsonObject account = account(state, call);
            if (account == null) return unknown(call);
            JsonObject points = account.getAsJsonObject("points");
            // Only the exact string "1" means register. A missing value or any other value means
            // cancel.
            boolean want = "1".equals(string(call.body, "isRequest"));
            if (points.get("autoTransfer").getAsBoolean() == want) {
                return mlError("1007", want ? "Automatic transfer is already registered" : "Automatic transfer is not registered");
            }
            // The flag is written only after the same-state check, so a refused call leaves it as
            // it was.
            points.addProperty("autoTransfer", want);
            return mlOk();
        });

        // ---- Feedback (Config.SYS_CONFIG): kept with the account.
        server.route("/api/sys-config#API_SEND_FEEDBACK", call -> {
            JsonObject account = account(state, call);
            if (account == null) return unknown(call);
            String text = string(call.body, "feedback");
            if (text == null || text.trim().isEmpty()) return mlError("1002", "The feedback is empty");
            JsonObject kept = new JsonObject();
            // Six body fields are copied. Any the client left out are kept as JSON null, and the
            // server's receive time in milliseconds is added.
            for (String key : new String[]{"feedback", "model", "os", "appType", "city", "country"}) kept.add(key, call.body.get(key));
            kept.addProperty("received", System.currentTimeMillis());
            account.getAsJsonArray("feedback").add(kept);
            return mlOk();
        });

        // ---- Password: the one the partner login checks (the "drivers" entry of this phone).
        server.route("/cfcb/drm/change-password", call -> {
            // The caller is identified by the driver token, but the password lives in the
            // "drivers" login entry for the account's phone, not in the account itself.
            JsonObject account = bySession(state, call, "driver");
            if (account == null) return refuse(call);
            JsonObject login = SessionRoutes.byPhone(state, account.get("phone").getAsString());
            String old = string(call.body, "password"), next = string(call.body, "passwordNew");
            // A missing old password (null) never equals the stored one, so it gets 1011 like a
            // wrong one.
            if (login == null || !login.get("password").getAsString().equals(old)) {
                return BackendServer.reply(false, 1011, "The current password is wrong", null);
            }
            // Both bounds are inclusive: 6 and 20 characters pass, 5 and 21 fail.
            if (next == null || next.length() < 6 || next.length() > 20) {
                return BackendServer.reply(false, 1012, "The new password must have 6 to 20 characters", null);
            }
            login.addProperty("password", next);
            return BackendServer.ok(new JsonObject());
        });

        // ---- Ride priorities (read with the driver token, saved with the partner token).
        server.route("/cfcb/drm/dif/get-config", call -> {
            JsonObject account = bySession(state, call, "driver");
            if (account == null) return refuse(call);
            return BackendServer.ok(account.get("priorities"));
        });
        server.route("/cfcb/drm/dif/update-config", call -> {
            JsonObject account = bySession(state, call, "partner");
            if (account == null) return refuse(call);
            JsonObject priorities = account.getAsJsonObject("priorities");
            // Each pair holds two choices that may not both be 1.
            String[][] pairs = {{"prefPmtCard", "prefPmtCash"}, {"prefGenderMale", "prefGenderFemale"}, {"prefTripShort", "prefTripLong"}};
            // All three pairs are checked before anything is written, so a refused call leaves the
            // stored priorities untouched. For example, prefPmtCard=1 with prefPmtCash=1 gives
            // 1013.
            for (String[] pair : pairs) {
                if (flag(call.body, pair[0]) == 1 && flag(call.body, pair[1]) == 1) {
                    return BackendServer.reply(false, 1013, pair[0] + " and " + pair[1] + " exclude each other", null);
                }
            }
            for (String[] pair : pairs) {
                // Every one of the six keys is rewritten, and flag() stores 0 for any key that is
                // missing or not 1. A call that sends only prefTripShort=1 therefore clears the
                // other five.
                for (String key : pair) priorities.addProperty(key, flag(call.body, key));
            }
            // The update time is kept as a string of milliseconds.
            priorities.addProperty("timeUpdate", String.valueOf(System.currentTimeMillis()));
            return BackendServer.ok(priorities);
        });

        // ---- Service toggles of the driver and the vehicle types it may take.
        server.route("/cfcb/drm/get-service-config", call -> {
            JsonObject account = bySession(state, call, "driver");
            if (account == null) return refuse(call);
            JsonObject data = new JsonObject();
            data.add("listDriverServiceConfig", account.get("serviceConfig"));
            data.add("listVehicleTypeConfig", account.get("vehicleTypeConfig"));
            return BackendServer.ok(data);
        });
        server.route("/cfcb/drm/update-service-config", call -> {
            JsonObject account = bySession(state, call, "driver");
            if (account == null) return refuse(call);
            String type = string(call.body, "type");
            // serviceConfig is searched before vehicleTypeConfig. Only the first item whose type
            // matches is changed, and that edited item is returned.
            for (String list : new String[]{"serviceConfig", "vehicleTypeConfig"}) {
                for (JsonElement item : account.getAsJsonArray(list)) {
                    if (item.getAsJsonObject().get("type").getAsString().equals(type)) {
                        item.getAsJsonObject().addProperty("status", call.body.get("status").getAsBoolean());
                        return BackendServer.ok(item);
                    }
                }
            }
            return BackendServer.reply(false, 1004, "Unknown service type", null);
        });

        // ---- Notifications of the notify tab: the account's own, for its city.
        server.route("/cfcb/npd/get-driver-info", call -> {
            JsonObject account = bySession(state, call, "driver");
            if (account == null) return refuse(call);
            JsonArray list = new JsonArray();
            for (JsonElement item : account.getAsJsonArray("notifications")) {
                // Notifications without a cityId go to every city. Those with one must match the
                // body's cityId, so a call with no cityId gets only the city-less ones.
                String city = item.getAsJsonObject().has("cityId") ? item.getAsJsonObject().get("cityId").getAsString() : null;
                if (city == null || city.equals(string(call.body, "cityId"))) list.add(item);
            }
            return BackendServer.ok(list);
        });

        // ---- Statistics (Config.API_ML_2)
        server.route(ML2 + "DRIVER_LIST_MISSED_ROUTE", call -> {
            JsonObject account = account(state, call);
            if (account == null) return unknown(call);
            String span = string(call.body, "timeStamp");
            // Here DATE, WEEK and MONTH mean 1, 7 and 31 days. With the strict test below, DATE
            // keeps only daysAgo 0, and WEEK keeps daysAgo 0 to 6.
            long days = "DATE".equals(span) ? 1 : "WEEK".equals(span) ? 7 : "MONTH".equals(span) ? 31 : -1;
            if (days < 0) return mlError("1008", "Unknown period " + span);
            JsonArray list = new JsonArray();
            long now = System.currentTimeMillis();
            for (JsonElement item : account.getAsJsonArray("missedRoutes")) {
                long ago = item.getAsJsonObject().get("daysAgo").getAsLong();
                if (ago < days) {
                    // The stored item is copied, so the computed requestTime is not written back
                    // into state.
                    JsonObject route = item.getAsJsonObject().deepCopy();
                    // requestTime is rebuilt from now on each call. For example, daysAgo 2 gives
                    // now − 172800000 ms.
                    route.addProperty("requestTime", now - ago * 86400000L);
                    list.add(route);
                }
            }
            JsonObject out = mlOk();
            out.add("lstMissedRoute", list);
            return out;
        });
        // Transfers: the orders that paid the driver (each with its routes), or the routes not paid yet; no
        // "error" object on success, as the screen reads it.
        server.route(ML2 + "DRIVER_GET_LIST_PAYMENT", call -> {
            JsonObject account = account(state, call);
            if (account == null) return unknown(call);
            // A missing isPaymented counts as false, so the unpaid routes are listed under
            // "routeList".
            boolean paid = call.body.has("isPaymented") && call.body.get("isPaymented").getAsBoolean();
            JsonArray list = new JsonArray();
            for (JsonElement item : account.getAsJsonArray("payments")) {
                if (item.getAsJsonObject().get("paid").getAsBoolean() == paid) list.add(item);
            }
            JsonObject out = new JsonObject();
            out.addProperty("serviceName", "DRIVER_GET_LIST_PAYMENT");
            // There is no real paging. Every match is sent at once with hasMore false, and
            // pagingNo is only echoed back.
            out.addProperty("pagingNo", call.body.has("pagingNo") ? call.body.get("pagingNo").getAsInt() : 1);
            out.addProperty("numberOfRecord", list.size());
            out.addProperty("hasMore", false);
            out.add(paid ? "listDriverOrderPayment" : "routeList", list);
            return out;
        });
        // The driver's payments, newest first, a page at a time (pagingNo from 0), each with its route.
        server.route(ML2 + "TAXI_PAYMENT_TRANSACTION_HIST", call -> {
            JsonObject account = account(state, call);
            if (account == null) return unknown(call);
            JsonArray all = account.getAsJsonArray("transactions");
            // Defaults are 30 items per page and page 0.
            int per = call.body.has("itemsPerPage") ? call.body.get("itemsPerPage").getAsInt() : 30;
            int page = call.body.has("pagingNo") ? call.body.get("pagingNo").getAsInt() : 0;
            JsonArray list = new JsonArray();
            long amount = 0;
            // The total amount covers every transaction, not only the page sent.
            for (JsonElement item : all) amount += item.getAsJsonObject().get("amount").getAsLong();
            // The array is read from its end, so its last element counts as the newest. For
            // example, 5 transactions with per 2 and page 1 start at index 2 and take indexes 2
            // and 1. A page past the end starts below zero and gives an empty list.
            for (int i = all.size() - 1 - page * per, n = 0; i >= 0 && n < per; i--, n++) {
                JsonObject item = all.get(i).getAsJsonObject();
                JsonObject row = item.deepCopy();
                // The route is looked up with route() by the transaction's routeId.
                JsonObject route = route(state, account.get("driverId").getAsString(), item.get("routeId").getAsString());
                String[][] fields = {{"routeStartLocation", "startLocation"}, {"routeEndLocation", "endLocation"}, {"routeStartTime", "startTime"},
                        {"routeEndTime", "endTime"}, {"routeFare", "fare"}, {"routeAmount", "amount"}, {"routeDriverRevenue", "driverRevenue"},
                        {"routeStatus", "status"}, {"routeTransactionType", "transactionType"}, {"km", "km"}, {"requestType", "requestType"}};
                // Route fields are added under the names the screen reads (endLocation becomes
                // routeEndLocation). A transaction whose route is not found keeps only its stored
                // fields.
                for (String[] field : fields) if (route != null && route.has(field[1])) row.add(field[0], route.get(field[1]));
                list.add(row);
            }
            JsonObject out = mlOk();
            out.addProperty("amount", amount);
            out.addProperty("totalTransactionCount", all.size());
            // maxPage is the page count rounded up and sent as a string. For example, 5
            // transactions at 2 per page give "3".
            out.addProperty("maxPage", String.valueOf((all.size() + per - 1) / per));
            out.add("transactionHistoryResponses", list);
            return out;
        });
        // Ride history: the driver's finished routes of the period (the shift's day, 10 or 30 days), summed per payment type.
        server.route(ML2 + "API_VIEW_ROUTE_HISTORY", call -> {
            JsonObject account = account(state, call);
            if (account == null) return unknown(call);
            String span = string(call.body, "timeStamp");
            // This history uses other spans than the missed routes: WEEK is 10 days and MONTH is
            // 30.
            long days = "DATE".equals(span) ? 1 : "WEEK".equals(span) ? 10 : "MONTH".equals(span) ? 30 : -1;
            if (days < 0) return mlError("1008", "Unknown period " + span);
            long amount = 0, revenue = 0;
            int count = 0;
            // A LinkedHashMap keeps the transaction types in the order they first appear. Each
            // long[] holds {route count, amount}.
            java.util.Map<String, long[]> byType = new java.util.LinkedHashMap<>();
            for (JsonElement item : account.getAsJsonArray("routes")) {
                JsonObject route = item.getAsJsonObject();
                // As above, only daysAgo strictly below the span counts.
                if (route.get("daysAgo").getAsLong() >= days) continue;
                long[] sums = byType.computeIfAbsent(route.get("transactionType").getAsString(), type -> new long[2]);
                sums[0]++;
                sums[1] += route.get("amount").getAsLong();
                count++;
                amount += route.get("amount").getAsLong();
                revenue += route.get("driverRevenue").getAsLong();
            }
            JsonArray list = new JsonArray();
            for (java.util.Map.Entry<String, long[]> type : byType.entrySet()) {
                JsonObject sum = new JsonObject();
                sum.addProperty("type", type.getKey());
                sum.addProperty("numberOfRoute", type.getValue()[0]);
                sum.addProperty("totalAmount", type.getValue()[1]);
                list.add(sum);
            }
            JsonObject out = mlOk();
            out.addProperty("numberOfRoute", count);
            out.addProperty("totalAmount", amount);
            out.addProperty("totalDriverRevenue", revenue);
            out.add("listByTransactionType", list);
            return out;
        });

        // ---- Web pages (Config.ML_*, BuildConfig.BASE_URL_ML): the page of each kind, in the asked language.
        for (String page : new String[]{"guide", "policy", "register", "point-policy", "handbook.pdf", "quick-loan"}) {
            // Each page name gets its own route, and the handler captures that iteration's name.
            server.route("/page/" + page, call -> page(call, state, page));
        }
        // These pages are reached with the partner token as the last path segment.
        server.route("/fastgodr/ins-home/*", call -> tokenPage(call, state, "insurance"));
        server.route("/heyu/bikedelivery/order-history/*", call -> tokenPage(call, state, "heyu-history"));
        // SeeMoreActivity's e-contract of a trip (rqk).
        server.route("/econtract/*", call -> tokenPage(call, state, "econtract"));
        // The document viewer the handbook opens: shows the page of this server it is given, with that page's own
        // query (encoded in the viewer's url parameter).
        server.route("/viewer", call -> {
            // The viewer's url parameter carries the inner page address. The pairs of its own
            // query are copied into call.query, so page() sees lang, name or mobile as if they
            // were sent directly.
            String url = call.query.getOrDefault("url", "");
            int q = url.indexOf('?');
            if (q >= 0) for (String pair : url.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                // Pairs without '=' or with an empty key are skipped. Values are used as they
                // come, with no further decoding here.
                if (eq > 0) call.query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
            String pages = server.base + "page/";
            // Only addresses that start with this server's base + "page/" name a page, and the
            // inner query is cut off. For example, base + "page/handbook.pdf?lang=en" gives
            // "handbook.pdf" in English. Any other address gives the empty name.
            return page(call, state, url.startsWith(pages) ? url.substring(pages.length()).split("\\?")[0] : "");
        });
    }

    static JsonElement page(BackendServer.Call call, JsonObject state, String name) {
        JsonObject pages = state.getAsJsonObject("pages");
        // The language defaults to "vi", and the text falls back to the "vi" entry when the page
        // lacks the requested one.
        String lang = call.query.getOrDefault("lang", "vi");
        JsonObject page = pages.getAsJsonObject(name);
        // An unknown name, including the empty one from the viewer, gives 404.
        if (page == null) return BackendServer.reply(false, 404, "No such page", null);
        String text = page.has(lang) ? page.get(lang).getAsString() : page.get("vi").getAsString();
        // quick-loan appends the name and mobile query values, and econtract appends rqk. Values
        // that are missing add empty strings.
        if ("quick-loan".equals(name)) text = text + " " + call.query.getOrDefault("name", "") + " " + call.query.getOrDefault("mobile", "");
        if ("econtract".equals(name)) text = text + " " + call.query.getOrDefault("rqk", "");
        // The text is escaped before it goes into the heading. The HTML travels in the exchange's
        // "page" attribute, and the empty object is the route's return value.
        call.exchange.setAttribute("page", "<html><body><h1>" + escape(text) + "</h1></body></html>");
        return new JsonObject();
    }

    /** Pages addressed with the partner token (without "Bearer ") as their last path segment. */
    static JsonElement tokenPage(BackendServer.Call call, JsonObject state, String name) {
        // Partner sessions are keyed by the full header value, so the path segment gets "Bearer "
        // put back. For example, a path ending in "/abc" is looked up as "Bearer abc".
        String token = "Bearer " + call.path.substring(call.path.lastIndexOf('/') + 1);
        if (SessionRoutes.sessions(state, "partner").get(token) == null) return refuse(call);
        return page(call, state, name);
    }

    // ---- helpers

    static JsonObject mlOk() {
        // Success still carries the "error" object, with code "1000" and message "OK".
        return mlError("1000", "OK");
    }

    /** The Config.API_ML_2 envelope: fields at the top, {code, message} under "error". */
    static JsonObject mlError(String code, String message) {
        JsonObject out = new JsonObject();
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        out.add("error", error);
        return out;
    }

    /**
     * The account an ML2 call names by driverId or, when it names none, the one of the ML2 session its
     * cookie carries (DRIVER_INIT_SESSION, SessionRoutes).
     */
    static JsonObject account(JsonObject state, BackendServer.Call call) {
        // A driverId, when present, decides alone. If it is unknown, the result is null without
        // trying the session.
        if (string(call.body, "driverId") != null) return byDriverId(state, call.body);
        JsonObject driver = SessionRoutes.ml2Session(state, call);
        if (driver == null) return null;
        for (JsonElement item : state.getAsJsonArray("accounts")) {
            // Phones are compared as JSON elements, which Gson compares by value.
            if (item.getAsJsonObject().get("phone").equals(driver.get("phone"))) return item.getAsJsonObject();
        }
        return null;
    }

    /** The refusal of an ML2 call: an unknown driverId, or no driverId and no session. */
    static JsonObject unknown(BackendServer.Call call) {
        // 1001 is for a driverId that matches no account. 1002 is for a missing session, and
        // handlers also use 1002 for an empty address or feedback.
        return string(call.body, "driverId") != null ? mlError("1001", "Unknown driver") : mlError("1002", "Session expired");
    }

    /**
     * The driver's route of that id, wherever the server keeps it: the routes of the paid orders, the
     * routes not paid yet, or those waiting for their transfer in the wallet (the ones with their details).
     */
    static JsonObject route(JsonObject state, String driverId, String routeId) {
        // The wallet's waiting routes are searched first, so a routeId found there wins over one
        // in the payments.
        JsonObject wallet = state.getAsJsonObject("wallet").getAsJsonObject("drivers").getAsJsonObject(driverId);
        if (wallet != null) {
            for (JsonElement route : wallet.getAsJsonArray("waitingRoutes")) {
                if (route.getAsJsonObject().get("routeId").getAsString().equals(routeId)) return route.getAsJsonObject();
            }
        }
        // A one-field body is built so that the byDriverId lookup can be reused.
        JsonObject body = new JsonObject();
        body.addProperty("driverId", driverId);
        JsonObject account = byDriverId(state, body);
        if (account == null) return null;
        for (JsonElement item : account.getAsJsonArray("payments")) {
            JsonObject payment = item.getAsJsonObject();
            // An unpaid payment has no lstRoute and is itself a route, matched on its own routeId.
            // A paid order is searched through its lstRoute.
            if (!payment.has("lstRoute")) {
                if (payment.get("routeId").getAsString().equals(routeId)) return payment;
                continue;
            }
            for (JsonElement route : payment.getAsJsonArray("lstRoute")) {
                if (route.getAsJsonObject().get("routeId").getAsString().equals(routeId)) return route.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject byDriverId(JsonObject state, JsonObject body) {
        String id = string(body, "driverId");
        if (id == null) return null;
        for (JsonElement item : state.getAsJsonArray("accounts")) {
            // The scan returns the first account whose driverId matches.
            if (item.getAsJsonObject().get("driverId").getAsString().equals(id)) return item.getAsJsonObject();
        }
        return null;
    }


    /** The account of the phone behind the call's token of the given kind ("driver" or "partner"). */
    static JsonObject bySession(JsonObject state, BackendServer.Call call, String kind) {
        // The Authorization header is used as the session key exactly as sent, "Bearer " included.
        // A missing or unknown token gives null.
        String token = call.header("Authorization");
        JsonElement phone = token == null ? null : SessionRoutes.sessions(state, kind).get(token);
        if (phone == null) return null;
        for (JsonElement item : state.getAsJsonArray("accounts")) {
            if (item.getAsJsonObject().get("phone").getAsString().equals(phone.getAsString())) return item.getAsJsonObject();
        }
        return null;
    }

    static String keepUpload(BackendServer server, byte[] file) {
        if (!server.state.has("uploads")) server.state.add("uploads", new JsonObject());
        JsonObject uploads = server.state.getAsJsonObject("uploads");
        // Paths are numbered from the current count: the first upload is "/uploads/1.jpg", the
        // next "/uploads/2.jpg".
        String path = "/uploads/" + (uploads.size() + 1) + ".jpg";
        JsonObject kept = new JsonObject();
        kept.addProperty("size", file.length);
        // The bytes are re-encoded with the basic encoder, so the stored base64 has no line breaks
        // even if the upload had them.
        kept.addProperty("base64", Base64.getEncoder().encodeToString(file));
        uploads.add(path, kept);
        return path;
    }

    static int flag(JsonObject body, String key) {
        // Only a value equal to 1 gives 1. A missing key, a null body, 0 or 2 all give 0.
        return body != null && body.has(key) && body.get(key).getAsInt() == 1 ? 1 : 0;
    }

    static String escape(String text) {
        // The ampersand is replaced first, so the entities added after it are not escaped twice:
        // "<" becomes "&lt;", not "&amp;lt;".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
