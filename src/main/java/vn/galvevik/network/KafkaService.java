/*
 * Retrofit interface with one generic POST that sends any body to any URL and returns the raw
 * response.
 */
package vn.galvevik.network;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface KafkaService {

    @POST()
    Call<ResponseBody> post(@Url String url, @Body RequestBody body);
}
