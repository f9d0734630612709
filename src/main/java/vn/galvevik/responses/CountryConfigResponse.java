/*
 * Gson target for per-country settings: an identifier, currency rules, feature switches, a hotline
 * and a location update time, each read from the JSON key of the same name.
 */
package vn.galvevik.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CountryConfigResponse implements Serializable {
    @SerializedName("cid")
    public String cid;
    @SerializedName("currency")
    public CurrencyResponse currency;
    @SerializedName("feature")
    public FeatureResponse feature;
    @SerializedName("hotline")
    public String hotline;
    /**
     * Kept as the raw string as sent, and any conversion to a number is left to the caller.
     */
    @SerializedName("timeUpdateLocation")
    public String timeUpdateLocation;

    public CountryConfigResponse() {
    }

    public String getCid() {
        return cid;
    }

    public CurrencyResponse getCurrency() {
        return currency;
    }

    public FeatureResponse getFeature() {
        return feature;
    }

    public String getHotline() {
        return hotline;
    }

    public String getTimeUpdateLocation() {
        return timeUpdateLocation;
    }
}
