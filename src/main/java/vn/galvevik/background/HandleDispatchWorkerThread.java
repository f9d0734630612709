/*
 * Polls the server for the driver's current status about once a second while that status is
 * "IN_DISPATCH". Each poll's list of open dispatches becomes either automatic accepts or the
 * booking screen. doWork runs a state machine: CALL_SERVER makes a blocking status call,
 * ARRIVED_DATA filters the list and posts it to the main thread when it changed, and PROCESSED
 * sleeps until the next slot. When the status leaves "IN_DISPATCH", the thread opens the trip
 * screen or signals a customer cancel. onFinished then stops the dispatch screen and restarts the
 * thread if a start was asked for meanwhile. Poll results are shared through MamaData and
 * Singleton statics.
 */
package vn.galvevik.background;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import vn.galvevik.activity.R;
import vn.galvevik.activity.booking.OnTripActivity;
import vn.galvevik.activity.booking.RequestBookingActivity;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.data.MamaData;
import vn.galvevik.data.MyApplication;
import vn.galvevik.model.AppEndpoint;
import vn.galvevik.model.CloudResponseBody;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.network.ApiClient;
import vn.galvevik.responses.CurrentStatusOnTripResponse;
import vn.galvevik.responses.DriverInfoResponse;
import vn.galvevik.responses.RequestCarInfoResponse;
import vn.galvevik.special.OntripQueueActivity;
import vn.galvevik.utils.Singleton;
import vn.ixbevo.activity.HomePapaActivityJava;

public class HandleDispatchWorkerThread extends WorkerThread {
	public static final String TAG = "HandleDispatchWorker";
	/**
	 * Poll period in milliseconds, counted from the start of one status call to the start of the
	 * next.
	 */
	public static final long DELAY = 1000;
	/**
	 * The single live instance. The static synchronized methods and onFinished all guard it with
	 * the class lock.
	 */
	public static HandleDispatchWorkerThread sHandleDispatchWork;
	// Set when a start is asked for after the running thread has left its loop.
	private static boolean sPendingStart;
	/**
	 * Set once doWork leaves its loop. It is volatile because createWork and poke read it from
	 * other threads.
	 */
	private volatile boolean mLoopDone;
	public static Context appContext;
	public DriverInfoResponse driverInfoResponse = null;
	/**
	 * Request keys that processData leaves out. It outlives thread instances and is emptied only
	 * when getAcceptedRequest hands a trip to a trip screen.
	 */
	public static List<String> skipList = new ArrayList<>();

	public static void addSkipRequest(String requestKey) {
		skipList.add(requestKey);
		String message = "skip: " + requestKey;
	}

	/**
	 * A linear scan with equals; a null requestKey gives false.
	 */
	public static boolean isSkipped(String requestKey) {
		try {
			if (skipList != null) {
				for (int i = 0; i < skipList.size(); i++) {
					if (skipList.get(i).equals(requestKey)) {
						return true;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * The filtered list last compared by checkNeedPostData, so an unchanged list is not shown
	 * again.
	 */
	public List<RequestCarInfoResponse> mLastDataList = new ArrayList<>();

	// Status for request check status
	public DispatchWorkerStatus mWorkerStatus = DispatchWorkerStatus.CALL_SERVER;
	public RequestBody mRequestBody;
	public long mLastRequestTime;
	/**
	 * Set to mLastRequestTime + DELAY before each call; a call at 10000 ms gives 11000 ms.
	 */
	public long mNextRequestTime;
	public DataStoreApp mDataStoreApp;
	public String mCurrentDriverStatus;
	public AppEndpoint mAppEndpoint;

	/**
	 * If no driver info is stored, mRequestBody stays null, so the first poll returns without a
	 * server call and the loop ends.
	 */
	public HandleDispatchWorkerThread() {
		super();
		mDataStoreApp = new DataStoreApp(MyApplication.getInstance()
				.getApplicationContext());
		driverInfoResponse = DataStoreFastCar.getInstance()
				.getDriverInfoStore();
		mAppEndpoint = new Gson().fromJson(mDataStoreApp.getAppEndPointApp(),
				AppEndpoint.class);
		createRequestBody();
	}

	/**
	 * A thread that has left its loop will not poll again, so a start is queued in sPendingStart
	 * for onFinished. A thread still looping needs nothing.
	 */
	public synchronized static void createWork() {

		if (sHandleDispatchWork == null) {
			sHandleDispatchWork = new HandleDispatchWorkerThread();
			sHandleDispatchWork.start();
		} else if (sHandleDispatchWork.mLoopDone) {
			sPendingStart = true;
		}

	}

	public static synchronized void poke() {

		if (sHandleDispatchWork == null) {
			createWork();
		} else if (sHandleDispatchWork.mLoopDone) {
			sPendingStart = true;
		}
	}

	/**
	 * WAITING_FOR_DATA has no case in doWork. requestCheckStatus replaces it with ARRIVED_DATA
	 * unless the request body is missing.
	 */
	public enum DispatchWorkerStatus {
		CALL_SERVER, WAITING_FOR_DATA, ARRIVED_DATA, PROCESSED,
	}

	/**
	 * Clearing sPendingStart keeps onFinished from restarting. An interrupt during the sleep in
	 * waitingForTimeOut throws InterruptedException, which doWork catches.
	 */
	public static synchronized void stopWork() {
		try {
			sPendingStart = false;
			if (sHandleDispatchWork != null) {
				sHandleDispatchWork.interrupt();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void doWork() {
		try {
			// The condition is tested after every step. So a poll returning "PICKING_PASSENGER"
			// ends the loop before that poll is processed, and getAcceptedRequest opens the trip.
			do {
				switch (mWorkerStatus) {
				case CALL_SERVER:
					mWorkerStatus = DispatchWorkerStatus.WAITING_FOR_DATA;
					requestCheckStatus();
					break;

				case ARRIVED_DATA:
					mWorkerStatus = DispatchWorkerStatus.PROCESSED;
					processData();
					break;

				case PROCESSED:
					waitingForTimeOut();
					break;
				}
			} while ("IN_DISPATCH".equals(mCurrentDriverStatus));
			// Set before getAcceptedRequest, so a createWork during the hand-off queues a restart.
			mLoopDone = true;
			getAcceptedRequest();
		} catch (Exception ex) {
			// On an exception, including an interrupt, getAcceptedRequest is skipped.
			mLoopDone = true;
			ex.printStackTrace();
		}
	}

	@Override
	public void onFinished() {
		mLastDataList.clear();
		// stopDispatch works on the UI, so it is posted to the main looper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				try {
					RequestBookingActivity.stopDispatch(MyApplication
							.getInstance());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		synchronized (HandleDispatchWorkerThread.class) {
			// The field is cleared only if it still points at this thread, so a newer instance is
			// left in place.
			if (sHandleDispatchWork == this) {
				sHandleDispatchWork = null;
			}
			if (sPendingStart) {
				sPendingStart = false;
				// createWork now sees a null field and starts a new thread. The lock is reentrant,
				// so this call does not block.
				createWork();
			}
		}
	}

	/**
	 * Example: a call at 10000 ms sets the next slot to 11000. If processing ends at 10300, this
	 * sleeps 700 ms, and the next pass switches to CALL_SERVER. If the call took over a second,
	 * there is no sleep.
	 */
	private void waitingForTimeOut() throws InterruptedException {
		if (System.currentTimeMillis() >= mNextRequestTime) {
			mWorkerStatus = DispatchWorkerStatus.CALL_SERVER;
		} else {

			long time = (mNextRequestTime - System.currentTimeMillis());
			Thread.sleep(time);
			String s = "wait:" + time;
		}
	}

	/**
	 * A body such as {"driverId":42}, built once and reused for every poll.
	 */
	private void createRequestBody() {
		if (driverInfoResponse == null) {
			return;
		}
		JSONObject params = new JSONObject();
		try {

			params.put("driverId", driverInfoResponse.getDriverId());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		mRequestBody = RequestBody.create(
				MediaType.parse("application/json"), params.toString());
	}

	/**
	 * execute() blocks, which is fine on this worker thread. Any exception is caught and the state
	 * still becomes ARRIVED_DATA. A failed poll therefore keeps the previous mCurrentDriverStatus
	 * and MamaData.
	 */
	private void requestCheckStatus() {
		if (mRequestBody == null) {
			return;
		}
		mLastRequestTime = System.currentTimeMillis();
		mNextRequestTime = mLastRequestTime + DELAY;
		Response<CloudResponseBody> response = null;
		try {
			EndpointFastCar.getEndPointkey("fcb.ra.drv.get-current-status");
			response = ApiClient
					.getApiService()
					.getCurrentStatus(
							EndpointFastCar
									.getEndPointkey("fcb.ra.drv.get-current-status"),
							mRequestBody).execute();

			String logData = response.body().getData().toString()
					+ "====="
					+ EndpointFastCar
							.getEndPointkey("fcb.ra.drv.get-current-status");
			if (response.body() != null && response.body().isResult()) {
				if (response.body().getData() != null) {
				  String  responseData = response.body().getData()
							.toString();

					CurrentStatusOnTripResponse data = MyApplication
							.getInstance()
							.getGSon()
							.fromJson(response.body().getData(),
									CurrentStatusOnTripResponse.class);
					// This field drives the loop, and getAcceptedRequest reads the Singleton copy.
					mCurrentDriverStatus = data.getStatus();
					Singleton.getInstance().setStatusPartner(data.getStatus());
					MamaData.status = data.getStatus();

					MamaData.currentStatusOnTripResponse = data;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		mWorkerStatus = DispatchWorkerStatus.ARRIVED_DATA;
	}

	/**
	 * The comparison is order-sensitive: last [A,B] against new [A,B] gives false, while [B,A] or
	 * [A] gives true. An exception gives false.
	 */
	private boolean checkNeedPostData(List<RequestCarInfoResponse> newDataList) {
		try {

			if (newDataList.size() != mLastDataList.size()) {
				return true;
			}
			for (int i = 0; i < mLastDataList.size(); i++) {
				if (!mLastDataList.get(i).getRequestKey()
						.equals(newDataList.get(i).getRequestKey())) {
					return true;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	private void processData() {
		// Reached only after the loop condition saw "IN_DISPATCH", so this status is non-null.
		if (mCurrentDriverStatus.equals("IN_DISPATCH")
				&& MamaData.currentStatusOnTripResponse != null) {
			final List<RequestCarInfoResponse> list = new ArrayList<>();

			// An empty or missing dispatch list posts nothing and leaves mLastDataList unchanged.
			if (MamaData.currentStatusOnTripResponse != null
					&& MamaData.currentStatusOnTripResponse
							.getListOnTripInfoResponse() != null
					&& MamaData.currentStatusOnTripResponse
							.getListOnTripInfoResponse().size() != 0) {
				for (int i = 0; i < MamaData.currentStatusOnTripResponse
						.getListOnTripInfoResponse().size(); i++) {
					String status = MamaData.currentStatusOnTripResponse
							.getListOnTripInfoResponse().get(i)
							.getDispatchStatus();
					String requestKey = MamaData.currentStatusOnTripResponse
							.getListOnTripInfoResponse().get(i).getRequestKey();
					// Only entries in these three dispatch states that are not in skipList enter
					// the list.
					if (status.equals("BROADCASTED")
							|| status.equals("ACCEPTED")
							|| status.equals("AWARDED")) {

						if (!isSkipped(requestKey)) {
							list.add(MamaData.currentStatusOnTripResponse
									.getListOnTripInfoResponse().get(i)
									.getRequestCarInfo());
							String message = "processList.add: " + requestKey;
						}
					}

				}

				// Check before post data
				if (checkNeedPostData(list)) {
					// list is final and not changed after this point, so the runnable sees exactly
					// the list that was compared.
					new Handler(Looper.getMainLooper())
							.post(new Runnable() {

								@Override
								public void run() {
									try {
										// This is reset on every changed list, even an empty one.
										// A later "IDLE" status then sends the customer-cancel
										// broadcast.
										DataStoreFastCar.getInstance()
												.setPartnerCancelRequestcar(
                                                        false);
										if (list.size() > 0) {
											List<RequestCarInfoResponse> auto = new ArrayList<>();
											List<RequestCarInfoResponse> notAuto = new ArrayList<>();

											// Exclusive requests, or all requests when auto mode is on, are accepted automatically
											for (RequestCarInfoResponse item : list) {
												if (item.isExclusive()
														|| mDataStoreApp
																.isAuto()) {
													auto.add(item);
												} else {
													notAuto.add(item);
												}
											}

											// poke ignores this list while an earlier auto-accept
											// thread still exists.
											if (auto.size() > 0) {
												AutoAcceptRequestThread
														.poke(MyApplication
																.getInstance()
																.getApplicationContext(),
												                auto);
											}
											if (notAuto.size() > 0) {
												RequestBookingActivity
														.show(MyApplication
																.getInstance()
																.getApplicationContext(),
												                notAuto);
											}

										}
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
							});
				}
				// mLastDataList is replaced whether or not a post happened.
				mLastDataList.clear();
				mLastDataList.addAll(list);
			}

		}
	}

	/**
	 * Sends a local broadcast with no extras to receivers registered for this action.
	 */
	private void sendBroadcastQueue() {
		Intent enqueueBroadcastIntent = new Intent(
				"NAME_BROAD_CAST_RECEIVER_ENQUEUE_POSITION");
		LocalBroadcastManager
				.getInstance(
						MyApplication.getInstance().getApplicationContext())
				.sendBroadcast(enqueueBroadcastIntent);
	}

	/**
	 * The text is the format string filled with two empty arguments, and tapping the notification
	 * opens HomePapaActivityJava. The fixed id 9001 makes each call replace the previous
	 * notification.
	 */
	private void sendNotification() {
		StringBuilder contentTextBuilder = new StringBuilder(
				String.format(
						MyApplication.getInstance()
								.getApplicationContext()
								.getString(
										R.string.txt_notify_format_new_request_car),
						"", ""));

		Intent intent = new Intent(MyApplication.getInstance()
				.getApplicationContext(), HomePapaActivityJava.class);

		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		PendingIntent pendingIntent = PendingIntent.getActivity(MyApplication
				.getInstance().getApplicationContext(), 0, intent,
				PendingIntent.FLAG_ONE_SHOT);

		String channelId = MyApplication.getInstance()
				.getApplicationContext()
				.getString(R.string.default_notification_channel_id);
		Uri defaultSoundUri = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder =

		new NotificationCompat.Builder(MyApplication.getInstance()
				.getApplicationContext(), channelId)
				.setSmallIcon(R.drawable.ic_notify_small)
				.setColor(
						ContextCompat.getColor(
								MyApplication.getInstance()
										.getApplicationContext(),
								vn.alrotro.mposqr.R.color.colorPrimary))
				.setContentTitle(
						MyApplication.getInstance()
								.getApplicationContext()
								.getString(R.string.APPLICATION_NAME))
				.setContentText(contentTextBuilder.toString()).setAutoCancel(
						true).setSound(defaultSoundUri).setContentIntent(
						pendingIntent);

		NotificationManager notificationManager = (NotificationManager) MyApplication
				.getInstance().getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Notification channels exist only from API 26, so the channel is created before notify.
		if (notificationManager != null && Build.VERSION.SDK_INT >= 26) {
			NotificationChannel channel = new NotificationChannel(
					channelId,
					MyApplication.getInstance()
							.getApplicationContext().getString(
									R.string.APPLICATION_NAME),
					NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(channel);
		}
		if (notificationManager != null) {
			notificationManager.notify(9001, notificationBuilder.build());
		}
	}

	/**
	 * && binds tighter than ||, so the first branch needs either status "PICKING_PASSENGER" or
	 * Singleton status "ON_TRIP", each with a stored trip response. After the screen opens, both
	 * statuses, the response and skipList are cleared.
	 */
	private void getAcceptedRequest() {
		String getAcceptedRequest = "getAcceptedRequest: mCurrentDriverStatus = "
				+ mCurrentDriverStatus;
		if ("PICKING_PASSENGER".equals(mCurrentDriverStatus)
				&& MamaData.currentStatusOnTripResponse != null
				|| "ON_TRIP".equals(Singleton.getInstance().getStatusPartner())
				&& MamaData.currentStatusOnTripResponse != null) {

			new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					// A trip the exclusive zone's queue handed over (the driver's place HELD)
					// shows on its own screen, which opens the trip screen.
					if (MamaData.currentStatusOnTripResponse != null
							&& MamaData.currentStatusOnTripResponse.getExclusiveResponse() != null
							&& "HELD".equals(MamaData.currentStatusOnTripResponse.getExclusiveResponse().getZoneStatus())) {
						// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from the
						// application context.
						MyApplication.getInstance().getApplicationContext().startActivity(new Intent(MyApplication.getInstance()
								.getApplicationContext(), OntripQueueActivity.class)
								.putExtra("EXTRA_DATA", MamaData.currentStatusOnTripResponse)
								.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					} else {
						OnTripActivity.start(MyApplication.getInstance()
								.getApplicationContext(),
								MamaData.currentStatusOnTripResponse);
					}
					Singleton.getInstance().setStatusPartner("");
					MamaData.driverStatus = null;
					MamaData.currentStatusOnTripResponse = null;
					skipList.clear();
				}
			});

		} else if ("IDLE".equals(mCurrentDriverStatus)) {
			// The cancel broadcast is skipped when the partner-cancel flag is set.
			if (!DataStoreFastCar.getInstance()
					.getPartnerCancelRequestcar()) {
				Intent intent = new Intent(
						"NAME_BROAD_CAST_RECEIVER_CANCEL_REQUEST_BY_CUSTOMER");
				LocalBroadcastManager
						.getInstance(
								MyApplication.getInstance()
										.getApplicationContext()).sendBroadcast(
								intent);
			}
		}
	}

}
