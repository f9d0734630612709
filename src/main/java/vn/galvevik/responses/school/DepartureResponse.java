/*
 * Holds one departure point decoded by Gson: address, coordinates, place key, time as text and as
 * a number, a hub flag and the sending person. The numeric time is exposed only in formatted form.
 */
package vn.galvevik.responses.school;

import com.google.gson.annotations.SerializedName;
import com.ps.mpos.lib.util.Utils;

import java.io.Serializable;

public class DepartureResponse implements Serializable {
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
    /**
     * A long, so a JSON value with a fractional part fails the parse; ArrivalResponse keeps the
     * same key in a double.
     */
    @SerializedName("time_in_millis")
    public long time_in_millis;
    @SerializedName("is_hub")
    public boolean is_hub;
    @SerializedName("sending_person")
    public SendingPersonResponse sendingPersonResponse;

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

    public SendingPersonResponse getSendingPersonResponse() {
        return sendingPersonResponse;
    }

    public String getTime() {
        return time;
    }

    /**
     * Returns a String, not the stored long: it hands the number and the pattern to
     * Utils.convertTimestamp and gives back that result.
     */
    public String getTime_in_millis() {
        return Utils.convertTimestamp(time_in_millis, "dd MMM, yyyy | HH:mm");
    }

    public boolean isIs_hub() {
        return is_hub;
    }
}
