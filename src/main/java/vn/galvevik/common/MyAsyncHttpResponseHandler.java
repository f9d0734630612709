/*
 * Base handler for asynchronous HTTP calls. On success it logs the body and looks for an "error"
 * object, which it passes to JsonParser. It then always hands the raw response to the subclass's
 * onSuccessOk. onFailure does nothing. reLoginByTimeout closes the shared BaseAmqp connection,
 * flags a timeout on the application and restarts at the login screen.
 */
package vn.galvevik.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ps.mpos.lib.util.Utils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.MyApplication;
import vn.ixbevo.activity.LoginNewActivity;

public abstract class MyAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
	public String tag = this.getClass().getName();
	public Context context;
	/**
	 * reLoginByTimeout casts this context to Activity, so it needs an Activity context.
	 */
	public MyAsyncHttpResponseHandler(Context context) {
		this.context=context;
		new DataStoreApp(context);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		Utils.LOGD(tag,"MyAsyncHttpResponseHandler, response: "+new String(responseBody));
		try {
			// Any parse failure, such as a body that is not JSON, is caught and printed so
			// onSuccessOk still runs.
			JSONObject obj = new JSONObject(new String(responseBody));
			if (obj.has("error")) {
				JsonParser.getDataJson(obj.getJSONObject("error"), "code");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		onSuccessOk(statusCode, headers, responseBody);
	}

    public void reLoginByTimeout(){
        if(BaseAmqp.getBaseAmqp() != null) {
            Utils.LOGD("reLoginByTimeout", "kill connection when timeout 1002");
            BaseAmqp.getBaseAmqp().killConnection();
        }
        try {
            ((MyApplication)((Activity)context).getApplication()).setTimeOut(true);
        } catch (Exception e) {
            Utils.LOGE("reLoginByTimeout",e.getMessage());
        }
        // NEW_TASK with CLEAR_TASK starts login as the root of a fresh task and drops the old back
        // stack.
        Intent intent = new Intent(context, LoginNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

	}

	public abstract void onSuccessOk(int statusCode, Header[] headers, byte[] responseBody);
}
