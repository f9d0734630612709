/*
 * Holds one missed-route record parsed by Gson: start and end location text, the missed reason in
 * two variants, a transaction type, the request time, an amount, and the request car and driver
 * ids.
 */
package vn.galvevik.common.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MissRoute {
    @Expose
    @SerializedName("startLocation")
    public String startLocation;
    @Expose
    @SerializedName("endLocation")
    public String endLocation;
    /**
     * reasonMissedEn and reasonMissedVn are separate strings, and choosing which one to show is
     * left to callers. Either can be null if its key is absent.
     */
    @Expose
    @SerializedName("reasonMissedEn")
    public String reasonMissedEn;
    @Expose
    @SerializedName("reasonMissedVn")
    public String reasonMissedVn;
    /**
     * transactionType has a getter but no setter, so only Gson or a write to the public field sets
     * it.
     */
    @Expose
    @SerializedName("transactionType")
    public String transactionType;
    /**
     * requestTime is a primitive long and reads 0 when missing. amount, requestCarId and driverId
     * are Integer and read null, so unboxing them into int throws NullPointerException.
     */
    @Expose
    @SerializedName("requestTime")
    public long requestTime;
    @Expose
    @SerializedName("amount")
    public Integer amount;
    @Expose
    @SerializedName("requestCarId")
    public Integer requestCarId;
    @Expose
    @SerializedName("driverId")
    public Integer driverId;

    public String getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public String getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public String getReasonMissedEn() {
        return reasonMissedEn;
    }

    public void setReasonMissedEn(String reasonMissedEn) {
        this.reasonMissedEn = reasonMissedEn;
    }

    public String getReasonMissedVn() {
        return reasonMissedVn;
    }

    public void setReasonMissedVn(String reasonMissedVn) {
        this.reasonMissedVn = reasonMissedVn;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Integer getRequestCarId() {
        return requestCarId;
    }

    public void setRequestCarId(Integer requestCarId) {
        this.requestCarId = requestCarId;
    }

    public Integer getDriverId() {
        return driverId;
    }

    public void setDriverId(Integer driverId) {
        this.driverId = driverId;
    }
}
