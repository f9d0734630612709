/*
 * Gson-mapped entry of the details list in OnlineTimeDataResponse. It holds a name, an
 * adminLocation string and an integer time read from the matching JSON keys, and the getters
 * return them unchanged.
 */
package vn.galvevik.responses.special;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OnlineTimeResponse implements Serializable {

    @SerializedName("name")
    public String name;
    @SerializedName("adminLocation")
    public String adminLocation;
    @SerializedName("time")
    public int time;


    public String getAdminLocation() {
        return adminLocation;
    }

    public String getName() {
        return name;
    }

    public int getTime() {
        return time;
    }
}
