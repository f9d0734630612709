/*
 * Holds a total balance, a note and a history list that Gson parses element by element into
 * WithDrawResponse objects from the JSON key history.
 */
package vn.galvevik.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import vn.galvevik.common.object.WithDrawResponse;

public class WithDrawDataResponse implements Serializable {
    @SerializedName("totalBalance")
    public long totalBalance;

    @SerializedName("note")
    public String note;

    /**
     * Stays null when history is missing from the JSON.
     */
    @SerializedName("history")
    public List<WithDrawResponse> listWithDrawResponse;

    public List<WithDrawResponse> getListWithDrawResponse() {
        return listWithDrawResponse;
    }

    public String getNote() {
        return note;
    }

    public long getTotalBalance() {
        return totalBalance;
    }
}
