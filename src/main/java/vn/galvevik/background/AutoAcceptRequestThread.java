/*
 * Sends, on one background thread, an asynchronous request for each car request in a stored list.
 * poke stores the list in a static field and starts the thread through createWork. doWork walks
 * that list once, and onFinished clears the static instance so a later poke can start a new
 * thread. While a thread still exists, poke ignores the list it is given.
 */
package vn.galvevik.background;

import android.content.Context;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.model.CloudResponseBody;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.responses.DriverInfoResponse;
import vn.galvevik.responses.RequestCarInfoResponse;

public class AutoAcceptRequestThread extends WorkerThread {

	public static AutoAcceptRequestThread autoAcceptRequestThread;
	public static final String TAG = "AutoAcceptRequestWorker";
	public static List<RequestCarInfoResponse> listRequestCarInfoRes;
	/**
	 * This is read once in the constructor. If it is null, doAccept throws, and doWork's catch
	 * skips that item.
	 */
	public DriverInfoResponse driverInfoResponse = null;

	public AutoAcceptRequestThread(Context context) {
		super();
		driverInfoResponse = DataStoreFastCar.getInstance()
				.getDriverInfoStore();
	}

	public static synchronized void createWork(Context context) {
		if (autoAcceptRequestThread == null) {
			autoAcceptRequestThread = new AutoAcceptRequestThread(context);
			autoAcceptRequestThread.start();
		}
	}

	/**
	 * Builds a body such as {"requestKey":"K1","driverId":42,"acceptedAllowFlag":true} and
	 * enqueues it to the endpoint resolved from "zcs.dpt.skip". enqueue returns at once and both
	 * callbacks are empty, so the server's answer and any network failure are ignored.
	 */
	private void doAccept(String requestKey) throws JSONException {
		String message = "doAccept: " + requestKey;
		JSONObject param = new JSONObject();
		param.put("requestKey", requestKey);
		param.put("driverId", Integer.valueOf(driverInfoResponse.getDriverId()));
		param.put("acceptedAllowFlag", true);

		RequestBody requestBody = RequestBody.create(
				MediaType.parse("application/json"), param.toString());
		ApiClientFastCar
				.getApiService()
				.skipRequestCar(
						EndpointFastCar.getEndPointkey("zcs.dpt.skip"),
						requestBody).enqueue(new Callback<CloudResponseBody>() {

					@Override
					public void onResponse(Call<CloudResponseBody> call,
                                           Response<CloudResponseBody> response) {
					}

					@Override
					public void onFailure(Call<CloudResponseBody> call,
                                          Throwable throwable) {
					}
				});
	}

	public static synchronized void poke(Context context,
			List<RequestCarInfoResponse> listRequestCarInfoResponses) {
		if (autoAcceptRequestThread == null) {
			listRequestCarInfoRes = listRequestCarInfoResponses;
			createWork(context);
		}

	}

	/**
	 * The static reference is not cleared here; onFinished clears it once run returns.
	 */
	public static synchronized void stopWork() {
		try {
			if (autoAcceptRequestThread != null) {
				autoAcceptRequestThread.interrupt();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onFinished() {
		autoAcceptRequestThread = null;
	}

	@Override
	public void doWork() {
		// With an empty or missing list this returns at once, and WorkerThread then calls
		// onFinished.
		if (listRequestCarInfoRes == null
                || listRequestCarInfoRes.size() == 0) {
			return;
		}
		for (int i = 0; i < listRequestCarInfoRes.size(); i++) {
			// Each item has its own try, so a failure on one request key does not stop the rest.
			try {
				doAccept(listRequestCarInfoRes.get(i).getRequestKey());
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

	}
}
