/*
 * Retrofit interface with a single POST call; the caller supplies both the full URL and the body,
 * and the reply is parsed into a CloudResponseBody.
 */
package vn.galvevik.network;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import vn.galvevik.model.CloudResponseBody;

public interface ApiFastCarInterface {
    @POST()
    Call<CloudResponseBody> getDiverInfo(@Url String url, @Body RequestBody requestBody);
}
