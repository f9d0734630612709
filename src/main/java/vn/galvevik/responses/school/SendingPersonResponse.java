package vn.galvevik.responses.school;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The person who hands the student over at the departure stop.
 */
public class SendingPersonResponse implements Serializable {
    @SerializedName("name")
    public String name;
    @SerializedName("phone")
    public String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
