// Stand-in for the backend's school-trip calls (part of the backend stand-in): the school login
// (cf4s.usm.*), the driver's journeys and the check-in and check-out of their students (cf4s.prxy.*,
// cf4s.fsjm.*). State: "schoolUsers" (the school account of each driver), "schoolSessions" (school
// tokens) and "schoolJourneys" (each with its students, their codes and the check-in/check-out pairs).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import static standin.backend.BackendServer.string;

class SchoolRoutes {
    static void register(BackendServer server) {
        JsonObject state = server.state;

        // The driver's school login, asked with the partner token; the school token is in the reply.
        server.route("/cf4s/usm/login-token-driver", call -> {
            String driverId = ScheduleRoutes.loginDriver(server, call);
            if (driverId == null) return SessionRoutes.refuse(call);
            for (java.util.Map.Entry<String, JsonElement> user : state.getAsJsonObject("schoolUsers").entrySet()) {
                if (driverId.equals(user.getValue().getAsJsonObject().get("driver_id").getAsString())) {
                    String token = "Bearer fs4-" + UUID.randomUUID();
                    state.getAsJsonObject("schoolSessions").addProperty(token, user.getKey());
                    JsonObject data = new JsonObject();
                    data.addProperty("token", token);
                    return BackendServer.ok(data);
                }
            }
            return BackendServer.reply(false, 404, "The driver has no school account", null);
        });

        server.route("/cf4s/usm/get-data-user-by-token", call -> {
            String usm = user(server, call);
            if (usm == null) return SessionRoutes.refuse(call);
            JsonObject data = state.getAsJsonObject("schoolUsers").getAsJsonObject(usm).deepCopy();
            data.addProperty("usm_id", usm);
            return BackendServer.ok(data);
        });

        // The journeys of the driver that are not over yet.
        server.route("/cf4s/prxy/get-list-journey-info-of-driver", call -> {
            String usm = user(server, call);
            if (usm == null) return SessionRoutes.refuse(call);
            if (!usm.equals(string(call.body, "driver_user_id"))) return BackendServer.reply(false, 403, "Not this driver's journeys", null);
            JsonArray out = new JsonArray();
            for (JsonElement e : state.getAsJsonArray("schoolJourneys")) {
                JsonObject j = e.getAsJsonObject();
                if (usm.equals(j.get("driver_user_id").getAsString()) && !"COMPLETED".equals(j.get("status").getAsString())) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"journey_id", "operation_code", "fare_method", "depart_time", "arrive_time",
                            "promotion_code", "promotion_value", "pti_insurance", "revenue", "departure", "arrival"}) {
                        if (j.has(key)) row.add(key, j.get(key).deepCopy());
                    }
                    row.addProperty("student_number", j.getAsJsonArray("students").size());
                    out.add(row);
                }
            }
            return BackendServer.ok(out);
        });

        server.route("/cf4s/prxy/get-journey-by-id", call -> {
            JsonObject j = journey(server, call, string(call.body, "journey_id"));
            if (j == null) return noJourney(server, call);
            JsonObject out = j.deepCopy();
            for (JsonElement s : out.getAsJsonArray("students")) s.getAsJsonObject().remove("password");
            // The drop-off code is the receiving person's to give, not the driver's to read.
            for (JsonElement p : out.getAsJsonArray("checkout_pairs")) p.getAsJsonObject().remove("pass_code");
            return BackendServer.ok(out);
        });

        server.route("/cf4s/prxy/start-journey-by-id", call -> {
            JsonObject j = journey(server, call, string(call.body, "journey_id"));
            if (j == null) return noJourney(server, call);
            if (!"PLANNING".equals(j.get("status").getAsString())) return BackendServer.reply(false, 409, "The journey has already started", null);
            j.addProperty("status", "TRAVELING");
            return BackendServer.ok(null);
        });

        // The driver is at the student's stop: the family is told once.
        server.route("/cf4s/fsjm/noti-driver-has-came", call -> {
            JsonObject j = journey(server, call, string(call.body, "journey_id"));
            if (j == null) return noJourney(server, call);
            JsonObject pair = pair(j, "checkin_pairs", string(call.body, "student_id"));
            if (pair == null) return BackendServer.reply(false, 404, "No such student on the journey", null);
            pair.addProperty("driver_came", true);
            return BackendServer.ok(null);
        });

        // The student's own code confirms it is the right child getting in.
        server.route("/cf4s/fsjm/atdn/verify-student", call -> {
            String usm = user(server, call);
            if (usm == null) return SessionRoutes.refuse(call);
            String student = string(call.body, "student_id");
            for (JsonElement e : state.getAsJsonArray("schoolJourneys")) {
                JsonObject j = e.getAsJsonObject();
                JsonObject pair = pair(j, "checkin_pairs", student);
                if (pair == null || !usm.equals(j.get("driver_user_id").getAsString()) || !"TRAVELING".equals(j.get("status").getAsString())) continue;
                for (JsonElement s : j.getAsJsonArray("students")) {
                    JsonObject st = s.getAsJsonObject();
                    if (st.get("user_id").getAsString().equals(student)) {
                        if (!st.get("password").getAsString().equals(string(call.body, "password"))) {
                            return BackendServer.reply(false, 4001, "Wrong student code", null);
                        }
                        pair.getAsJsonObject("user_info").addProperty("checkin_verified", true);
                        return BackendServer.ok(null);
                    }
                }
            }
            return BackendServer.reply(false, 404, "No travelling journey carries this student", null);
        });

        server.route("/cf4s/prxy/checkin-student", call -> {
            JsonObject j = journey(server, call, string(call.body, "journey_id"));
            if (j == null) return noJourney(server, call);
            JsonObject pair = pair(j, "checkin_pairs", string(call.body, "student_id"));
            if (pair == null || !pair.get("stop_id").getAsString().equals(string(call.body, "stop_id"))) {
                return BackendServer.reply(false, 404, "No such student at this stop", null);
            }
            if (!pair.getAsJsonObject("user_info").get("checkin_verified").getAsBoolean()) {
                return BackendServer.reply(false, 4002, "The student's code has not been verified", null);
            }
            pair.addProperty("passed", true);
            pair.addProperty("is_verified", true);
            return BackendServer.ok(null);
        });

        // At the drop-off the receiving person's code for the pair must match.
        server.route("/cf4s/prxy/verfication-pair", call -> {
            JsonObject j = journey(server, call, string(call.body, "journey_id"));
            if (j == null) return noJourney(server, call);
            JsonObject in = pair(j, "checkin_pairs", string(call.body, "student_id"));
            JsonObject out = pair(j, "checkout_pairs", string(call.body, "student_id"));
            if (out == null || in == null || !in.get("passed").getAsBoolean()) return BackendServer.reply(false, 4003, "The student is not on board", null);
            if (!out.get("pass_code").getAsString().equals(string(call.body, "pass_code"))) {
                return BackendServer.reply(false, 4001, "Wrong pair code", null);
            }
            out.addProperty("is_verified", true);
            return BackendServer.ok(null);
        });

        server.route("/cf4s/prxy/checkout-student", call -> {
            JsonObject j = journey(server, call, string(call.body, "journey_id"));
            if (j == null) return noJourney(server, call);
            JsonObject out = pair(j, "checkout_pairs", string(call.body, "student_id"));
            if (out == null || !out.get("is_verified").getAsBoolean()) return BackendServer.reply(false, 4002, "The pair has not been verified", null);
            out.addProperty("passed", true);
            boolean all = true;
            for (JsonElement p : j.getAsJsonArray("checkout_pairs")) all &= p.getAsJsonObject().get("passed").getAsBoolean();
            if (all) j.addProperty("status", "COMPLETED");
            return BackendServer.ok(null);
        });
    }

    /** The school account behind the call's token, or null. */
    static String user(BackendServer server, BackendServer.Call call) {
        return string(server.state.getAsJsonObject("schoolSessions"), call.header("Authorization"));
    }

    private static JsonObject journey(BackendServer server, BackendServer.Call call, String id) {
        String usm = user(server, call);
        if (usm == null) return null;
        for (JsonElement e : server.state.getAsJsonArray("schoolJourneys")) {
            JsonObject j = e.getAsJsonObject();
            if (j.get("journey_id").getAsString().equals(id) && usm.equals(j.get("driver_user_id").getAsString())) return j;
        }
        return null;
    }

    private static JsonElement noJourney(BackendServer server, BackendServer.Call call) {
        return user(server, call) == null ? SessionRoutes.refuse(call) : BackendServer.reply(false, 404, "No such journey of this driver", null);
    }

    private static JsonObject pair(JsonObject journey, String list, String student) {
        for (JsonElement p : journey.getAsJsonArray(list)) {
            if (p.getAsJsonObject().get("student_id").getAsString().equals(student)) return p.getAsJsonObject();
        }
        return null;
    }

}
