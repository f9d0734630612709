// Stand-in for the backend's calls of the driver's special screens (part of the backend stand-in): the
// online-time report per day (fcb.ra.ul.report-online-time) and leaving the exclusive-zone queue
// (fcb.ra.exs.leave-queue-driver, on the queue DispatchRoutes keeps). State: "onlineTimeReports" per driver
// (each day named by how many days before the server's today it lies, times in minutes).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

class SpecialRoutes {
    static void register(BackendServer server) {
        JsonObject state = server.state;

        // The driver's online time on the day the given instant falls in.
        server.route("/fcb/ra/ul/report-online-time", call -> {
            String driverId = ScheduleRoutes.driverOf(server, call);
            if (driverId == null) return SessionRoutes.refuse(call);
            if (call.body == null || !call.body.has("date")) return BackendServer.reply(false, 400, "date is required", null);
            LocalDate day = Instant.ofEpochMilli(call.body.get("date").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
            long daysAgo = ChronoUnit.DAYS.between(day, LocalDate.now());
            JsonObject out = new JsonObject();
            out.addProperty("date", call.body.get("date").getAsLong());
            out.addProperty("totalTime", 0);
            out.addProperty("totalValidTime", 0);
            out.add("details", new JsonArray());
            JsonArray reports = state.getAsJsonObject("onlineTimeReports").getAsJsonArray(driverId);
            if (reports != null) {
                for (JsonElement e : reports) {
                    JsonObject report = e.getAsJsonObject();
                    if (report.get("daysAgo").getAsLong() == daysAgo) {
                        out.add("totalTime", report.get("totalTime"));
                        out.add("totalValidTime", report.get("totalValidTime"));
                        out.add("details", report.get("details").deepCopy());
                    }
                }
            }
            return BackendServer.ok(out);
        });

        // Leaving the map tab's exclusive-zone queue (DispatchRoutes keeps it and answers the positions): the
        // driver named by its sytarioId leaves every queue it stands in; those behind move up.
        server.route("/fcb/ra/exs/leave-queue-driver", call -> {
            JsonObject driver = DispatchRoutes.session(state, call);
            if (driver == null) return SessionRoutes.refuse(call);
            boolean left = false;
            for (JsonElement q : state.getAsJsonObject("dispatch").getAsJsonObject("exclusiveQueue").getAsJsonArray("queues")) {
                left |= q.getAsJsonObject().getAsJsonArray("drivers").remove(driver.get("sytarioId"));
            }
            if (!left) return BackendServer.reply(false, 404, "The driver is in no queue", null);
            return BackendServer.ok(null);
        });
    }
}
