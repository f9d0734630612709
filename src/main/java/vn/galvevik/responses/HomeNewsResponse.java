/*
 * Gson target that unwraps the JSON data array into a list of NewsResponse, which stays null when
 * data is absent.
 */
package vn.galvevik.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeNewsResponse implements Serializable {
    @SerializedName("data")
    public List<NewsResponse> listNewsResponse;

    public HomeNewsResponse() {
    }

    public List<NewsResponse> getListNewsResponse() {
        return listNewsResponse;
    }
}
