// Stand-in for the backend's wallet and MoMo top-up calls (sytario-on-premise-api.* and
// sytario-on-premise-core.* endpoint keys) and for MoMo's own payment page and its payment notice,
// which cannot be had here. Balances, orders and histories live in the server's state ("wallet",
// "momoOrders"); withdrawals and paid top-ups move the money.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class WalletRoutes {
    /** Withdrawal orders wait in this status until an operator approves them. */
    public static final String WAIT_APPROVE = "WAIT_APPROVE";

    static void register(BackendServer server) {
        JsonObject state = server.state;

        key(server, "sytario-on-premise-api.balance-summary", call -> {
            JsonObject driver = driver(server, call);
            return driver == null ? denied(call) : BackendServer.ok(summary(driver));
        });
        key(server, "sytario-on-premise-api.driver-config-create-order", call -> {
            JsonObject driver = driver(server, call);
            if (driver == null) return denied(call);
            int isWithdraw = call.body.has("isWithdraw") ? call.body.get("isWithdraw").getAsInt() : -1;
            if (isWithdraw != 0 && isWithdraw != 1) return BackendServer.reply(false, 400, "isWithdraw must be 0 or 1", null);
            if (isWithdraw == 1 && defaultBankAccount(server, driver) == null) {
                return BackendServer.reply(false, 4101, "Chưa có tài khoản ngân hàng mặc định để tự động rút tiền", null);
            }
            driver.addProperty("isWithdraw", isWithdraw);
            return BackendServer.ok(summary(driver));
        });
        key(server, "sytario-on-premise-api.account-history", call -> {
            JsonObject driver = driver(server, call);
            if (driver == null) return denied(call);
            return BackendServer.ok(historyPage(driver, "accountHistory", driver.get("balanceAccount").getAsLong(), call.body));
        });
        key(server, "sytario-on-premise-api.withdraw-history", call -> {
            JsonObject driver = driver(server, call);
            if (driver == null) return denied(call);
            return BackendServer.ok(historyPage(driver, "withdrawHistory", driver.get("balanceWithdraw").getAsLong(), call.body));
        });
        key(server, "sytario-on-premise-api.route-waiting-transfer", call -> {
            JsonObject driver = driver(server, call);
            if (driver == null) return denied(call);
            return BackendServer.ok(historyPage(driver, "waitingRoutes", driver.get("balanceRoute").getAsLong(), call.body));
        });
        key(server, "sytario-on-premise-api.route-detail", call -> {
            JsonObject driver = driver(server, call);
            if (driver == null) return denied(call);
            String routeId = call.body.has("routeId") ? call.body.get("routeId").getAsString() : "";
            // Any of the driver's routes: waiting for its transfer here, or paid or unpaid in the account's payments.
            JsonObject route = AccountRoutes.route(state, driver.get("driverId").getAsString(), routeId);
            if (route != null) return BackendServer.ok(route);
            return BackendServer.reply(false, 404, "Không tìm thấy chuyến " + routeId, null);
        });
        key(server, "sytario-on-premise-api.report-driver-account-order", call -> {
            JsonObject driver = driver(server, call);
            if (driver == null) return denied(call);
            JsonArray waiting = new JsonArray();
            for (JsonElement order : driver.getAsJsonArray("withdrawHistory")) {
                if (WAIT_APPROVE.equals(order.getAsJsonObject().get("status").getAsString())) waiting.add(order);
            }
            return BackendServer.ok(waiting);
        });
        key(server, "sytario-on-premise-api.driver-withdraw-balance-order", call -> {
            JsonObject driver = driver(server, call);
            if (driver == null) return denied(call);
            long amount;
            try {
                amount = Long.parseLong(call.body.get("amount").getAsString().replaceAll("[.,\\s]", ""));
            } catch (Exception e) {
                return BackendServer.reply(false, 400, "Số tiền không hợp lệ", null);
            }
            long minimum = state.getAsJsonObject("wallet").get("minWithdraw").getAsLong();
            if (amount < minimum) return BackendServer.reply(false, 4102, "Số tiền rút tối thiểu là " + minimum + " VND", null);
            long withdrawable = driver.get("balanceWithdraw").getAsLong();
            if (amount > withdrawable) return BackendServer.reply(false, 4103, "Số dư khả dụng không đủ để rút " + amount + " VND", null);
            JsonObject bank = defaultBankAccount(server, driver);
            if (bank == null) return BackendServer.reply(false, 4101, "Chưa có tài khoản ngân hàng mặc định", null);
            driver.addProperty("balanceWithdraw", withdrawable - amount);
            JsonObject order = entry("Rút tiền", WAIT_APPROVE,
                    "Rút về " + bank.get("bankName").getAsString() + " " + bank.get("pan").getAsString(),
                    "WD" + nextId(state), -amount, withdrawable - amount);
            driver.getAsJsonArray("withdrawHistory").add(order);
            return BackendServer.ok(order);
        });
        key(server, "sytario-on-premise-api.deposit-account-driver", call -> {
            JsonObject driver = driver(server, call);
            if (driver == null) return denied(call);
            JsonObject data = new JsonObject();
            data.add("accounts", state.getAsJsonObject("wallet").getAsJsonArray("depositAccounts"));
            data.addProperty("transferContent", "NAP " + driver.get("driverId").getAsString());
            return BackendServer.ok(data);
        });

        // MoMo top-up: the order is made here; MoMo's app or page pays it and MoMo notifies the server.
        key(server, "sytario-on-premise-core.driver-capture-momo-wallet", call -> {
            JsonObject driver = driver(server, call);
            if (driver == null) return denied(call);
            long amount = call.body.has("amount") ? call.body.get("amount").getAsLong() : 0;
            if (amount < state.getAsJsonObject("wallet").get("minDeposit").getAsLong()) {
                return BackendServer.reply(false, 4104, "Số tiền nạp tối thiểu là " + state.getAsJsonObject("wallet").get("minDeposit").getAsLong() + " VND", null);
            }
            String orderId = "MM" + nextId(state);
            JsonObject order = new JsonObject();
            order.addProperty("orderId", orderId);
            order.addProperty("driverId", driver.get("driverId").getAsString());
            order.addProperty("amount", amount);
            order.addProperty("orderTime", System.currentTimeMillis());
            order.addProperty("status", "INIT");
            state.getAsJsonObject("momoOrders").add(orderId, order);
            JsonObject data = new JsonObject();
            data.addProperty("orderId", orderId);
            data.addProperty("deeplink", "momo://app?action=payWithApp&orderId=" + orderId);
            data.addProperty("payUrl", server.base + "momo/pay?orderId=" + orderId);
            return BackendServer.ok(data);
        });
        key(server, "sytario-on-premise-core.query-status-order", call -> {
            JsonObject driver = driver(server, call);
            if (driver == null) return denied(call);
            JsonObject order = momoOrder(state, call.body.has("orderId") ? call.body.get("orderId").getAsString() : "");
            if (order == null || !order.get("driverId").getAsString().equals(driver.get("driverId").getAsString())) {
                return BackendServer.reply(false, 404, "Không tìm thấy đơn nạp tiền", null);
            }
            return BackendServer.ok(order);
        });
        // MoMo's payment page: opening it puts the order into WAIT_PAYMENT.
        server.route("/momo/pay", call -> {
            JsonObject order = momoOrder(state, call.query.getOrDefault("orderId", ""));
            if (order == null) return BackendServer.reply(false, 404, "Không tìm thấy đơn", null);
            if ("INIT".equals(order.get("status").getAsString())) order.addProperty("status", "WAIT_PAYMENT");
            return BackendServer.ok(order);
        });
        // MoMo's payment notice (IPN): resultCode 0 is paid, which credits the driver's account once.
        server.route("/momo/ipn", call -> {
            JsonObject in = call.body != null ? call.body : new JsonObject();
            String orderId = in.has("orderId") ? in.get("orderId").getAsString() : call.query.getOrDefault("orderId", "");
            String resultCode = in.has("resultCode") ? in.get("resultCode").getAsString() : call.query.getOrDefault("resultCode", "");
            JsonObject order = momoOrder(state, orderId);
            if (order == null) return BackendServer.reply(false, 404, "Không tìm thấy đơn", null);
            String status = order.get("status").getAsString();
            if ("APPROVED".equals(status) || "FAILED".equals(status)) return BackendServer.ok(order);
            if ("0".equals(resultCode)) {
                JsonObject driver = state.getAsJsonObject("wallet").getAsJsonObject("drivers").getAsJsonObject(order.get("driverId").getAsString());
                long amount = order.get("amount").getAsLong();
                long after = driver.get("balanceAccount").getAsLong() + amount;
                driver.addProperty("balanceAccount", after);
                driver.getAsJsonArray("accountHistory").add(entry("Nạp tiền MoMo", "SUCCESS", "Nạp tiền qua ví MoMo", orderId, amount, after));
                order.addProperty("status", "APPROVED");
            } else {
                order.addProperty("status", "FAILED");
            }
            return BackendServer.ok(order);
        });
    }

    /** Registers a call under its endpoint key: path "/" + key with dots as slashes, and lists it in state "endpoints". */
    static void key(BackendServer server, String key, BackendServer.Handler handler) {
        String path = key.replace('.', '/');
        server.route("/" + path, handler);
        if (!server.state.has("endpoints")) server.state.add("endpoints", new JsonObject());
        server.state.getAsJsonObject("endpoints").addProperty(key, server.base + path);
    }

    /** The driver whose fast-car token the call carries, unless the body names another driver. */
    static JsonObject driver(BackendServer server, BackendServer.Call call) {
        JsonObject wallet = server.state.getAsJsonObject("wallet");
        String token = call.header("Authorization");
        JsonObject login = SessionRoutes.login(server.state, call);
        if (token == null || !(login != null || wallet.getAsJsonObject("sessions").has(token)) || call.body == null) return null;
        // The wallet is kept under the driverId the login gives (seed drivers[0]: 7001).
        String driverId = login != null ? login.getAsJsonObject("driverInfo").get("driverId").getAsString()
                : wallet.getAsJsonObject("sessions").get(token).getAsString();
        if (call.body.has("driverId") && !driverId.equals(call.body.get("driverId").getAsString())) return null;
        return wallet.getAsJsonObject("drivers").getAsJsonObject(driverId);
    }

    static JsonObject denied(BackendServer.Call call) {
        call.exchange.setAttribute("status", 401);
        return BackendServer.reply(false, 401, "Phiên đăng nhập không hợp lệ", null);
    }

    static JsonObject summary(JsonObject driver) {
        long account = driver.get("balanceAccount").getAsLong();
        long withdraw = driver.get("balanceWithdraw").getAsLong();
        long route = driver.get("balanceRoute").getAsLong();
        JsonObject out = new JsonObject();
        out.addProperty("balanceAccount", account);
        out.addProperty("balanceWithdraw", withdraw);
        out.addProperty("balanceAccountWithdraw", withdraw);
        out.addProperty("balanceRoute", route);
        out.addProperty("totalBalance", account + withdraw + route);
        out.addProperty("isWithdraw", driver.get("isWithdraw").getAsInt());
        return out;
    }

    /** One page of a history list, newest first: {totalBalance, note, history}. */
    static JsonObject historyPage(JsonObject driver, String list, long total, JsonObject body) {
        int pageIndex = body.has("pageIndex") ? body.get("pageIndex").getAsInt() : 0;
        int pageSize = body.has("pageSize") ? body.get("pageSize").getAsInt() : 20;
        JsonArray all = driver.getAsJsonArray(list);
        JsonArray page = new JsonArray();
        for (int i = all.size() - 1 - pageIndex * pageSize, n = 0; i >= 0 && n < pageSize; i--, n++) page.add(all.get(i));
        JsonObject out = new JsonObject();
        out.addProperty("totalBalance", total);
        out.addProperty("note", driver.has("note_" + list) ? driver.get("note_" + list).getAsString() : null);
        out.add("history", page);
        return out;
    }

    static JsonObject entry(String type, String status, String description, String refCode, long amount, long after) {
        JsonObject e = new JsonObject();
        e.addProperty("type", type);
        e.addProperty("status", status);
        e.addProperty("description", description);
        e.addProperty("refCode", refCode);
        e.addProperty("createdDate", System.currentTimeMillis());
        e.addProperty("balance", amount);
        e.addProperty("balanceAfter", after);
        e.addProperty("viewDetail", false);
        return e;
    }

    static JsonObject momoOrder(JsonObject state, String orderId) {
        JsonObject orders = state.getAsJsonObject("momoOrders");
        return orders.has(orderId) ? orders.getAsJsonObject(orderId) : null;
    }

    /** The driver's bank account marked as used (the default), or null. */
    static JsonObject defaultBankAccount(BackendServer server, JsonObject driver) {
        for (JsonElement account : server.state.getAsJsonArray("bankAccounts")) {
            JsonObject a = account.getAsJsonObject();
            if (a.get("driverId").getAsString().equals(driver.get("driverId").getAsString()) && a.get("used").getAsBoolean()) return a;
        }
        return null;
    }

    static long nextId(JsonObject state) {
        JsonObject wallet = state.getAsJsonObject("wallet");
        long id = wallet.get("nextId").getAsLong();
        wallet.addProperty("nextId", id + 1);
        return id;
    }
}
