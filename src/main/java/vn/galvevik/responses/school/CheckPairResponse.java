/*
 * Describes one check-in or check-out record as Gson decodes it: ids, who created it and when,
 * pass code and pair name, seat, stop and journey, verification details, a location, a path, type
 * and label, and the users involved. DetailJourneyResponse holds lists of it for both directions,
 * so fields that one direction does not send stay null, zero or false. Getters only return the
 * public fields, and there is no setter.
 */
package vn.galvevik.responses.school;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckPairResponse implements Serializable {
    @SerializedName("_id")
    public String _id;
    /**
     * created_at, updated_at and verified_at stay as the server's strings; nothing here parses or
     * checks their format.
     */
    @SerializedName("created_at")
    public String created_at;
    @SerializedName("created_by")
    public String created_by;
    @SerializedName("pass_code")
    public String pass_code;
    @SerializedName("pair_name")
    public String pair_name;
    /**
     * An absent seat key leaves 0, which reads the same as a seat numbered 0.
     */
    @SerializedName("seat")
    public int seat;
    @SerializedName("student_id")
    public String student_id;
    @SerializedName("stop_id")
    public String stop_id;
    @SerializedName("updated_at")
    public String updated_at;
    @SerializedName("verification_method")
    public String verification_method;
    @SerializedName("verified_at")
    public String verified_at;
    @SerializedName("verification_input_type")
    public String verification_input_type;
    /**
     * is_verified, passed and nearby default to false when their keys are missing, so a missing
     * flag looks like a negative answer.
     */
    @SerializedName("is_verified")
    public boolean is_verified;
    @SerializedName("user_info")
    public UserResponse user_info;
    @SerializedName("journey_id")
    public String journey_id;
    @SerializedName("location")
    public LocationResponse locationResponse;
    @SerializedName("path")
    public String path;
    @SerializedName("type")
    public String type;
    @SerializedName("label")
    public String label;
    @SerializedName("passed")
    public boolean passed;
    @SerializedName("nearby")
    public boolean nearby;
    /**
     * userFrom and userTo take their JSON keys from the annotation, so renaming these fields keeps
     * the JSON mapping but changes Java's serialized form.
     */
    @SerializedName("user_from")
    public UserResponse userFrom;
    @SerializedName("user_to")
    public UserResponse userTo;

    public String getCreated_at() {
        return created_at;
    }

    public String getCreated_by() {
        return created_by;
    }

    public String getJourney_id() {
        return journey_id;
    }

    public String getLabel() {
        return label;
    }

    public LocationResponse getLocationResponse() {
        return locationResponse;
    }

    public String getPair_name() {
        return pair_name;
    }

    public String getPass_code() {
        return pass_code;
    }

    public String getPath() {
        return path;
    }

    public int getSeat() {
        return seat;
    }

    public String getStop_id() {
        return stop_id;
    }

    public String getStudent_id() {
        return student_id;
    }

    public String getType() {
        return type;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public UserResponse getUserFrom() {
        return userFrom;
    }

    public UserResponse getUserTo() {
        return userTo;
    }

    public UserResponse getUser_info() {
        return user_info;
    }

    public String getVerification_input_type() {
        return verification_input_type;
    }

    public String getVerification_method() {
        return verification_method;
    }

    public String getVerified_at() {
        return verified_at;
    }

    public String get_id() {
        return _id;
    }

    public boolean isIs_verified() {
        return is_verified;
    }

    public boolean isNearby() {
        return nearby;
    }

    public boolean isPassed() {
        return passed;
    }
}
