/*
 * Holds one user as decoded by Gson, shared by attendance pairs and check records: two id fields,
 * a check-in flag, type, name and full name, status, phone, usm id, and optional arrival and
 * departure points. Getters only return the public fields.
 */
package vn.galvevik.responses.school;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserResponse implements Serializable {
    /**
     * user_id and _id come from separate JSON keys and are never reconciled, so callers must pick
     * the one their data fills.
     */
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("_id")
    public String _id;
    @SerializedName("checkin_verified")
    public boolean checkin_verified;
    @SerializedName("type")
    public String type;
    @SerializedName("name")
    public String name;
    /**
     * Here status is a string, whereas StudentsResponse keeps a boolean status.
     */
    @SerializedName("status")
    public String status;
    @SerializedName("phone")
    public String phone;
    @SerializedName("full_name")
    public String full_name;
    @SerializedName("usm_id")
    public String usm_id;
    @SerializedName("arrival")
    public ArrivalResponse arrivalResponse;
    @SerializedName("departure")
    public DepartureResponse departureResponse;

    public ArrivalResponse getArrivalResponse() {
        return arrivalResponse;
    }

    public DepartureResponse getDepartureResponse() {
        return departureResponse;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsm_id() {
        return usm_id;
    }

    public String get_id() {
        return _id;
    }

    public boolean isCheckin_verified() {
        return checkin_verified;
    }
}
