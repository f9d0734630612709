/*
 * Holds one student on a journey as decoded by Gson: user id, password string, seat, fee,
 * departure and arrival points, and attendance pairs, plus a status flag that setStatus changes.
 */
package vn.galvevik.responses.school;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StudentsResponse implements Serializable {
    @SerializedName("user_id")
    public String user_id;
    @SerializedName("password")
    public String password;
    @SerializedName("seat")
    public int seat;
    @SerializedName("bill_fee")
    public long bill_fee;
    @SerializedName("departure")
    public DepartureResponse departureResponse;
    @SerializedName("arrival")
    public ArrivalResponse arrivalResponse;
    @SerializedName("rte_atdn_pairs")
    public List<AtdnPairsResponse> atdnPairsResponses;
    /**
     * The only field with a setter; it has no annotation, so Gson still fills it from a JSON key
     * named status if one is sent, and otherwise it keeps false.
     */
    public boolean status = false;

    public ArrivalResponse getArrivalResponse() {
        return arrivalResponse;
    }

    public List<AtdnPairsResponse> getAtdnPairsResponses() {
        return atdnPairsResponses;
    }

    public long getBill_fee() {
        return bill_fee;
    }

    public DepartureResponse getDepartureResponse() {
        return departureResponse;
    }

    public String getPassword() {
        return password;
    }

    public int getSeat() {
        return seat;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
