/*
 * Gson target for an amount and a driverInfoId, both primitive ints that read as 0 when their keys
 * are missing.
 */
package vn.galvevik.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriverResponse implements Serializable {
    @SerializedName("amount")
    public int amount;
    @SerializedName("driverInfoId")
    public int driverInfoId;

    public DriverResponse() {
    }

    public int getAmount() {
        return amount;
    }

    public int getDriverInfoId() {
        return driverInfoId;
    }
}
