package vn.galvevik.common.object;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

/**
 * A pick-up point of DRIVER_GET_LIST_PICKUP_POINT. Only ACTIVE points are drawn on the map.
 */
public class PickupPoint {
    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("status")
    public String status;

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    /**
     * null when the point has no usable coordinates (both 0).
     */
    public LatLng getLatLng() {
        if (latitude == 0 && longitude == 0) {
            return null;
        }
        return new LatLng(latitude, longitude);
    }
}
