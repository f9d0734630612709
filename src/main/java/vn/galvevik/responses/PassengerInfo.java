/*
 * Holds one passenger's record as Gson maps it, each field filled from the JSON key named in its
 * @SerializedName. A key missing from the JSON leaves the ints at 0 and the strings null. Only
 * four fields have setters, but every field is public and can be assigned directly.
 */
package vn.galvevik.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PassengerInfo implements Serializable {

    @SerializedName("passengerId")
    public int passengerId;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("mobileFull")
    public String mobileFull;

    @SerializedName("name")
    public String name;

    @SerializedName("avatarUrl")
    public String avatarUrl;

    @SerializedName("voiceId")
    public String voiceId;

    @SerializedName("milatroEnabled")
    public int milatroEnabled;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobileFull() {
        return mobileFull;
    }

    public String getName() {
        return name;
    }

    public int getPassengerId() {
        return passengerId;
    }

    public int getMilatroEnabled() {
        return milatroEnabled;
    }

    public String getVoiceId() {
        return voiceId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileFull(String mobileFull) {
        this.mobileFull = mobileFull;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Takes a boxed Integer and auto-unboxes it into the int field, so passing null throws
     * NullPointerException.
     */
    public void setPassengerId(Integer passengerId) {
        this.passengerId = passengerId;
    }

    /**
     * The text leaves out mobileFull and wraps milatroEnabled in quotes although it is an int; for
     * example, passengerId=7 with milatroEnabled=1 prints PassengerInfo{passengerId=7, ...,
     * milatroEnabled='1'}.
     */
    @Override
    public String toString() {
        return "PassengerInfo{" +
                "passengerId=" + passengerId +
                ", mobile='" + mobile + '\'' +
                ", name='" + name + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", voiceId='" + voiceId + '\'' +
                ", milatroEnabled='" + milatroEnabled + '\'' +
                '}';
    }
}
