// Stand-in for the backend's calls of the app's background channels (part of the backend stand-in): the
// log upload (SAVE_LOG_ACTION on Config.SYS_CONFIG), the tracking config (api/info/action-publish) and
// the Kinesis PutRecord service the tracking events go to, with its AWS Signature Version 4 checked.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class BackgroundRoutes {
    private static final Pattern AUTH = Pattern.compile(
            "AWS4-HMAC-SHA256 Credential=([^/]+)/(\\d{8})/([^/]+)/([^/]+)/aws4_request, SignedHeaders=([^,]+), Signature=([0-9a-f]+)");

    static void register(BackendServer server) {
        JsonObject state = server.state;
        // The driver topic's broker (aws/MqttHelper) in the login's endpoint map, at the setting's MQTT address.
        state.getAsJsonObject("fmm").getAsJsonObject("extra").getAsJsonObject("endPoint").getAsJsonObject("activeMq")
                .addProperty("uri", vn.galvevik.utils.BuildConfig.HOST_MQTT);

        // The app's log text: kept in the order it arrives.
        server.route("/api/sys-config#SAVE_LOG_ACTION", call -> {
            String description = call.body.has("description") ? call.body.get("description").getAsString() : "";
            if (description.trim().isEmpty()) {
                return BackendServer.reply(false, 400, "description is required", null);
            }
            JsonObject log = new JsonObject();
            log.addProperty("os", call.body.has("os") ? call.body.get("os").getAsString() : "");
            log.addProperty("description", description);
            state.getAsJsonArray("savedLogs").add(log);
            return BackendServer.ok(null);
        });

        // The tracking stream and its keys, for a driver app that says where it is.
        server.route("/api/info/action-publish", call -> {
            if (call.body == null || !"driver".equals(call.body.has("appType") ? call.body.get("appType").getAsString() : null)
                    || !call.body.has("latitude") || !call.body.has("longitude")) {
                return BackendServer.reply(false, 400, "appType driver and a position are required", null);
            }
            return BackendServer.ok(state.getAsJsonObject("kinesisTracking").deepCopy());
        });

        // Kinesis_20131202.PutRecord: the signature must be the one the issued secret gives, the stream known.
        server.route("/kinesis", call -> {
            Matcher auth = AUTH.matcher(String.valueOf(call.header("Authorization")));
            // The tracking events' keys, or the location stream's keys the FMM config hands out (fmm.cfg.kinesis).
            JsonObject keys = state.getAsJsonObject("kinesisTracking");
            JsonObject location = state.getAsJsonObject("fmm").getAsJsonObject("kinesis");
            if (auth.matches() && location.get("accessKey").getAsString().equals(auth.group(1))) {
                keys = new JsonObject();
                keys.add("accessKeyId", location.get("accessKey"));
                keys.add("secretAccessKey", location.get("secretKey"));
                keys.add("streamName", location.get("streamName"));
            }
            if (!"Kinesis_20131202.PutRecord".equals(call.header("X-Amz-Target"))) {
                return kinesisError(call, "UnknownOperationException", "Unknown operation");
            }
            if (!auth.matches() || !keys.get("accessKeyId").getAsString().equals(auth.group(1))) {
                return kinesisError(call, "UnrecognizedClientException", "The security token included in the request is invalid.");
            }
            if (!signature(call, auth, keys.get("secretAccessKey").getAsString()).equals(auth.group(6))) {
                return kinesisError(call, "InvalidSignatureException", "The request signature we calculated does not match the signature you provided.");
            }
            String stream = call.body.get("StreamName").getAsString();
            if (!keys.get("streamName").getAsString().equals(stream)) {
                return kinesisError(call, "ResourceNotFoundException", "Stream " + stream + " not found.");
            }
            JsonObject streams = state.getAsJsonObject("kinesisRecords");
            if (!streams.has(stream)) streams.add(stream, new JsonArray());
            JsonArray records = streams.getAsJsonArray(stream);
            JsonObject record = new JsonObject();
            record.addProperty("partitionKey", call.body.get("PartitionKey").getAsString());
            record.addProperty("data", new String(Base64.getDecoder().decode(call.body.get("Data").getAsString()), StandardCharsets.UTF_8));
            records.add(record);
            JsonObject out = new JsonObject();
            out.addProperty("ShardId", "shardId-000000000000");
            out.addProperty("SequenceNumber", String.valueOf(records.size()));
            return out;
        });
    }

    private static JsonObject kinesisError(BackendServer.Call call, String type, String message) {
        call.exchange.setAttribute("status", 400);
        JsonObject error = new JsonObject();
        error.addProperty("__type", type);
        error.addProperty("message", message);
        return error;
    }

    /** The Version 4 signature of this request over the headers it names as signed. */
    private static String signature(BackendServer.Call call, Matcher auth, String secret) throws Exception {
        StringBuilder headers = new StringBuilder();
        for (String name : auth.group(5).split(";")) {
            headers.append(name).append(':').append(String.valueOf(call.header(name)).trim()).append('\n');
        }
        String canonical = call.method + "\n" + call.path + "\n\n" + headers + "\n" + auth.group(5) + "\n" + hex(sha256(call.raw));
        String scope = auth.group(2) + "/" + auth.group(3) + "/" + auth.group(4) + "/aws4_request";
        String toSign = "AWS4-HMAC-SHA256\n" + call.header("X-Amz-Date") + "\n" + scope + "\n"
                + hex(sha256(canonical.getBytes(StandardCharsets.UTF_8)));
        byte[] key = hmac(("AWS4" + secret).getBytes(StandardCharsets.UTF_8), auth.group(2));
        key = hmac(key, auth.group(3));
        key = hmac(key, auth.group(4));
        key = hmac(key, "aws4_request");
        return hex(hmac(key, toSign));
    }

    private static byte[] sha256(byte[] data) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    private static byte[] hmac(byte[] key, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) out.append(String.format("%02x", b & 0xff));
        return out.toString();
    }
}
