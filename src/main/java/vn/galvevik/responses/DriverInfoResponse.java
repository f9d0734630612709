/*
 * Gson target for a driver's identity and account switches: numeric ids, a driver number, a
 * transport type and several status strings. isAllowShowSchedule turns the showSchedule string
 * into a boolean, and the only setter changes onOffDeliveryHeyU after parsing.
 */
package vn.galvevik.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriverInfoResponse implements Serializable {
    public static final String ACTIVE ="ACTIVE";
    /**
     * Equal to ACTIVE, so either constant matches the same showSchedule value.
     */
    public static final String SHOW_SCHEDULE ="ACTIVE";
    /**
     * Like cityId and companyId, a primitive int, so a missing key reads as 0.
     */
    @SerializedName("driverId")
    public int driverId;

    @SerializedName("cityId")
    public int cityId;

    @SerializedName("companyId")
    public int companyId;

    @SerializedName("driverNumber")
    public String driverNumber;

    @SerializedName("transportType")
    public String transportType;

    @SerializedName("showSchedule")
    public String showSchedule;

    @SerializedName("onOffDeliveryHeyU")
    public String onOffDeliveryHeyU;

    @SerializedName("vehicleStatus")
    public String vehicleStatus;

    @SerializedName("showFastRent")
    public String showFastRent;

    @SerializedName("showPaymentMethod")
    public String showPaymentMethod;

    public int getCityId() {
        return cityId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public int getDriverId() {
        return driverId;
    }

    public String getDriverNumber() {
        return driverNumber;
    }

    public String getOnOffDeliveryHeyU() {
        return onOffDeliveryHeyU;
    }

    public String getShowFastRent() {
        return showFastRent;
    }

    public String getShowPaymentMethod() {
        return showPaymentMethod;
    }

    public String getShowSchedule() {
        return showSchedule;
    }

    public String getTransportType() {
        return transportType;
    }

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    /**
     * Returns true only for the exact, case-sensitive text ACTIVE. Null or any other value gives
     * false, because equals is called on the constant.
     */
    public boolean isAllowShowSchedule() {
        return ACTIVE.equals(showSchedule);
    }

    public void setOnOffDeliveryHeyU(String onOffDeliveryHeyU) {
        this.onOffDeliveryHeyU = onOffDeliveryHeyU;
    }
}
