// Stand-in for the backend's call-token service (endpoint key fmm.mur.stge.gen-token): signs Milatro tokens for the driver's voice id;
// and for the Milatro SDK's own HTTP calls: its file upload (FileUploadTask) with the files' addresses, and the live chat token.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.List;
import java.util.Map;

import standin.milatro.MilatroServer;

/**
 * Voice users are seeded under "milatro.voiceUsers" (voiceId and the sytarioId it belongs to), live chat keys under
 * "milatro.liveChatKeys"; the SDK's uploaded files are kept under "milatro.files" by their address.
 */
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
        // A Milatro user's file, multipart part "file": {r: 0, filename: its address}.
        server.route("/v1/file/upload", call -> {
            String userId = MilatroServer.verify(call.header("X-MILATRO-AUTH"));
            List<Map.Entry<String, byte[]>> files = BackendServer.files(call, "file");
            if (userId == null || userId.isEmpty()) return sdkReply(1, "Invalid token");
            if (files == null || files.isEmpty()) return sdkReply(2, "No file");
            JsonObject kept = milatro(server, "files");
            String url = server.base + "v1/file/" + (kept.size() + 1) + "-" + files.get(0).getKey().replaceAll("[^A-Za-z0-9._-]", "_");
            JsonObject file = new JsonObject();
            file.addProperty("user", userId);
            file.addProperty("base64", Base64.getEncoder().encodeToString(files.get(0).getValue()));
            kept.add(url, file);
            JsonObject out = sdkReply(0, null);
            out.addProperty("filename", url);
            return out;
        });
        server.route("/v1/file/*", call -> {
            JsonObject file = milatro(server, "files").getAsJsonObject(server.base + call.path.substring(1));
            if (file == null) return BackendServer.reply(false, 404, "No such file", null);
            call.exchange.setAttribute("bytes", Base64.getDecoder().decode(file.get("base64").getAsString()));
            return file;
        });
        // MilatroClient.getLiveChatToken: a token for the customer (a new user id each time) of a known live chat key.
        server.route("/v1/chatcustomer", call -> {
            String key = call.query.get("key");
            String userId = call.query.get("userId");
            boolean known = false;
            for (JsonElement e : server.state.getAsJsonObject("milatro").getAsJsonArray("liveChatKeys")) known |= e.getAsString().equals(key);
            if (!known || userId == null || userId.isEmpty()) return sdkReply(1, "No such live chat key");
            JsonObject out = sdkReply(0, null);
            out.addProperty("access_token", MilatroServer.token(userId, TOKEN_TTL_MILLIS));
            return out;
        });
    }

    /** The SDK's reply: "r" (0 = ok) and "msg". */
    static JsonObject sdkReply(int r, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("r", r);
        if (msg != null) o.addProperty("msg", msg);
        return o;
    }

    static JsonObject milatro(BackendServer server, String key) {
        JsonObject milatro = server.state.getAsJsonObject("milatro");
        if (!milatro.has(key)) milatro.add(key, new JsonObject());
        return milatro.getAsJsonObject(key);
    }
}
