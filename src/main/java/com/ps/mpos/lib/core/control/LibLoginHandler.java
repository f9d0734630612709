/*
 * Runs the server login for a card reader and reports the result through ItfHandlerResultLogin.
 * init posts device details encrypted with a fixed key and saves the session key from the reply.
 * logIn then sends the credentials encrypted with that key, saves the replacement key and the
 * reader settings, and then either finishes, hands a pending signature transaction to the
 * listener, or continues to loginLevel2, which stores a level-2 token. Every reply replaces the
 * stored session key, so the steps must run in order and must not overlap.
 */
package com.ps.mpos.lib.core.control;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ps.mpos.lib.core.R;
import com.ps.mpos.lib.core.model.DataReversalLogin;
import com.ps.mpos.lib.core.model.LibError;
import com.ps.mpos.lib.core.model.PrefLibTV;
import com.ps.mpos.lib.util.ConstantsPay;
import com.ps.mpos.lib.util.Utils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibLoginHandler {

	public Context context;
	public ItfHandlerResultLogin listener;
	public String logTag = LibLoginHandler.class.getName();
	/**
	 * This is the configured target level; logIn compares it with its own levelLogin argument to
	 * decide whether to stop at level 1 or go on to level 2.
	 */
	public int levelLogin = 1;
	/**
	 * forceReversal is sent as 1 or 0 in the next logIn request, and tranWaitSignature turns on
	 * the pending-transaction check after a successful logIn.
	 */
	public boolean forceReversal = false, tranWaitSignature = false;

	public LibLoginHandler(Context context, ItfHandlerResultLogin listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Hides the loading indicator and forwards msg to the listener; msgDetail is dropped.
	 * typeLoginL2 is -1 for missing credentials, 0 for general failures, and 1 or 2 for level-2
	 * outcomes.
	 */
	private void showDialogFail(String msg, String msgDetail, int typeLoginL2) {
		showLoading(false);
		if (listener != null) {
			listener.onFailureLogin(msg, typeLoginL2);
		}
	}

	/**
	 * Builds a pending-transaction record only when trxType is "1" and amount is non-empty;
	 * trxType "2" or any other value returns null.
	 */
	private DataReversalLogin checkHaveForceReversal(JSONObject jsonData) {
		String amount = JsonParser.getDataJson(jsonData, "amount");
		String trxType = JsonParser.getDataJson(jsonData, "trxType");
		Utils.LOGD(logTag, "amount:" + amount
				+ " trxType:" + trxType + "<---");
		if ("2".equals(trxType)) {
			return null;
		}
		DataReversalLogin data = null;
		if (!TextUtils.isEmpty(amount) && "1".equals(trxType)) {
			data = new DataReversalLogin();
			data.amount = amount;
			data.trxType = trxType;
			data.pan = JsonParser.getDataJson(jsonData, "PAN");
			data.itemDesc = JsonParser.getDataJson(jsonData, "itemDesc");
			data.cardholderName = JsonParser.getDataJson(jsonData, "cardholderName");
			data.transactionRequestID = JsonParser.getDataJson(jsonData, "transactionRequestID");
			data.transactionDate = JsonParser.getDataJson(jsonData, "transactionDate");
			data.udid = JsonParser.getDataJson(jsonData, "udid");
			// When itemDesc is missing, it takes the udid text before the last '|' with
			// underscores turned into spaces, so "Coffee_cup|123" gives "Coffee cup". A '|' at
			// position 0 leaves itemDesc empty.
			if (TextUtils.isEmpty(data.itemDesc) && !TextUtils.isEmpty(data.udid)) {
				int pos = data.udid.lastIndexOf("|");
				if (pos > 0) {
					data.itemDesc = data.udid.substring(0, pos).replace("_", " ");
				}
			}
		}
		return data;
	}

	/**
	 * Stores the first initTagsValuesList entry whose readerType is "2", then its MasterCard, VISA
	 * and JCB issuer entries, matched case-insensitively. A missing array throws and is only
	 * printed, and any entries already saved remain.
	 */
	private void initTagsValueList(JSONObject jReaderConfiguration) {
		if (jReaderConfiguration == null) {
			Utils.LOGD(logTag,"jReaderConfiguration null");
			return;
		}
		try {
			JSONArray jTagsValuesList = jReaderConfiguration.getJSONArray("initTagsValuesList");
			if (jTagsValuesList != null && jTagsValuesList.length() > 0) {
				for (int i = 0; i < jTagsValuesList.length(); i++) {
					JSONObject jReaderType = jTagsValuesList.getJSONObject(i);
					String readerType = JsonParser.getDataJson(jReaderType, "readerType");
					if (String.valueOf(2).equals(readerType)) {
						PrefLibTV.setTagConfig(context, jReaderType.toString());
						JSONArray jIsserValuesList = jReaderType.getJSONArray("isserValuesList");
						if (jIsserValuesList != null && jIsserValuesList.length() > 0) {
							for (int j = 0; j < jIsserValuesList.length(); j++) {
								JSONObject jIsserType = jIsserValuesList.getJSONObject(j);
								String issuerName = JsonParser.getDataJson(jIsserType, "issuerName");
								if (issuerName.equalsIgnoreCase("MasterCard")) {
									PrefLibTV.setTagConfigMaster(context, jIsserType.toString());
								} else if (issuerName.equalsIgnoreCase("VISA")) {
									PrefLibTV.setTagConfigVisa(context, jIsserType.toString());
								}  else if (issuerName.equalsIgnoreCase("JCB")) {
									PrefLibTV.setTagConfigJCB(context, jIsserType.toString());
								}
							}
						}
						// Only the first matching reader entry is processed.
						break;
					}
				}
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	private void showLoading(boolean isLoading) {
		if (listener != null) {
			listener.showLoading(isLoading);
		}
	}

	/**
	 * Starts the login chain. When offline it only shows a toast and returns, so the listener gets
	 * no callback; an empty userId or PIN fails with type -1 before any request is sent.
	 */
	public void init(final String readerSerialNo, final String userId, final String PIN,
					 final int levelLogin) {
		if (!GetData.CheckInternet(context)) {
			Utils.mToast(context,
					context.getString(R.string.check_internet));
			return;
		}
		if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(PIN)) {
			showDialogFail(context
					.getString(R.string.error_info_login_bank), "", -1);
			return;
		}
		showLoading(true);
		StringEntity entityPost = null;
		try {
			JSONObject jsonData = new JSONObject();
			jsonData.put("readerSerialNo", readerSerialNo);
			jsonData.put("udid", "0");
			jsonData.put("versionNo", Build.VERSION.RELEASE);
			jsonData.put("platform", "ANDROID");
			Utils.LOGD(logTag, "Data: " + jsonData.toString());

			// No session key exists yet, so this request is encrypted with a fixed key string, and
			// the reply is decrypted with the same string.
			entityPost = new StringEntity(EncodeDecode.doAESEncrypt(jsonData.toString(), "YOUR_INIT_AES_KEY"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// If the init URL is empty, getUrlServer(context) is called before the URL is read again.
		if (TextUtils.isEmpty(ConstantsPay.getINIT())) {
			ConstantsPay.getUrlServer(context);
		}
		Utils.LOGD(logTag, "init: " + ConstantsPay.getINIT());
		MposRestClient.getInstance(context).post(context,
				ConstantsPay.getINIT(), entityPost,
				"application/json; charset=utf-8",
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
										  Throwable arg3) {
						// Any HTTP or network failure is reported as a request timeout with type
						// 0.
						showDialogFail(context
								.getString(R.string.SERVICE_ERROR_REQUEST_TIMEOUT), "", 0);
					}

					@Override
					public void onSuccess(int arg0, Header[] header,
										  byte[] response) {
						String result = new String(response);
						JSONObject json;
						try {
							json = new JSONObject(
									EncodeDecode.doAESDecrypt(result, "YOUR_INIT_AES_KEY"));
							// The session key has to be saved before logIn runs, because logIn
							// encrypts with it.
							PrefLibTV.setSessionKey(context,
									json.getString("sessionKey"));
							logIn(readerSerialNo, userId, PIN, levelLogin);
						} catch (Exception e1) {
							e1.printStackTrace();
							showDialogFail(context
									.getString(R.string.error_try_again), "", 0);
						}
					}

				});
	}

	/**
	 * The serviceName sent here is always LOGIN_LEVEL_1; the levelLogin argument only decides what
	 * happens after a successful reply.
	 */
	public void logIn(final String readerSerialNo, final String userId, final String PIN,
					  final int levelLogin) {
		StringEntity entityPost = null;
		try {
			JSONObject jsonData = new JSONObject();
			jsonData.put("serviceName", "LOGIN_LEVEL_" + 1);
			jsonData.put("readerSerialNo", readerSerialNo);
			jsonData.put("udid", "0");
			jsonData.put("versionNo", Build.VERSION.RELEASE);
			jsonData.put("platform", "ANDROID");
			jsonData.put("userID", userId);
			jsonData.put("userPIN", PIN);
			jsonData.put("appId", "YOUR_APP_ID");
			jsonData.put("forceReversal", forceReversal == true ? 1 : 0);

			// log a copy without the PIN
			JSONObject jsonLog = new JSONObject(jsonData.toString());
			jsonLog.remove("userPIN");
			Utils.LOGD("Data: ", jsonLog.toString());
			// Encrypts with the session key saved from the previous reply.
			entityPost = new StringEntity(EncodeDecode.doAESEncrypt(jsonData.toString(), PrefLibTV.getSessionKey(context)));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		Utils.LOGD(logTag, "logIn: url:" + ConstantsPay.getUrlServer(context));
		MposRestClient.getInstance(context).post(context,
				ConstantsPay.getUrlServer(context), entityPost,
				"application/json; charset=utf-8",
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
										  Throwable error) {
						Utils.LOGE("Login Error: ", error.getMessage() + "");
						showDialogFail(context
								.getString(R.string.SERVICE_ERROR_REQUEST_TIMEOUT), "", 0);
					}

					@Override
					public void onSuccess(int arg0, Header[] header,
										  byte[] response) {
						String result = new String(response);
						JSONObject jsonData;
						try {
							// The reply is decrypted with the stored key before that key is
							// replaced. A reply without sessionKey throws here and falls through
							// to the generic error, even if it carries an error object.
							jsonData = new JSONObject(
									EncodeDecode.doAESDecrypt(result, PrefLibTV.getSessionKey(context)));
							PrefLibTV.setSessionKey(context,
									jsonData.getString("sessionKey"));
							// log a copy without the session key
							JSONObject jsonLog = new JSONObject(jsonData.toString());
							jsonLog.remove("sessionKey");
							Utils.LOGD("Login: ", jsonLog.toString());
							if (jsonData.has("error")) {
								try {
									JSONObject jError = jsonData.getJSONObject("error");
									// The code is zero-padded to at least two digits, so 7 shows
									// as "07" and 1234 is left unchanged; LibError's text for that
									// code follows it.
									showDialogFail(
											context.getString(R.string.error)
													+ " "
													+ String.format("%02d",
													jError.getInt("code"))
													+ ": "
													+ LibError.getErrorMsg(jError.getInt("code"), context),
											"", 0);
								} catch (JSONException e) {
									e.printStackTrace();
									showDialogFail(context
											.getString(R.string.error_try_again), "", 0);
								}
							} else {

								PrefLibTV.setUserId(context, userId);

								// These settings are saved in order, and the first failing read
								// skips the rest of this block, but the login still continues
								// below.
								try {
									if (jsonData.has("readerEncryptMode")) {
										PrefLibTV.setReaderEncryptMode(context, jsonData.getString("readerEncryptMode"));
									}
									if (jsonData.has("parameterList")) {
										// The shop name is the value of the first parameterList
										// entry.
										PrefLibTV.setShopName(context, ((JSONObject) jsonData.getJSONArray("parameterList").get(0)).getString("value"));
									}
									if (levelLogin == 2) { // trường hợp login level 2 thì mới xử lý
										try {
											// Stores the first initTagsValuesList entry;
											// initTagsValueList then overwrites it with the
											// readerType 2 entry if one exists.
											PrefLibTV.setTagConfig(context, jsonData.getJSONObject("readerConfiguration").getJSONArray("initTagsValuesList").get(0).toString());
										} catch (JSONException e) {
											e.printStackTrace();
										}
										if (jsonData.has("readerConfiguration")) {
											initTagsValueList((JSONObject) jsonData.getJSONObject("readerConfiguration"));
										}

										// If caPublicKeyExpired is missing or not a boolean, this
										// line throws, the CA flag stays as it was, and the key
										// list is skipped.
										PrefLibTV.setCAKey(context, jsonData.getBoolean("caPublicKeyExpired") == true);
										if (PrefLibTV.getCAKey(context) == true) {
											PrefLibTV.setCAData(context, jsonData.getJSONObject("caPublicKey").getJSONArray("keyList").toString());
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

								// A pending signature transaction ends the flow here, before
								// either level-1 success or level 2.
								if (tranWaitSignature && listener != null) {
									DataReversalLogin data = checkHaveForceReversal(jsonData);
									if (data != null) {
										showLoading(false);
										listener.onHaveTranWaitSignature(data);
										return;
									}
								}

								// Field 1 with an argument other than 2 finishes at level 1, while
								// field 2 or argument 2 runs loginLevel2. Any other combination,
								// or a null listener with field 1, fires no callback.
								if (LibLoginHandler.this.levelLogin == 1 && levelLogin != 2
										&& listener != null) {
									showLoading(false);
									listener.onSuccessLogin();
								} else {
									if(LibLoginHandler.this.levelLogin == 2 || levelLogin == 2) {
										loginLevel2(userId, PIN);
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							showDialogFail(context.getString(R.string.error_try_again), "", 0);
						}
					}
				});
	}

	/**
	 * Runs the second login step after logIn has succeeded. The serial number and user ID come
	 * from preferences rather than the userID argument, and passwd is sent as the PIN. When
	 * offline it both shows a toast and reports a failure with type 0.
	 */
	public void loginLevel2(final String userID, final String passwd) {
		if (!GetData.CheckInternet(context)) {
			Utils.mToast(context,
					context.getString(R.string.check_internet));
			showDialogFail(context.getString(R.string.check_internet), "", 0);
			return;
		}
		StringEntity entityPost = null;
		try {
			JSONObject jsonData = new JSONObject();
			jsonData.put("serviceName", "LOGIN_LEVEL_" + 2);
			jsonData.put("readerSerialNo", PrefLibTV.getSerialNumber(context));
			jsonData.put("udid", "0");
			jsonData.put("versionNo", Build.VERSION.RELEASE);
			jsonData.put("platform", "ANDROID");
			// The current session key is sent inside the body and is also the key that encrypts
			// that body.
			jsonData.put("sessionKey", PrefLibTV.getSessionKey(context));
			jsonData.put("userID", PrefLibTV.getUserId(context));
			jsonData.put("userPIN", passwd);
			// log a copy without the session key and PIN
			JSONObject jsonLog = new JSONObject(jsonData.toString());
			jsonLog.remove("sessionKey");
			jsonLog.remove("userPIN");
			Utils.LOGD("Data: ", jsonLog.toString());
			entityPost = new StringEntity(EncodeDecode.doAESEncrypt(
					jsonData.toString(), PrefLibTV.getSessionKey(context)));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		MposRestClient.getInstance(context).post(context,
				ConstantsPay.getUrlServer(context), entityPost,
				"application/json; charset=utf-8",
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
										  Throwable error) {
						Utils.LOGE("Login lv2 Error: ",
								error.getMessage() + "");
						showDialogFail(context.getString(R.string.error_try_again), "", 0);
					}

					@Override
					public void onSuccess(int arg0, Header[] header,
										  byte[] response) {

						String result = new String(response);
						JSONObject jsonData;
						try {
							jsonData = new JSONObject(
									EncodeDecode.doAESDecrypt(result, PrefLibTV.getSessionKey(context)));
							PrefLibTV.setSessionKey(context,
									jsonData.getString("sessionKey"));

							// log a copy without the session key and token
							JSONObject jsonLog = new JSONObject(jsonData.toString());
							jsonLog.remove("sessionKey");
							jsonLog.remove("tokenL2");
							Utils.LOGD("Login lv2: ", jsonLog.toString());
							if (jsonData.has("error")) {
								try {
									JSONObject jError = jsonData.getJSONObject("error");
									String msgErr = context.getString(R.string.error) + " " + String.format("%02d", jError.getInt("code"))
													+ ": " + jError.getString("message");
									// Codes 2002 and 14004 give type 1, and every other code gives
									// type 2; for example, 14004 gives 1 and 500 gives 2.
									int typeLoginL2 = jError.getInt("code") == 2002 || jError.getInt("code") == 14004 ? 1 : 2;
									showDialogFail(msgErr, "", typeLoginL2);
								} catch (JSONException e) {
									e.printStackTrace();
									showDialogFail(context
											.getString(R.string.error_try_again), "", 0);
								}
							} else {
								try {
									// A reply without tokenL2 counts as a failure.
									PrefLibTV.setTKL2(context,
											jsonData.getString("tokenL2"));
									if (listener != null) {
										showLoading(false);
										listener.onSuccessLogin();
									}
								} catch (JSONException e) {
									e.printStackTrace();
									showDialogFail(context
											.getString(R.string.error_try_again), "", 0);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							// A decryption or parse failure, or a missing sessionKey, is reported
							// as a level-2 session timeout with type 1.
							showDialogFail(context
									.getString(R.string.SERVICE_ERROR_SESSION_TIMEOUT_L2), "", 1);
						}
					}

				});
	}

	public void setForceReversal(boolean forceReversal) {
		this.forceReversal = forceReversal;
	}

	public void setHanderTranWaitSignature(boolean tranWaitSignature) {
		this.tranWaitSignature = tranWaitSignature;
	}

	/**
	 * Sets the field checked after logIn succeeds; it does not change the serviceName that is
	 * sent.
	 */
	public void setLevelLogin(int level) {
		this.levelLogin = level;
	}

	/**
	 * These are the login flow callbacks. init turns loading on, and showLoading(false) is called
	 * before each result callback.
	 */
	public static interface ItfHandlerResultLogin {

		public void onSuccessLogin();

		public void onFailureLogin(String msg, int typeLoginL2);

		public void showLoading(boolean isLoading);

		public void onHaveTranWaitSignature(DataReversalLogin data);
	}
}
