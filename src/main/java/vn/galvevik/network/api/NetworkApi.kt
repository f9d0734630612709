/*
 * Declares a Retrofit endpoint that posts a request body and returns driver info as an RxJava
 * Single.
 */
package vn.galvevik.network.api

import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url
import vn.galvevik.model.DriverInfoResponse

interface NetworkApi {
    /**
     * No fixed path; callers pass the full address as url.
     */
    @POST
    fun getDriverInfo(@Url url: String, @Header("Authorization") token : String, @Body body: RequestBody): Single<DriverInfoResponse>
}
