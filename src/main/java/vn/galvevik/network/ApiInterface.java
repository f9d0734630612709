/*
 * Retrofit interface that declares the app's HTTP calls to its cloud services. Each method takes
 * the target address as an @Url argument instead of a fixed path, so one interface can reach
 * whatever endpoint the caller has looked up. Most calls POST a caller-built RequestBody and parse
 * the reply into a model type through the converter of whichever Retrofit instance creates the
 * proxy. The two upload methods instead send multipart form parts. Nothing here holds state; calls
 * only run once the returned Call is executed or enqueued.
 */
package vn.galvevik.network;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import vn.galvevik.model.ActionServer;
import vn.galvevik.model.AppEndpoint;
import vn.galvevik.model.BaseResponse;
import vn.galvevik.model.CloudResponseBody;
import vn.galvevik.model.ConfirmReceive;
import vn.galvevik.model.ImageUploadResponse;
import vn.galvevik.model.KinesisResponse;
import vn.galvevik.model.Priority;

public interface ApiInterface {

    /**
     * Returns the raw ResponseBody without conversion, so the caller must read and close it.
     */
    @GET()
    Call<ResponseBody> get(@Url String url);

    @POST()
    Call<AppEndpoint> getAppEndpoint(@Url String endpoint, @Body RequestBody requestBody);

    @POST()
    Call<CloudResponseBody> onAfterTrip(@Url String endpoint, @Body RequestBody requestBody);

    /**
     * Sends a POST with no body; only the URL carries the request.
     */
    @POST()
    Call<CloudResponseBody> logout(@Url String url);

    @POST()
    Call<CloudResponseBody> initSession(@Url String url, @Body RequestBody requestBody);

    @POST()
    Call<CloudResponseBody> loginOk(@Url String url, @Body RequestBody requestBody);

    @POST()
    Call<CloudResponseBody> loginFastCar(@Url String url, @Body RequestBody requestBody);
    @POST()
    Call<CloudResponseBody> getCallMilatroToken(@Url String url, @Body RequestBody requestBody);
    @POST()
    Call<CloudResponseBody> fastPapaLogin(@Url String url, @Body RequestBody requestBody);

    @POST()
    Call<CloudResponseBody> cancelRequestCar(@Url String url, @Body RequestBody requestBody);

    @POST()
    Call<CloudResponseBody> loginGlobal(@Url String url, @Body RequestBody requestBody);
    @POST()
    Call<CloudResponseBody> updateFirebase(@Url String url, @Body RequestBody requestBody);


    /**
     * Each element of the list becomes its own form part, so several images can go in one request;
     * an empty list sends a multipart request with no parts.
     */
    @Multipart
    @POST()
    Call<ImageUploadResponse> uploadImage(@Url String url, @Part ArrayList<MultipartBody.Part> imageParts);

    /**
     * The map entries are sent as URL query parameters rather than form parts, so they appear in
     * the request URL next to the image parts.
     */
    @Multipart
    @POST()
    Call<ImageUploadResponse> uploadImageWithBody(@Url String url, @QueryMap HashMap<String, String> data, @Part ArrayList<MultipartBody.Part> imageParts);

    /**
     * Like logout, this POST has no body and relies on the URL alone.
     */
    @POST()
    Call<CloudResponseBody> loginFastSchool(@Url String url);

    @POST()
    Call<CloudResponseBody> getOnlineTime (@Url String url, @Body RequestBody requestBody);

    /**
     * The reply is parsed as a BaseResponse with a String type argument, so the converter needs
     * the full generic type from this signature.
     */
    @POST()
    Call<BaseResponse<String>> skipJourney(@Url String url, @Body RequestBody body);

    /**
     * Parsed into KinesisResponse rather than the shared CloudResponseBody wrapper.
     */
    @POST()
    Call<KinesisResponse> getKinesisTrackingData(@Url String url, @Body RequestBody requestBody);

    @POST()
    Call<CloudResponseBody> getLatAndLng(@Url String url, @Body RequestBody requestBody);

    @POST()
    Call<CloudResponseBody> getNewsDriver(@Url String url, @Body RequestBody requestBody);

    @POST()
    Call<CloudResponseBody> getNewsPopupDriver(@Url String url, @Body RequestBody requestBody);

    @POST()
    Call<CloudResponseBody> getEndpointKisnesis(@Url String url, @Body RequestBody requestBody);

    @POST()
    Call<CloudResponseBody> acceptJourney(@Url String url, @Body RequestBody body);

    /**
     * Returns an ActionServer model, and the Priority and ConfirmReceive calls below likewise each
     * have a dedicated reply type.
     */
    @POST()
    Call<ActionServer> actionFromServer(@Url String url, @Body RequestBody requestBody);
    @POST()
    Call<CloudResponseBody> getCurrentStatus(@Url String url, @Body RequestBody requestBody);
    @POST()
    Call<Priority> getPriority(@Url String url, @Body RequestBody requestBody);
    @POST()
    Call<Priority> savePriority(@Url String url, @Body RequestBody requestBody);
    @POST()
    Call<ConfirmReceive> confirmReceive(@Url String url, @Body RequestBody requestBody);
}
