/*
 * Holds one scheduled journey as decoded by Gson: fare method, operation code, journey id,
 * promotion and revenue figures, student count, numeric arrive and depart times, and nested
 * arrival and departure points. Each getter returns its field unchanged, and the nested objects
 * are null when their keys are absent.
 */
package vn.galvevik.responses.school;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SchoolScheduleResponse implements Serializable {
    @SerializedName("fare_method")
    public String fare_method;
    /**
     * arrive_time and depart_time come back as raw longs; unlike
     * DepartureResponse.getTime_in_millis, these getters do no formatting.
     */
    @SerializedName("arrive_time")
    public long arrive_time;
    @SerializedName("depart_time")
    public long depart_time;
    @SerializedName("operation_code")
    public String operation_code;
    @SerializedName("journey_id")
    public String journey_id;
    @SerializedName("promotion_code")
    public String promotion_code;
    @SerializedName("promotion_value")
    public long promotion_value;
    @SerializedName("pti_insurance")
    public long pti_insurance;
    @SerializedName("revenue")
    public long revenue;
    /**
     * student_number is a count sent by the server; no list of students sits in this class to
     * check it against.
     */
    @SerializedName("student_number")
    public int student_number;
    @SerializedName("arrival")
    public ArrivalResponse arrivalResponse;
    @SerializedName("departure")
    public DepartureResponse departureResponse;

    public ArrivalResponse getArrivalResponse() {
        return arrivalResponse;
    }

    public long getArrive_time() {
        return arrive_time;
    }

    public long getDepart_time() {
        return depart_time;
    }

    public DepartureResponse getDepartureResponse() {
        return departureResponse;
    }

    public String getFare_method() {
        return fare_method;
    }

    public String getJourney_id() {
        return journey_id;
    }

    public String getOperation_code() {
        return operation_code;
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

    public long getRevenue() {
        return revenue;
    }

    public int getStudent_number() {
        return student_number;
    }
}
