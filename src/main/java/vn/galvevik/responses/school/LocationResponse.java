package vn.galvevik.responses.school;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The stop of a check-in or check-out pair: where and when, and the phone of the person there.
 */
public class LocationResponse implements Serializable {
    @SerializedName("address")
    public String address;
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
    @SerializedName("place_id")
    public String place_id;
    @SerializedName("time")
    public String time;
    @SerializedName("phone")
    public String phone;

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getPlace_id() {
        return place_id;
    }

    public String getTime() {
        return time;
    }

    public String getPhone() {
        return phone;
    }
}
