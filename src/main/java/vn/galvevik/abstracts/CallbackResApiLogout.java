package vn.galvevik.abstracts;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.galvevik.model.CloudResponseBody;

/**
 * Callback of the logout call. A 2xx reply with result true reaches onSuccess with "data" (an
 * empty object when the server sent none); a 2xx reply without a body reaches onSuccess with null.
 * Everything else, transport failures included (code 0), reaches onFailure with the code: the
 * server's code for result false, else the HTTP status.
 */
public abstract class CallbackResApiLogout implements Callback<CloudResponseBody> {
    public Context context;

    public CallbackResApiLogout(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(JsonElement data);

    public abstract void onFailure(int code);

    @Override
    public void onResponse(Call<CloudResponseBody> call, Response<CloudResponseBody> response) {
        CloudResponseBody body = response.body();
        if (!response.isSuccessful()) {
            onFailure(response.code());
        } else if (body == null) {
            onSuccess(null);
        } else if (body.isResult()) {
            onSuccess(body.getData() != null ? body.getData() : new JsonObject());
        } else {
            onFailure(body.getCode());
        }
    }

    @Override
    public void onFailure(Call<CloudResponseBody> call, Throwable t) {
        onFailure(0);
    }
}
