/*
 * Gson target for a set of per-feature int values keyed by snake_case JSON names. It has no
 * getters, so callers read the public fields directly.
 */
package vn.galvevik.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeatureResponse implements Serializable {
    /**
     * SerializedName maps each snake_case key onto a camelCase field, and a key missing from the
     * JSON leaves its field at 0.
     */
    @SerializedName("deposite_momo")
    public int depositeMomo;
    @SerializedName("wallet_account_sytario")
    public int walletAccountSytario;
    @SerializedName("bank_account")
    public int bankAccount;
    @SerializedName("terms_of_service")
    public int termsOfService;
    @SerializedName("driver_toll")
    public int driverToll;
    @SerializedName("driver_handbook")
    public int driverHandbook;
    @SerializedName("user_manual")
    public int userManual;
    @SerializedName("support_complain")
    public int supportComplain;
    @SerializedName("sytario_music")
    public int sytarioMusic;
    @SerializedName("driver_point")
    public int driverPoint;
    @SerializedName("vehicle_service_type")
    public int vehicleServiceType;
    /**
     * The field name drops the service_ prefix of its key, so match server JSON by key rather than
     * by field name.
     */
    @SerializedName("service_auto_insurance")
    public int autoInsurance;
    @SerializedName("loan_assistance")
    public int loanAssistance;
    @SerializedName("change_avatar")
    public int changeAvatar;
    @SerializedName("statistics_receiving")
    public int statisticsReceiving;
    @SerializedName("statistics_miss_request")
    public int statisticsMissRequest;
    @SerializedName("ride_history")
    public int rideHistory;
    @SerializedName("connect_facebook")
    public int connectFacebook;

    public FeatureResponse() {
    }
}
