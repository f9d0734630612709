/*
 * Holds one request's billing details decoded by Gson: currency, linked card id, payment method,
 * request id and seat, each returned unchanged by its getter.
 */
package vn.galvevik.responses.school;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequestResponse implements Serializable {
    @SerializedName("bill_currency")
    public String bill_currency;
    /**
     * The card id is numeric here, so a missing key leaves 0, not null.
     */
    @SerializedName("bill_link_card_id")
    public long bill_link_card_id;
    @SerializedName("bill_payment_method")
    public String bill_payment_method;
    @SerializedName("request_id")
    public String request_id;
    @SerializedName("seat")
    public int seat;

    public String getBill_currency() {
        return bill_currency;
    }

    public long getBill_link_card_id() {
        return bill_link_card_id;
    }

    public String getBill_payment_method() {
        return bill_payment_method;
    }

    public String getRequest_id() {
        return request_id;
    }

    public int getSeat() {
        return seat;
    }
}
