/*
 * Carries one attendance pair decoded by Gson: a pass code, pattern and stop point as raw strings,
 * the users on its left and right sides, and how it is verified; getters only return the public
 * fields.
 */
package vn.galvevik.responses.school;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AtdnPairsResponse implements Serializable {
    @SerializedName("pass_code")
    public String pass_code;
    @SerializedName("pattern")
    public String pattern;
    @SerializedName("stop_point")
    public String stop_point;
    /**
     * The Java names differ from the JSON keys; the annotation, not the field name, fixes the key
     * Gson reads.
     */
    @SerializedName("user_left")
    public UserResponse userLeftResponse;
    @SerializedName("user_right")
    public UserResponse userRightResponse;
    @SerializedName("verification_method")
    public String verification_method;

    public String getPass_code() {
        return pass_code;
    }

    public String getPattern() {
        return pattern;
    }

    public String getStop_point() {
        return stop_point;
    }

    public UserResponse getUserLeftResponse() {
        return userLeftResponse;
    }

    public UserResponse getUserRightResponse() {
        return userRightResponse;
    }

    public String getVerification_method() {
        return verification_method;
    }
}
