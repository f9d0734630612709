// Stand-in for the backend's calls of the driver's special screens (part of the backend stand-in): the
// online-time report per day (fcb.ra.ul.report-online-time) and the exclusive-zone queue
// (fcb.ra.exs.get-position, fcb.ra.exs.leave-queue-driver). State: "onlineTimeReports" per driver (each
// day named by how many days before the server's today it lies, times in minutes) and "exclusiveQueues" per driver.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Map;

class SpecialRoutes {
    static void register(BackendServer server) {
        JsonObject state = server.state;

        // The driver's online time on the day the given instant falls in.
        server.route("/fcb/ra/ul/report-online-time", call -> {
            String driverId = ScheduleRoutes.driverOf(server, call);
            if (driverId == null) return ScheduleRoutes.refuse(call);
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

        // The driver's place in each queue it stands in.
        // The map tab's queue (DispatchRoutes) answers for the drivers this one does not know.
        BackendServer.Handler mapQueue = server.routeOf("/fcb/ra/exs/get-position");
        server.route("/fcb/ra/exs/get-position", call -> {
            String driverId = ScheduleRoutes.driverOf(server, call);
            if (driverId == null && mapQueue != null) return mapQueue.handle(call);
            if (driverId == null) return ScheduleRoutes.refuse(call);
            JsonArray queue = state.getAsJsonObject("exclusiveQueues").getAsJsonArray(driverId);
            return BackendServer.ok(queue == null ? new JsonArray() : queue.deepCopy());
        });

        // Leaving: the driver named by its sytarioId leaves every queue; those behind move up.
        server.route("/fcb/ra/exs/leave-queue-driver", call -> {
            String driverId = ScheduleRoutes.driverOf(server, call);
            if (driverId == null) return ScheduleRoutes.refuse(call);
            String sytarioId = call.body != null && call.body.has("sytarioId") ? call.body.get("sytarioId").getAsString() : "";
            if (!driverId.equals(ScheduleRoutes.stringOf(state.getAsJsonObject("sytarioIds"), sytarioId))) {
                return BackendServer.reply(false, 403, "sytarioId is not this driver's", null);
            }
            JsonObject queues = state.getAsJsonObject("exclusiveQueues");
            JsonArray mine = queues.getAsJsonArray(driverId);
            if (mine == null || mine.size() == 0) return BackendServer.reply(false, 404, "The driver is in no queue", null);
            for (JsonElement left : mine) {
                String name = left.getAsJsonObject().get("queueName").getAsString();
                int place = left.getAsJsonObject().get("orderNumber").getAsInt();
                for (Map.Entry<String, JsonElement> other : queues.entrySet()) {
                    for (JsonElement e : other.getValue().getAsJsonArray()) {
                        JsonObject o = e.getAsJsonObject();
                        if (o.get("queueName").getAsString().equals(name) && o.get("orderNumber").getAsInt() > place) {
                            o.addProperty("orderNumber", o.get("orderNumber").getAsInt() - 1);
                        }
                    }
                }
            }
            queues.remove(driverId);
            return BackendServer.ok(null);
        });
    }
}
