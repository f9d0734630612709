/*
 * Holds one vehicle's details as Gson maps them from JSON, each field read from the key in its
 * @SerializedName. There are getters but no setters, though every field is public. A missing key
 * leaves the ints at 0 and the strings null.
 */
package vn.galvevik.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VehicleResponse implements Serializable {

    @SerializedName("carNo")
    public String carNo;

    @SerializedName("fareMethod")
    public String fareMethod;

    /**
     * A single string, not a list. A JSON array under this key makes Gson's parse fail instead of
     * filling the field.
     */
    @SerializedName("listVehicleType")
    public String listVehicleType;

    @SerializedName("taxiBrandId")
    public int taxiBrandId;

    @SerializedName("vehicleId")
    public int vehicleId;

    @SerializedName("vehicleNumber")
    public String vehicleNumber;

    @SerializedName("vehicleType")
    public String vehicleType;

    @SerializedName("vehicleTypeName")
    public String vehicleTypeName;

    public VehicleResponse() {
    }

    public String getCarNo() {
        return carNo;
    }

    public String getFareMethod() {
        return fareMethod;
    }

    public String getListVehicleType() {
        return listVehicleType;
    }

    public int getTaxiBrandId() {
        return taxiBrandId;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }
}
