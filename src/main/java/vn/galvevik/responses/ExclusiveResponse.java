/*
 * Gson target for exclusive-zone data, with all four fields kept as strings as sent, including the
 * zone id. CurrentStatusOnTripResponse holds one under the exclusiveData key.
 */
package vn.galvevik.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExclusiveResponse implements Serializable {

    @SerializedName("exZoneName")
    public
    String exZoneName;
    @SerializedName("exZoneId")
    public
    String exZoneId;
    @SerializedName("zoneStatus")
    public
    String zoneStatus;
    @SerializedName("sectionKey")
    public
    String sectionKey;

    public String getExZoneId() {
        return exZoneId;
    }

    public String getExZoneName() {
        return exZoneName;
    }

    public String getSectionKey() {
        return sectionKey;
    }

    public String getZoneStatus() {
        return zoneStatus;
    }
}
