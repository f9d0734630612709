/*
 * Asks the server to void a failed transaction by posting an encrypted VOID_FAILED_TRANSACTION
 * request with the given amount and udid. It then tells an ItfResultVoidFail listener only whether
 * the HTTP call succeeded. The isShowDialog flag picks both the session key, used in the body and
 * for encryption, and the endpoint path, so the two change together.
 */
package com.ps.mpos.lib.core.control;

import android.content.Context;
import android.os.Build;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ps.mpos.lib.core.model.DataError;
import com.ps.mpos.lib.core.model.PrefLibTV;
import com.ps.mpos.lib.util.ConstantsPay;
import com.ps.mpos.lib.util.Utils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import org.json.JSONObject;

public final class LibVoidFail {
	public Context context;
	public ItfResultVoidFail listener;
	public String amount;
	public String udid;

	public LibVoidFail(Context context2, String amount2, String udid2, ItfResultVoidFail listener2) {
		this.context = context2;
		this.amount = amount2;
		this.udid = udid2;
		this.listener = listener2;
	}

	public void runVoidFailedTransaction(final boolean isShowDialog, final DataError errorParent) {
		Utils.LOGD("InsertCardPinpad", " udid=" + udid + " errorParent=" + ((errorParent == null) ? "" : errorParent.getMsg()) + " isTimeOut=" + isShowDialog);

		StringEntity entity = null;
		String url_service = "";
		String SESSION_KEY = "";
		// a fixed session key and a dedicated endpoint are used on timeout
    	SESSION_KEY = ((isShowDialog) ? "FIXED_SESSIONKEY" : PrefLibTV.getSessionKey(context));
    	url_service = ((isShowDialog) ? "/void-failed-trx" : "");
				try {
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("serviceName", "VOID_FAILED_TRANSACTION");
					jsonObj.put("readerSerialNo", PrefLibTV.getSerialNumber(context));
					jsonObj.put("versionNo", Build.VERSION.RELEASE);
					jsonObj.put("platform", "ANDROID");
					jsonObj.put("userID", PrefLibTV.getUserId(context));
					jsonObj.put("sessionKey", SESSION_KEY);
					jsonObj.put("udid", udid);
					jsonObj.put("amount", amount);
					Utils.LOGD("Data: ", jsonObj.toString());
					// The body is encrypted with the same key it carries in sessionKey.
					entity = new StringEntity(EncodeDecode.doAESEncrypt(jsonObj.toString(),SESSION_KEY));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// The 60 s payment timeout is set on the shared client right before this post.
				MposRestClient.getInstance(context)
				.setPaymentTimeout()
				.post(context, ConstantsPay.getUrlServer(context)+url_service, entity, "application/json; charset=utf-8", new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						Utils.LOGD("LibVoidFail", "runVoidFailedTransaction success:");
						notifyResult(true);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						Utils.LOGE("runVoidFailedTransaction Error: ", error.getMessage());
						notifyResult(false);
					}
				});
	}

	/**
	 * With a null listener the result is dropped.
	 */
	public void notifyResult(final boolean isSuccess) {
		if (listener != null)
			listener.onResultVoidFail(isSuccess);
	}
	
	public interface ItfResultVoidFail {
		public void onResultVoidFail(final boolean isSuccess);
	}
	
}
