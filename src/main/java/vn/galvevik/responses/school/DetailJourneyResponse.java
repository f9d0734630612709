/*
 * Holds the full detail of one journey as Gson decodes it: state and status, fare and promotion
 * figures, revenue, and lists of check-in pairs, check-out pairs, requests and students. The
 * nested types carry the per-item data; this class only groups them and returns each field through
 * a getter.
 */
package vn.galvevik.responses.school;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DetailJourneyResponse implements Serializable {

    @SerializedName("journey_id")
    public String journey_id;
    @SerializedName("atdn_state")
    public String atdn_state;
    /**
     * Both pair lists use CheckPairResponse; a missing key leaves the list null rather than empty,
     * so callers that iterate it must check for null first.
     */
    @SerializedName("checkin_pairs")
    public List<CheckPairResponse> checkInPair;
    @SerializedName("checkout_pairs")
    public List<CheckPairResponse> checkOutPair;
    @SerializedName("fare_method")
    public String fare_method;
    @SerializedName("promotion_code")
    public String promotion_code;
    /**
     * Amounts are longs, so a fractional JSON value fails the whole parse, and a missing key reads
     * as 0.
     */
    @SerializedName("promotion_value")
    public long promotion_value;
    @SerializedName("pti_insurance")
    public long pti_insurance;
    @SerializedName("requests")
    public List<RequestResponse> requestResponse;
    @SerializedName("revenue")
    public long revenue;
    @SerializedName("status")
    public String status;
    @SerializedName("students")
    public List<StudentsResponse> studentsResponses;

    public String getAtdn_state() {
        return atdn_state;
    }

    public List<CheckPairResponse> getCheckInPair() {
        return checkInPair;
    }

    public List<CheckPairResponse> getCheckOutPair() {
        return checkOutPair;
    }

    public String getFare_method() {
        return fare_method;
    }

    public String getJourney_id() {
        return journey_id;
    }

    public String getPromotion_code() {
        return promotion_code;
    }

    public long getPromotion_value() {
        return promotion_value;
    }

    public long getPti_insurance() {
        return pti_insurance;
    }

    public List<RequestResponse> getRequestResponse() {
        return requestResponse;
    }

    public long getRevenue() {
        return revenue;
    }

    public String getStatus() {
        return status;
    }

    public List<StudentsResponse> getStudentsResponses() {
        return studentsResponses;
    }
}
