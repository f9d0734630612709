package vn.galvevik.model;

import com.google.gson.annotations.SerializedName;

/**
 * Where the server places a mobile number, before the driver has logged in. The values are kept
 * as text, as the data store saves them.
 */
public class LatLngResponse {
    @SerializedName("latitude")
    public String latitude;
    @SerializedName("longitude")
    public String longitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
