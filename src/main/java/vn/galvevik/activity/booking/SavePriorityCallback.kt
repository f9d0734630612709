/*
 * Retrofit callback used for the fire-and-forget preference save: a reply is ignored and a network
 * or parse failure only prints its stack trace.
 */
package vn.galvevik.activity.booking

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import vn.galvevik.model.Priority

class SavePriorityCallback : Callback<Priority> {
    override fun onResponse(call: Call<Priority>, response: Response<Priority>) {

    }

    override fun onFailure(call: Call<Priority>, t: Throwable) {
        t.printStackTrace()
    }

}
