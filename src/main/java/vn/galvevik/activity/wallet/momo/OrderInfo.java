/*
 * Gson model of an order-status reply: its fields are filled by JSON key, and it adds text helpers
 * for display. status holds one of the four STATUS constants or any other string the server sends.
 * getAmountVNDText and getOrderTimeText turn the raw amount and timestamp into display text.
 */
package vn.galvevik.activity.wallet.momo;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import vn.galvevik.utils.Utils;

public class OrderInfo {

    public static final String STATUS_INIT = "INIT";
    public static final String STATUS_WAIT_PAYMENT = "WAIT_PAYMENT";
    public static final String STATUS_APPROVED = "APPROVED";
    public static final String STATUS_FAILED = "FAILED";

    @SerializedName("amount")
    public long amount;

    @SerializedName("orderId")
    public String orderId;

    @SerializedName("orderTime")
    public long orderTime;

    @SerializedName("status")
    public String status = "";

    public long getAmount() {
        return amount;
    }

    public String getAmountVNDText() {
        return Utils.formatNumber(amount);
    }

    public String getOrderId() {
        return orderId;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public String getOrderTimeText(){
        // A new formatter is built on each call, so no SimpleDateFormat is shared. It formats in
        // the device's default time zone; for example, 0 gives 01/01/1970 - 00:00 in UTC.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy - HH:mm", Locale.getDefault());
        return format.format(new Date(getOrderTime()));
    }

    public String getStatus() {
        return status;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
