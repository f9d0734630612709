/*
 * Gson-mapped profile whose id, name and email come from the JSON keys named in SerializedName;
 * the getters only return the fields.
 */
package vn.galvevik.common.object;

import com.google.gson.annotations.SerializedName;

/**
 * The Facebook profile (id, name) the account link reads.
 */
public class FaceUser {
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("email")
    public String email;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
