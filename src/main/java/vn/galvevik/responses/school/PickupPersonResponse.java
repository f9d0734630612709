package vn.galvevik.responses.school;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The person who takes the student at the arrival stop.
 */
public class PickupPersonResponse implements Serializable {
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
