/*
 * Holds a user profile decoded by Gson: ids, name, contact details, birthday, gender, type, driver
 * id and the fields iat, exp, sub and iss. Each getter only returns its public field.
 */
package vn.galvevik.responses.school;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JourneyInfoResponse implements Serializable {
    @SerializedName("usm_id")
    public String usm_id;
    @SerializedName("address")
    public String address;
    /**
     * The JSON key is camelCase birthDay, unlike the snake_case keys around it, and the value
     * stays an unparsed string.
     */
    @SerializedName("birthDay")
    public String birthDay;
    /**
     * iat, exp, sub and iss reuse the registered JWT claim names; the class only stores them and
     * checks no expiry against exp.
     */
    @SerializedName("iat")
    public long iat;
    @SerializedName("type")
    public String type;
    @SerializedName("exp")
    public long exp;
    @SerializedName("email")
    public String email;
    @SerializedName("sub")
    public String sub;
    /**
     * Missing numeric keys such as user_sytario_id, iat and exp leave 0.
     */
    @SerializedName("user_sytario_id")
    public long user_sytario_id;
    @SerializedName("full_name")
    public String full_name;
    @SerializedName("iss")
    public String iss;
    @SerializedName("gender")
    public String gender;
    /**
     * Held in an int, so a JSON number outside int range makes Gson fail the whole parse.
     * user_sytario_id is a long.
     */
    @SerializedName("driver_id")
    public int driver_id;
    @SerializedName("user_name")
    public String user_name;
    @SerializedName("phone")
    public String phone;

    public String getAddress() {
        return address;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public int getDriver_id() {
        return driver_id;
    }

    public String getEmail() {
        return email;
    }

    public long getExp() {
        return exp;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getGender() {
        return gender;
    }

    public long getIat() {
        return iat;
    }

    public String getIss() {
        return iss;
    }

    public String getPhone() {
        return phone;
    }

    public String getSub() {
        return sub;
    }

    public String getType() {
        return type;
    }

    public long getUser_sytario_id() {
        return user_sytario_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUsm_id() {
        return usm_id;
    }
}
