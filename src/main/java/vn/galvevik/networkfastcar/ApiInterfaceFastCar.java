/*
 * Declares a Retrofit service in which every method is a POST to a URL the caller passes in full,
 * with a prebuilt OkHttp RequestBody as the payload. Endpoint paths and JSON shapes therefore live
 * with the callers, not here. Every method except getPriority returns a Call wrapping the shared
 * CloudResponseBody envelope, while getPriority decodes straight into Priority. A returned Call
 * does nothing until the caller executes or enqueues it.
 */
package vn.galvevik.networkfastcar;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import vn.galvevik.model.CloudResponseBody;
import vn.galvevik.model.Priority;

/**
 * Retrofit builds the implementation from this interface at runtime. The method names only label
 * the calls, because the url argument alone fixes the target.
 */
public interface ApiInterfaceFastCar {
    @POST
    Call<CloudResponseBody> post(@Url String url, @Body RequestBody body);

    @POST
    Call<CloudResponseBody> getBroadcastingScheduleTrip(@Url String url, @Body RequestBody body);

    @POST
    Call<CloudResponseBody> getAcceptedScheduleTrip(@Url String url, @Body RequestBody body);


    @POST
    Call<CloudResponseBody> getOnlineTime(@Url String url, @Body RequestBody body);

    @POST
    Call<CloudResponseBody> acceptScheduleTrip(@Url String url, @Body RequestBody body);

    @POST
    Call<CloudResponseBody> startScheduleTrip(@Url String url, @Body RequestBody body);


    @POST
    Call<CloudResponseBody> getSystemConfig(@Url String url, @Body RequestBody body);

    @POST
    Call<CloudResponseBody> skipScheduleTrip(@Url String url, @Body RequestBody body);

    @POST
    Call<CloudResponseBody> getWallet(@Url String url, @Body RequestBody body);

    @POST
    Call<CloudResponseBody> cancelRequestCar(@Url String url, @Body RequestBody body);

    @POST
    Call<CloudResponseBody> loginOk(@Url String url, @Body RequestBody body);

    @POST
    Call<CloudResponseBody> skipRequestCar(@Url String url, @Body RequestBody body);

    /**
     * Unlike its siblings, this reply is converted directly into Priority, so the caller gets no
     * result flag, code or message from the envelope.
     */
    @POST
    Call<Priority> getPriority(@Url String url, @Body RequestBody body);

    @POST
    Call<CloudResponseBody> verifyCheckIn(@Url String url, @Body RequestBody body);

    @POST
    Call<CloudResponseBody> onTrip(@Url String url, @Body RequestBody body);

    @POST
    Call<CloudResponseBody> driverArrived(@Url String url, @Body RequestBody body);

    @POST
    Call<CloudResponseBody> acceptJourney(@Url String url, @Body RequestBody body);

    @POST
    Call<CloudResponseBody> updateJourney(@Url String url, @Body RequestBody body);

    @POST
    Call<CloudResponseBody> fs4JourneyOfDriver(@Url String url, @Body RequestBody body);

    @POST
    Call<CloudResponseBody> fs4GetInfo(@Url String url );

    @POST
    Call<CloudResponseBody> callBackRequestInfo(@Url String url, @Body RequestBody body);

    @POST
    Call<CloudResponseBody> fs4GetScheduleTrip(@Url String url, @Body RequestBody body);

    @POST
    Call<CloudResponseBody> changePassword(@Url String url, @Body RequestBody body);

    @POST
    Call<CloudResponseBody> logOutDriver(@Url String url, @Body RequestBody body);

    @POST
    Call<CloudResponseBody> getHomeNewsInfoDriver(@Url String url, @Body RequestBody body);

    @POST
    Call<CloudResponseBody> getNewsPopupDriver(@Url String url, @Body RequestBody body);

    @POST
    Call<CloudResponseBody> updateConfig(@Url String url, @Body RequestBody body);
}
