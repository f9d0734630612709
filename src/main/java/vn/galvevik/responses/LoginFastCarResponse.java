/*
 * Gson target for a login reply, grouping the driver's DriverInfoResponse, the
 * CountryConfigResponse, the DriverConfigResponse and a list of VehicleResponse.
 */
package vn.galvevik.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LoginFastCarResponse implements Serializable {
    @SerializedName("driverInfo")
    public DriverInfoResponse driverInfo;
    @SerializedName("countryConfig")
    public CountryConfigResponse countryConfig;
    @SerializedName("driverConfig")
    public DriverConfigResponse driverConfig;
    /**
     * Stays null unless the JSON carries a vehicles array, so callers check it before iterating.
     */
    @SerializedName("vehicles")
    public List<VehicleResponse> vehicles = null;

    public LoginFastCarResponse() {
    }

    public CountryConfigResponse getCountryConfig() {
        return countryConfig;
    }

    public DriverConfigResponse getDriverConfig() {
        return driverConfig;
    }

    public DriverInfoResponse getDriverInfo() {
        return driverInfo;
    }

    public List<VehicleResponse> getVehicles() {
        return vehicles;
    }
}
