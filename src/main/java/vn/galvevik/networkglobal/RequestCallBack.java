/*
 * Receives GlobalApi outcomes, where onFailure(0, null) means no usable server envelope arrived.
 */
package vn.galvevik.networkglobal;

import retrofit2.Response;

import vn.galvevik.model.CloudResponseBody;

public interface RequestCallBack {
    void onSuccessful(Response<CloudResponseBody> response);

    void onFailure(int error, String err);
}
