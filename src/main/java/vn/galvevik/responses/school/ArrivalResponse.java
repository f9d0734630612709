/*
 * Holds one arrival point decoded by Gson: an address, coordinates and place key, a time given
 * both as text and as a number, a hub flag and a nested pickup person, each returned unchanged by
 * its getter.
 */
package vn.galvevik.responses.school;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ArrivalResponse implements Serializable {
    @SerializedName("address")
    public String address;
    /**
     * Missing lat or lng keys leave 0.0, so an absent coordinate cannot be told apart from a real
     * zero.
     */
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
    @SerializedName("place_id")
    public String place_id;
    @SerializedName("pickup_person")
    public PickupPersonResponse pickupPersonResponse;
    @SerializedName("time")
    public String time;
    /**
     * Kept in a double, unlike the long used for the same key in DepartureResponse, so a
     * fractional value parses here.
     */
    @SerializedName("time_in_millis")
    public double time_in_millis;
    @SerializedName("is_hub")
    public boolean is_hub;

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public PickupPersonResponse getPickupPersonResponse() {
        return pickupPersonResponse;
    }

    public String getPlace_id() {
        return place_id;
    }

    public String getTime() {
        return time;
    }

    public double getTime_in_millis() {
        return time_in_millis;
    }

    public boolean isIs_hub() {
        return is_hub;
    }
}
