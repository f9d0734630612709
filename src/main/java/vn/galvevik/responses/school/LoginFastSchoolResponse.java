/*
 * Wraps the one token string Gson reads from the key token; it stays null when that key is
 * missing.
 */
package vn.galvevik.responses.school;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginFastSchoolResponse implements Serializable {
    @SerializedName("token")
    public String token;

    public String getToken() {
        return token;
    }
}
