/*
 * Declares the two generic calls GlobalApi uses: a GET and a POST to a caller-supplied full URL,
 * each with an Authorization header and a query map. Retrofit skips the header when auth is null.
 */
package vn.galvevik.networkglobal;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import vn.galvevik.model.CloudResponseBody;

public interface GlobalApiService {
    @GET
    Call<CloudResponseBody> requestGet(@Url String url, @Header("Authorization") String auth, @QueryMap Map<String, String> param);

    @POST
    Call<CloudResponseBody> requestPost(@Url String url, @Header("Authorization") String auth, @QueryMap Map<String, String> query, @Body RequestBody body);
}
