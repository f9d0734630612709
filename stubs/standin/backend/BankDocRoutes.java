// Stand-in for the backend's bank-account and driver-document calls (serviceName calls posted to
// Config.API_ML_2: LIST_BANK, DRIVER_*_BANK_ACCOUNT, DRIVER_LIST_CERFITICATE_TYPE, DRIVER_UPLOAD_INFO)
// and for the photo upload at Config.API_UPLOAD, which cannot be had here. Banks, accounts,
// documents and uploaded files live in the server's state ("banks", "bankAccounts", "documents",
// "uploads").
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankDocRoutes {
    /** A document's status once the driver has sent its photos, until it is reviewed. */
    public static final String SENT = "WAIT_APPROVE";

    static void register(BackendServer server) {
        JsonObject state = server.state;
        Map<String, BackendServer.Handler> services = new HashMap<>();

        services.put("LIST_BANK", call -> {
            JsonObject out = ml2(call, "1000", null);
            out.add("lstBank", state.getAsJsonArray("banks"));
            return out;
        });
        services.put("DRIVER_LIST_BANK_ACCOUNT", call -> {
            String driverId = call.body.get("driverId").getAsString();
            JsonArray mine = new JsonArray();
            for (JsonElement account : state.getAsJsonArray("bankAccounts")) {
                if (account.getAsJsonObject().get("driverId").getAsString().equals(driverId)) mine.add(account);
            }
            JsonObject out = ml2(call, "1000", null);
            out.add("listDriverBankAccount", mine);
            return out;
        });
        services.put("DRIVER_ACTIVE_BANK_ACCOUNT", call -> {
            String driverId = call.body.get("driverId").getAsString();
            int id = call.body.has("driverBankAccountId") ? call.body.get("driverBankAccountId").getAsInt() : -1;
            JsonObject chosen = null;
            for (JsonElement account : state.getAsJsonArray("bankAccounts")) {
                JsonObject a = account.getAsJsonObject();
                if (a.get("driverId").getAsString().equals(driverId) && a.get("driverBankAccountId").getAsInt() == id) chosen = a;
            }
            if (chosen == null) return ml2(call, "8000642", "Không tìm thấy tài khoản ngân hàng");
            for (JsonElement account : state.getAsJsonArray("bankAccounts")) {
                JsonObject a = account.getAsJsonObject();
                if (a.get("driverId").getAsString().equals(driverId)) a.addProperty("used", a == chosen);
            }
            return ml2(call, "1000", null);
        });
        services.put("DRIVER_CREATE_BANK_ACCOUNT", call -> {
            JsonObject in = call.body;
            int bankId = in.has("bankId") ? in.get("bankId").getAsInt() : -1;
            JsonObject bank = null;
            for (JsonElement b : state.getAsJsonArray("banks")) {
                if (b.getAsJsonObject().get("bankId").getAsInt() == bankId) bank = b.getAsJsonObject();
            }
            if (bank == null) return ml2(call, "8000641", "Bank does not exist");
            for (String field : new String[]{"pan", "cardHolder", "agentName"}) {
                if (!in.has(field) || in.get(field).getAsString().trim().isEmpty()) return ml2(call, "8000640", "Thiếu " + field);
            }
            if (in.has("bankStatementUrl") && !state.getAsJsonObject("uploads").has(in.get("bankStatementUrl").getAsString())) {
                return ml2(call, "8000643", "Ảnh sao kê chưa được tải lên");
            }
            String driverId = in.get("driverId").getAsString();
            boolean first = true;
            int nextId = 1;
            for (JsonElement account : state.getAsJsonArray("bankAccounts")) {
                JsonObject a = account.getAsJsonObject();
                nextId = Math.max(nextId, a.get("driverBankAccountId").getAsInt() + 1);
                if (a.get("driverId").getAsString().equals(driverId)) first = false;
            }
            JsonObject account = new JsonObject();
            account.addProperty("driverBankAccountId", nextId);
            account.addProperty("driverId", driverId);
            account.addProperty("bankId", bankId);
            account.addProperty("bankName", bank.get("shortName").getAsString());
            account.addProperty("agentName", in.get("agentName").getAsString());
            account.addProperty("pan", in.get("pan").getAsString());
            account.addProperty("cardHolder", in.get("cardHolder").getAsString().toUpperCase());
            account.addProperty("status", "ACTIVE");
            account.addProperty("createdDate", System.currentTimeMillis());
            account.addProperty("used", first);
            if (in.has("bankStatementUrl")) account.addProperty("bankStatementUrl", in.get("bankStatementUrl").getAsString());
            state.getAsJsonArray("bankAccounts").add(account);
            return ml2(call, "1000", null);
        });
        services.put("DRIVER_LIST_CERFITICATE_TYPE", call -> {
            JsonArray list = new JsonArray();
            JsonObject mine = driverDocuments(state, call.body.get("driverId").getAsString());
            for (Map.Entry<String, JsonElement> doc : mine.entrySet()) list.add(certificate(state, doc.getKey(), doc.getValue().getAsJsonObject()));
            JsonObject out = ml2(call, "1000", null);
            out.add("lstDriverCertificate", list);
            return out;
        });
        services.put("DRIVER_UPLOAD_INFO", call -> {
            String code = call.body.has("uploadType") ? call.body.get("uploadType").getAsString() : "";
            JsonObject doc = driverDocuments(state, call.body.get("driverId").getAsString()).getAsJsonObject(code);
            JsonObject type = state.getAsJsonObject("documentTypes").getAsJsonObject(code);
            if (doc == null || type == null) return ml2(call, "8000650", "Loại giấy tờ không hợp lệ: " + code);
            JsonArray slots = type.getAsJsonArray("photos");
            JsonArray sent = call.body.has("arrEncodedAttachment") ? call.body.getAsJsonArray("arrEncodedAttachment") : new JsonArray();
            int stored = 0;
            for (int i = 0; i < sent.size() && i < slots.size(); i++) {
                String value = sent.get(i).getAsString();
                if (value.isEmpty()) continue;
                String url;
                if (state.getAsJsonObject("uploads").has(value)) {
                    url = value;
                } else {
                    byte[] image;
                    try {
                        image = Base64.getMimeDecoder().decode(value);
                    } catch (IllegalArgumentException e) {
                        return ml2(call, "8000651", "Ảnh không hợp lệ");
                    }
                    if (!BackendServer.isImage(image)) return ml2(call, "8000651", "Ảnh không hợp lệ");
                    url = store(server, code.toLowerCase() + "_" + i + ".jpg", image);
                }
                doc.addProperty(slots.get(i).getAsString(), url);
                stored++;
            }
            if (stored == 0) return ml2(call, "8000652", "Chưa có ảnh nào");
            doc.addProperty("status", SENT);
            return ml2(call, "1000", null);
        });

        // Shared path: services of other areas registered before this stay reachable.
        BackendServer.Handler before = server.routeOf("/api/ml2");
        server.route("/api/ml2", call -> {
            String name = call.body != null && call.body.has("serviceName") ? call.body.get("serviceName").getAsString() : "";
            BackendServer.Handler handler = services.get(name);
            if (handler != null) {
                if (!call.body.has("driverId") || !(state.getAsJsonObject("wallet").getAsJsonObject("drivers").has(call.body.get("driverId").getAsString())
                        || SessionRoutes.loginId(state, "driverId", call.body.get("driverId").getAsString()))) {
                    return ml2(call, "1002", "Phiên đăng nhập đã hết hạn");
                }
                return handler.handle(call);
            }
            if (before != null) return before.handle(call);
            return ml2(call, "9999", "Unknown service " + name);
        });

        // Multipart upload of photos (part name "files"); answers the stored addresses.
        server.route("/api/upload", call -> {
            String token = call.header("Authorization");
            JsonObject wallet = state.getAsJsonObject("wallet");
            if (token == null || !(wallet.getAsJsonObject("partnerTokens").has(token) || wallet.getAsJsonObject("sessions").has(token)
                    || SessionRoutes.login(state, call) != null)) {
                return WalletRoutes.denied(call);
            }
            List<Map.Entry<String, byte[]>> files = BackendServer.files(call, "files");
            if (files == null) return BackendServer.reply(false, 400, "Not multipart", null);
            JsonArray urls = new JsonArray();
            for (Map.Entry<String, byte[]> file : files) {
                if (!BackendServer.isImage(file.getValue())) return BackendServer.reply(false, 415, "Không phải ảnh: " + file.getKey(), null);
                urls.add(store(server, file.getKey(), file.getValue()));
            }
            if (urls.size() == 0) return BackendServer.reply(false, 400, "Không có ảnh", null);
            JsonObject out = BackendServer.reply(true, 1000, null, urls);
            out.addProperty("baseUrl", server.base + "uploads/");
            return out;
        });
    }

    /** The ML2 reply: {error: {code, message}, serviceName}. */
    static JsonObject ml2(BackendServer.Call call, String code, String message) {
        JsonObject out = AccountRoutes.mlError(code, message);
        out.addProperty("serviceName", call.body.has("serviceName") ? call.body.get("serviceName").getAsString() : "");
        return out;
    }

    static JsonObject driverDocuments(JsonObject state, String driverId) {
        JsonObject all = state.getAsJsonObject("documents");
        if (!all.has(driverId)) all.add(driverId, new JsonObject());
        return all.getAsJsonObject(driverId);
    }

    /** A document as the app reads it: code, name, its photo fields and its status field. */
    static JsonObject certificate(JsonObject state, String code, JsonObject doc) {
        JsonObject type = state.getAsJsonObject("documentTypes").getAsJsonObject(code);
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("name", type.get("name").getAsString());
        for (JsonElement slot : type.getAsJsonArray("photos")) {
            if (doc.has(slot.getAsString())) out.addProperty(slot.getAsString(), doc.get(slot.getAsString()).getAsString());
        }
        out.addProperty(type.get("statusField").getAsString(), doc.get("status").getAsString());
        return out;
    }

    static String store(BackendServer server, String name, byte[] bytes) {
        JsonObject uploads = server.state.getAsJsonObject("uploads");
        String url = server.base + "uploads/" + (uploads.size() + 1) + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        JsonObject file = new JsonObject();
        file.addProperty("name", name);
        file.addProperty("size", bytes.length);
        uploads.add(url, file);
        return url;
    }

}
