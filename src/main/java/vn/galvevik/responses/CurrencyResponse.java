/*
 * Gson target describing how amounts are shown: a count of fraction digits, a rounding setting and
 * a unit string.
 */
package vn.galvevik.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CurrencyResponse implements Serializable {
    /**
     * A primitive int, so it reads as 0 when the key is missing.
     */
    @SerializedName("fractionDigits")
    public int fractionDigits;
    @SerializedName("round")
    public String round;
    @SerializedName("unit")
    public String unit;

    public CurrencyResponse() {
    }

    public int getFractionDigits() {
        return fractionDigits;
    }

    public String getRound() {
        return round;
    }

    public String getUnit() {
        return unit;
    }
}
