// Stand-in for the backend's call-token service (endpoint key fmm.mur.stge.gen-token): signs Milatro tokens for the driver's voice id.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.milatro.MilatroServer;

/** Voice users are seeded under "milatro.voiceUsers" (voiceId and the sytarioId it belongs to). */
public class CallRoutes {
    public static final long TOKEN_TTL_MILLIS = 24L * 3600 * 1000;

    static void register(BackendServer server) {
        server.route("/fmm/mur/stge/gen-token", call -> {
            JsonObject body = call.body;
            if (body == null || !body.has("userId") || !body.has("sytarioId")) {
                return BackendServer.reply(false, 400, "userId and sytarioId are required", null);
            }
            String voiceId = body.get("userId").getAsString();
            long sytarioId = body.get("sytarioId").getAsLong();
            for (JsonElement e : server.state.getAsJsonObject("milatro").getAsJsonArray("voiceUsers")) {
                JsonObject user = e.getAsJsonObject();
                if (voiceId.equals(user.get("voiceId").getAsString()) && sytarioId == user.get("sytarioId").getAsLong()) {
                    JsonObject data = new JsonObject();
                    data.addProperty("token", MilatroServer.token(voiceId, TOKEN_TTL_MILLIS));
                    return BackendServer.ok(data);
                }
            }
            return BackendServer.reply(false, 403, "No voice account for this driver", null);
        });
    }
}
