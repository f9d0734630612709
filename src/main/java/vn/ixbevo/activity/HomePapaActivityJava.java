/*
 * Home screen activity that, once created, sets up a session, checks phone-state and fine-location
 * permissions and then logs the driver in with the stored device IMEI. After login it picks a
 * vehicle, either the saved one, the only one or one chosen in a dialog, logs in with it and opens
 * HomeActivity. It also loads a news list into a RecyclerView, registers the Firebase token with
 * the server, shows a greeting for the time of day and offers a second login that opens
 * SchoolJourneyActivity. Retrofit callbacks share progressDialog and dialogError and write into
 * DataStoreApp and the DataStoreFastCar and DataStoreConfig singletons. Later steps read what
 * earlier ones saved.
 */
package vn.ixbevo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.accountkit.AccountKit;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.ixlero.core.MyProgressDialog;
import com.ixlero.core.ToastUtil;
import com.ps.mpos.lib.util.Utils;

import dmax.dialog.SpotsDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.galvevik.abstracts.CallbackResApi;
import vn.galvevik.abstracts.CallbackResApiLogout;
import vn.galvevik.activity.HomeNotifyActivity;
import vn.galvevik.activity.R;
import vn.galvevik.activity.home.HomeActivity;
import vn.galvevik.adapter.HomeNewsAdapter;
import vn.galvevik.aws.AwsUtils;
import vn.galvevik.common.InitConnectionController;
import vn.galvevik.common.SaveLogController;
import vn.galvevik.common.SystemUtils;
import vn.galvevik.custom.view.DialogError;
import vn.galvevik.custom.view.MyDialog;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.DataStoreConfig;
import vn.galvevik.data.DataStoreFastCar;
import vn.galvevik.data.MyApplication;
import vn.galvevik.dialog.AdvertisementDialog;
import vn.galvevik.dialog.ListDriverDialog;
import vn.galvevik.listeners.ItemListeners;
import vn.galvevik.model.CloudResponseBody;
import vn.galvevik.model.EndpointFastCar;
import vn.galvevik.model.Vehicle;
import vn.galvevik.network.ApiClient;
import vn.galvevik.network.api.NetworkApi;
import vn.galvevik.network.component.NetworkComponent;
import vn.galvevik.networkfastcar.ApiClientFastCar;
import vn.galvevik.responses.CountryConfigResponse;
import vn.galvevik.responses.LoginFastCarResponse;
import vn.galvevik.responses.NewsResponse;
import vn.galvevik.responses.VehicleResponse;
import vn.galvevik.responses.school.LoginFastSchoolResponse;
import vn.galvevik.schools.SchoolJourneyActivity;
import vn.galvevik.utils.BbUtils;
import vn.galvevik.utils.LogManagers;
import vn.galvevik.utils.SharedPrefrerenesUtils;

public class HomePapaActivityJava extends HomeNotifyActivity implements ItemListeners {
    public final String TAG = HomePapaActivityJava.class.getSimpleName();
    public static final String CHANNEL = "flutter.native/helper";

    /**
     * Created in initData, so anything that reads it must run after initData in onCreate.
     */
    public DataStoreApp dataStore;
    public SaveLogController saveLogController;
    @Inject
    public NetworkApi networkApi;

    public TextView tvChoiceService;
    public TextView tv_hello;
    public ImageView im_header;
    public static final int REQUEST_CODE_HOVER_PERMISSION = 1000;
    public SpotsDialog progressDialog;
    public NetworkComponent networkComponent;
    public LinearLayout layoutDriver;

    public LinearLayout layoutDoctor;
    public LinearLayout layoutNurse;
    public RecyclerView recyclerNews;
    public Button btn_logout;

    /**
     * Driver number read from storage in onCreate, before a successful login here stores the new
     * one.
     */
    public String mConfigDriverNumber_OnMobile;
    public boolean isClickLogin;

    /**
     * Same value as the literal 345 tested in onRequestPermissionsResult; changing one means
     * changing both.
     */
    public int MY_PERMISSIONS_REQUEST = 345;
    public List<Vehicle> listDrivers = new ArrayList<>();
    public int countInitSession = 0;
    /**
     * Stays null until the news request succeeds, so the first adapter is built with a null list.
     */
    public List<NewsResponse> listNewsResponse = null;

    /**
     * Counts failed session setups for the retry in initSessionAndGotoDriver and is never reset,
     * so the limit covers the whole life of the activity.
     */
    public int initConnection = 0;

    /**
     * Holds the most recently created error dialog; each new error replaces the reference.
     */
    public DialogError dialogError = null;
    public boolean mPermissionsRequested = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_papa_activity);
        // initView must come first: initData sets a listener on layoutDriver and checkPermission
        // posts to it, and both would throw on a null view.
        initView();
        initData();
        checkPermission();
        dataStore.createAlreadyConnectMetter(false);
        saveLogController = SaveLogController.getInstance(getApplicationContext());
        saveLogController.pushLog();
        new MyProgressDialog(this);
        mConfigDriverNumber_OnMobile = dataStore.getDriverNumber();
        new ToastUtil(this);
        // Looked up before setAdapterNews below, which calls setLayoutManager on it.
        recyclerNews = findViewById(R.id.home_papa_recycler_news);
        layoutNurse = findViewById(R.id.home_papa_layout_nurse);
        layoutDoctor = findViewById(R.id.home_papa_layout_doctor);
        setAdapterNews(listNewsResponse);
        // The response arrives asynchronously and rebuilds the adapter, replacing the empty one
        // set just above.
        getNewsDriver(dataStore.getSytarioId());
        // Needs im_header and tv_hello, which initView has already set.
        setImageHeader();
        getDeviceToken();

        layoutNurse.setOnClickListener(v -> {
            loginFastSchool();
        });
        layoutDoctor.setOnClickListener(v -> {
        });

    }

    private void getDeviceToken() {
        // The activity-scoped listener is removed when the activity stops, so a token that arrives
        // after that is not stored or sent.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnSuccessListener(this, instanceIdResult -> {
                    if (instanceIdResult != null) {
                        DataStoreFastCar.getInstance().setFireBaseTokenStore(instanceIdResult.getToken());
                        updateFirebase(DataStoreFastCar.getInstance().getFireBaseTokenStore());
                    }
                });
    }

    /**
     * Posts the id as JSON and, on a successful result, turns the response data into news items
     * and shows them. Failures leave the current list in place.
     */
    private void getNewsDriver(long sytarioId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sytarioId", sytarioId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            ApiClient.getApiService().getNewsDriver(EndpointFastCar.getEndPointkey("cfcb.npd.get-driver-info-fmm"), body).enqueue(new Callback<CloudResponseBody>() {
                @Override
                public void onResponse(Call<CloudResponseBody> call, Response<CloudResponseBody> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().isResult()) {
                        // The anonymous TypeToken subclass keeps the generic List<NewsResponse>
                        // type, which erasure would otherwise lose, so Gson builds NewsResponse
                        // items instead of maps.
                        Type type = new TypeToken<List<NewsResponse>>() {
                        }.getType();
                        listNewsResponse = MyApplication.getInstance().getGSon().fromJson(response.body().getData(), type);
                        setAdapterNews(listNewsResponse);
                    }
                }

                @Override
                public void onFailure(Call<CloudResponseBody> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
     * NEW_TASK lets a non-activity context start it, and failures such as a missing dialer are
     * swallowed.
     */
    public static void callToPhone(Context c, String sdt) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + sdt));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            c.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from onCreate and on each tap of the driver layout. With no stored IMEI, it logs in
     * only when both permissions are already granted and otherwise asks for them. With a stored
     * IMEI it logs in straight away.
     */
    public void checkPermission() {
        // Posting to the view queues the check on the UI thread to run after the current layout
        // pass, not inside onCreate itself.
        layoutDriver.post(new Runnable() {
            @Override
            public void run() {
                if (android.text.TextUtils.isEmpty(DataStoreConfig.getInstance().getImeiStore())) {

                    if (ContextCompat.checkSelfPermission(HomePapaActivityJava.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(HomePapaActivityJava.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        saveIMEI();
                        openDriverApp();
                        permissionGranted();
                    } else {
                        // The permission order here fixes the index order that
                        // onRequestPermissionsResult reads from grantResults.
                        ActivityCompat.requestPermissions(HomePapaActivityJava.this,
                                new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION
                                }, MY_PERMISSIONS_REQUEST);
                    }
                } else {
                    openDriverApp();
                }
            }
        });
    }

    public void initData() {
        dataStore = new DataStoreApp(this);
        progressDialog = new SpotsDialog(this);
        // Starts the session setup before the login flow. Its result is only used for retries.
        initSessionAndGotoDriver();
        layoutDriver.setOnClickListener(view -> {
            isClickLogin = true;
            checkPermission();
        });
    }

    /**
     * On each failure it calls itself again while the counter is below 3. Counter 0, 1 and 2 each
     * lead to one retry, so there are at most four attempts in total.
     */
    public void initSessionAndGotoDriver() {
        new InitConnectionController(this, new InitConnectionController.CallbackInitConnection() {
            @Override
            public void onFail() {
                // retry the session setup up to three times
                if (HomePapaActivityJava.this.initConnection < 3) {
                    HomePapaActivityJava.this.initConnection++;
                    initSessionAndGotoDriver();
                }
            }

            @Override
            public void onSuccess() {

            }
        }).initConnection();
    }

    public void initView() {
        layoutDriver = findViewById(R.id.driverLayout); // driver
        im_header = findViewById(R.id.im_header);
        tv_hello = findViewById(R.id.tv_hello);
        tvChoiceService = findViewById(R.id.tvChoiceService);
    }

    public void openDriverApp() {
        loginFastcar();
    }

    public void openDoctorApp() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Enable GPS
        if (!SystemUtils.checkEnableGPS(this)) {
            OnSuccessListener<LocationSettingsResponse> onSuccessListener = new OnSuccessListener<LocationSettingsResponse>() {
                @Override
                public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                    Utils.LOGD(TAG, "onSuccess: enable location");
                }
            };

            OnFailureListener onFailureListener = new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Utils.LOGD(TAG, "onFailure: enable location");
                    if (e instanceof ResolvableApiException) {
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            ResolvableApiException resolvable = (ResolvableApiException) e;
                            // Request code 123 is matched in onActivityResult, which closes the
                            // screen if the user does not turn location on.
                            resolvable.startResolutionForResult(HomePapaActivityJava.this,
                                    123);
                        } catch (IntentSender.SendIntentException sendEx) {
                            // Ignore the error.
                        }
                    }
                }
            };

            SystemUtils.checkLocationSettings(this, onSuccessListener, onFailureListener);
        }
    }

    /**
     * Forwards every extra the activity was started with, plus the stored vehicle status that
     * loginFastcar saved earlier.
     */
    private void goToHomeActivity() {
        Intent i = new Intent(this, HomeActivity.class);
        i.putExtras(getIntent());
        i.putExtra("vehicleStatus", dataStore.getDriverStatus());
        startActivity(i);
    }

    /**
     * A null or empty vehicle list shows the generic error. The stored vehicle is reused only
     * while its id is still in the server list. Otherwise a single vehicle is used directly, and
     * with two or more the user picks one.
     */
    private void selectVehicle(LoginFastCarResponse loginFastCarResponse) {
        List<VehicleResponse> listVehicle = loginFastCarResponse.getVehicles();
        if (listVehicle == null || listVehicle.isEmpty()) {
            showError(null);
            return;
        }

        VehicleResponse selectVehicle = DataStoreFastCar.getInstance().getVehiclesInfoStore();
        if (selectVehicle != null && checkVehicleValidate(selectVehicle, loginFastCarResponse.getVehicles())) {
            loginDriverCar(selectVehicle);
        } else {
            if (listVehicle.size() == 1) {
                loginDriverCar(listVehicle.get(0));
            } else {
                showListDriverDialog(loginFastCarResponse);
            }
        }

    }

    /**
     * Linear scan that returns true at the first vehicle whose id equals the saved one and false
     * for an empty list.
     */
    private boolean checkVehicleValidate(VehicleResponse selectVehicle, List<VehicleResponse> vehicles) {
        for (VehicleResponse item : vehicles) {
            if (selectVehicle.getVehicleId() == item.getVehicleId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null message falls back to the error_1004 string. The dialog can't be dismissed by back or
     * an outside tap.
     */
    private void showError(String message) {
        dialogError = DialogError.newInstance(
                this,
                getString(R.string.error),
                message == null ? getString(R.string.error_1004) : message
        );
        dialogError.show(getFragmentManager(), TAG);
        dialogError.setCancelable(false);

        dialogError.setCallback(value -> {
        });
    }


    /**
     * Sends the driver id, which loginFastcar must already have stored, plus vehicle and stored
     * settings. On success it saves the vehicle, so selectVehicle reuses it at the next login.
     */
    private void loginDriverCar(VehicleResponse item) {
        JSONObject jsonObject = new JSONObject();
        try {
            progressDialog.show();
            jsonObject.put("driverId", dataStore.getDriverId());
            // The vehicle id is sent as a string, matching how it is stored after success.
            jsonObject.put("vehicleId", String.valueOf(item.getVehicleId()));
            jsonObject.put("cid", dataStore.getCid());
            jsonObject.put("zid", dataStore.getZid());
            jsonObject.put("voiceId", dataStore.getVoiceId());
            jsonObject.put("milatroEnabled", dataStore.getStringEEnabled());
            EndpointFastCar.getEndPointkey("cfcb.drm.set-driver-login");
            LogManagers.outLog(EndpointFastCar.getEndPointkey("cfcb.drm.set-driver-login"), jsonObject);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            ApiClientFastCar.getApiService().loginOk(EndpointFastCar.getEndPointkey("cfcb.drm.set-driver-login"), body).enqueue(new CallbackResApi(this, true) {
                @Override
                public void onSuccess(JsonElement jsonObject) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.hide();
                    }
                    // Saving the chosen vehicle here is what lets checkVehicleValidate pick it
                    // again at the next login.
                    DataStoreFastCar.getInstance().setVehiclesInfoStore(item);
                    dataStore.createCarNo(item.getCarNo());
                    dataStore.createVehicleId(String.valueOf(item.getVehicleId()));
                    dataStore.createVehicleType(item.getVehicleType());

                    goToHomeActivity();
                }

                @Override
                public void onError(String code, String message) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.hide();
                    }
                    // The server's code becomes the dialog title and its message the body.
                    dialogError = DialogError.newInstance(
                            HomePapaActivityJava.this,
                            code,
                            message
                    );

                    dialogError.show(getFragmentManager(), "dialogError");
                    dialogError.setCancelable(false);

                    dialogError.setCallback(value -> {
                    });
                }
            });


        } catch (Exception e) {
            // The progress dialog is shown before the body is built, so a failure here must hide
            // it or it would stay on screen.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.hide();
            }
            e.printStackTrace();
        }
    }


    /**
     * Copies hotline, country id, currency and feature flags out of the login response. Nothing is
     * saved when the country config is null, and currency fields are skipped when the currency is
     * null.
     */
    private void saveDataConfig(LoginFastCarResponse driverInfo) {

        try {

            CountryConfigResponse countryConfigResponse = driverInfo.getCountryConfig();

            if (countryConfigResponse != null) {

                dataStore.saveHotLineCountry(countryConfigResponse.getHotline());

                dataStore.saveCountryId(countryConfigResponse.getCid());

                if (countryConfigResponse.getCurrency() != null) {
                    dataStore.setCurrentcy(countryConfigResponse.getCurrency().getUnit());

                    // Float.parseFloat throws NumberFormatException for a non-numeric value, which
                    // the JSONException catch below does not take, so it goes up to the caller's
                    // catch.
                    float round = Float.parseFloat(countryConfigResponse.getCurrency().getRound());
                    dataStore.setRound(round);
                    dataStore.createNumberDigits(countryConfigResponse.getCurrency().getFractionDigits());
                }

                // Gson turns the feature object into JSON text so it can be read back as an
                // org.json JSONObject.
                JSONObject objectFeature = new JSONObject(MyApplication.getInstance().getGSon().toJson(countryConfigResponse.getFeature()));
                dataStore.handerConfigShowFeature(objectFeature);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on a tap of the nurse layout. A 401 or 403 offers a restart through the session-expired
     * dialog. A successful result stores the token and opens SchoolJourneyActivity. Any other body
     * shows the server's code and message, and no body shows a connection error.
     */
    public void loginFastSchool() {
        try {
            progressDialog.show();

            ApiClient.getApiService().loginFastSchool(EndpointFastCar.getEndPointkey("cf4s.usm.login-token-driver")).enqueue(new Callback<CloudResponseBody>() {
                @Override
                public void onResponse(Call<CloudResponseBody> call, Response<CloudResponseBody> response) {

                    if (response.code() == 403 || response.code() == 401) {//session expire
                        dialogError = DialogError.newInstance(
                                HomePapaActivityJava.this,
                                getString(R.string.txt_session_expire),
                                getString(R.string.message_retry_login)
                        );

                        dialogError.show(getFragmentManager(), TAG);
                        dialogError.setCancelable(false);

                        dialogError.setCallback(value -> expiredGotoLogin());
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.hide();
                        }
                        // Returns early, so the progress dialog is hidden above instead of by the
                        // shared hide at the end.
                        return;
                    }

                    if (response.body() != null) {
                        if (response.body().isResult()) {
                            LoginFastSchoolResponse result = new Gson()
                                    .fromJson(response.body().getData().toString(), LoginFastSchoolResponse.class);
                            if (result != null) {
                                // The token is stored only when parsing gives an object, but the
                                // school screen opens either way.
                                DataStoreFastCar.getInstance().setAccessTokenFastCarStore(result.getToken());
                            }



                            Intent intent = new Intent();
                            intent.setClass(HomePapaActivityJava.this, SchoolJourneyActivity.class);
                            startActivity(intent);

                        } else {

                            dialogError = DialogError.newInstance(
                                    HomePapaActivityJava.this,
                                    String.valueOf(response.body().getCode()),
                                    response.body().getMessage()
                            );

                            dialogError.show(getFragmentManager(), TAG);
                            dialogError.setCancelable(false);

                            dialogError.setCallback(value -> {
                            });
                        }
                    } else {
                        dialogError = DialogError.newInstance(
                                HomePapaActivityJava.this,
                                getString(R.string.check_internet),
                                getString(R.string.disconnect_internet)
                        );

                        dialogError.show(getFragmentManager(), TAG);
                        dialogError.setCancelable(false);

                        dialogError.setCallback(value -> {
                        });
                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.hide();
                    }
                }

                @Override
                public void onFailure(Call<CloudResponseBody> call, Throwable t) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.hide();
                    }
                    // Network failures get a short toast, not an error dialog, posted to the UI
                    // thread.
                    runOnUiThread(() -> Toast.makeText(HomePapaActivityJava.this, getString(R.string.check_internet), Toast.LENGTH_LONG).show());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the stored IMEI, which saveIMEI fills when permissions are granted. A 401 or 403
     * offers a restart. A usable driver result stores the session and goes on to selectVehicle.
     * Anything else ends in showError with the server message or the generic one.
     */
    public void loginFastcar() {

        try {//imei
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("imei", DataStoreConfig.getInstance().getImeiStore());
            RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));

            progressDialog.show();
            ApiClient.getApiService().loginFastCar(EndpointFastCar.getEndPointkey("cfcb.drm.login"), body).enqueue(new Callback<CloudResponseBody>() {
                @Override
                public void onResponse(Call<CloudResponseBody> call, Response<CloudResponseBody> response) {
                    String message = null;
                    try {

                        // Hidden first, so every branch below, including the early return, leaves
                        // no spinner on screen.
                        progressDialog.hide();

                        if (response.code() == 403 || response.code() == 401) {
                            dialogError = DialogError.newInstance(
                                    HomePapaActivityJava.this,
                                    getString(R.string.txt_session_expire),
                                    getString(R.string.message_retry_login)
                            );

                            dialogError.show(getFragmentManager(), TAG);
                            dialogError.setCancelable(false);

                            dialogError.setCallback(value -> expiredGotoLogin());
                            return;
                        }
                        if (response.isSuccessful() && response.body() != null && response.body().isResult()) {
                            LoginFastCarResponse driverInfo = new Gson()
                                    .fromJson(response.body().getData(), LoginFastCarResponse.class);
                            if (driverInfo.getDriverInfo() != null) {
                                // The session token comes from the Authorization response header,
                                // not from the body.
                                DataStoreFastCar.getInstance().setAccessTokenFastCarStore(response.headers().get("Authorization"));

                                DataStoreFastCar.getInstance().setDriverInfoStore(driverInfo.getDriverInfo());
                                DataStoreFastCar.getInstance().setDriverConfigStore(driverInfo.getDriverConfig());

                                dataStore.setDriverStatus(driverInfo.getDriverInfo().getVehicleStatus());
                                saveDataConfig(driverInfo);
                                // The driver id has to be stored before selectVehicle, because
                                // loginDriverCar reads it from dataStore to build its request.
                                dataStore.createDriverId(String.valueOf(driverInfo.getDriverInfo().getDriverId()));

                                dataStore.saveCityId(String.valueOf(driverInfo.getDriverInfo().getCityId()));
                                dataStore.saveTransportType(driverInfo.getDriverInfo().getTransportType());

                                dataStore.createDriverNumber(String.valueOf(driverInfo.getDriverInfo().getDriverNumber()));
                                selectVehicle(driverInfo);
                                return;
                            }
                        }

                        // Reached when the result is not usable or driver info is missing. The
                        // server message, if any, replaces the generic error text.
                        if (response.body() != null) {
                            message = response.body().getMessage();
                        }

                    } catch (Exception e) {
                        // An exception in the block leaves message null, so the user sees the
                        // generic error_1004 text.
                        e.printStackTrace();
                    }
                    showError(message);
                }

                @Override
                public void onFailure(Call<CloudResponseBody> call, Throwable t) {
                    progressDialog.hide();
                    showError(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.hide();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Sends the logout request. A success with a body signs out of Account Kit, stops the AWS
     * helper and restarts the app. A failure clears the stored token and data and relaunches the
     * launcher activity instead.
     */
    private void logout() {
        ApiClient.getApiService().logout(EndpointFastCar.getEndPointkey("fmm.mur.prtn.logout"))
                .enqueue(new CallbackResApiLogout(this) {
                    @Override
                    public void onSuccess(JsonElement jsonObject) {
                        if (jsonObject != null) {
                            try {
                                AccountKit.logOut();
                                AwsUtils.stopAwsUtils();
                                MyApplication.getInstance().clearAndRestartApp();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        dataStore.clearAccessToken();
                        dataStore.clearData();
                        Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
                        // makeRestartActivityTask builds an intent that clears the existing task.
                        // finishAffinity then closes every activity of this task with the same
                        // affinity.
                        Intent mainIntent = Intent.makeRestartActivityTask(i.getComponent());
                        startActivity(mainIntent);
                        startActivity(i);
                        finishAffinity();
                    }
                });
    }


    private void showListDriverDialog(LoginFastCarResponse loginFastCarResponse) {
        if (loginFastCarResponse == null) return;

        ListDriverDialog dialog = ListDriverDialog.newInstance(loginFastCarResponse);
        // The index from the dialog is looked up in the same response's vehicle list. A null list
        // or an out-of-range index is ignored, so nothing happens.
        dialog.setOnCallbackListener(idx -> {
            try {
                loginDriverCar(loginFastCarResponse.getVehicles().get(idx));
            } catch (NullPointerException | IndexOutOfBoundsException e) {

            }
        });

        dialog.show(getFragmentManager(), "fragment");
    }

    /**
     * Builds a new adapter on each call. A one-column GridLayoutManager lays the items out as a
     * vertical list, and this activity receives their clicks through onClick.
     */
    private void setAdapterNews(List<NewsResponse> listNews) {
        HomeNewsAdapter adapter = new HomeNewsAdapter(this, listNews, this);
        recyclerNews.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerNews.setAdapter(adapter);
    }

    @Override
    public void onClick(int position, Object object) {
        if (object == null) {
            showDialogExit();
        } else {
            NewsResponse newData = (NewsResponse) object;
            AdvertisementDialog dialog = new AdvertisementDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("ADS_EXTRA", newData);
            dialog.setArguments(bundle);
            dialog.show(getFragmentManager(), "advertisementDialog");
        }
    }

    private void showDialogExit() {
        final MyDialog dialog = new MyDialog(this, R.style.DialogRadius);
        dialog.setCancelable(false);
        dialog.setTitle(getString(R.string.txt_notice));
        dialog.setBodyText(getString(R.string.txt_cancel_app));
        dialog.setOnClickListenerOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // logout is asynchronous, so the dialog is dismissed before its result arrives.
                logout();
                dialog.dismiss();
            }
        });
        dialog.setOnClickListenerCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Writes the IMEI only when none is stored, so the first value read is kept for later logins.
     */
    private void saveIMEI() {
        if (DataStoreConfig.getInstance().getImeiStore().isEmpty()) {
            DataStoreConfig.getInstance().setImeiStore(BbUtils.getIMEI(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the location-settings resolution started in onResume. Any result other than
        // RESULT_OK closes the screen.
        if (requestCode == 123) {
            // Make sure the request was successful
            if (resultCode != RESULT_OK) {
                finish();
            }
        } else if (REQUEST_CODE_HOVER_PERMISSION == requestCode) {
            mPermissionsRequested = true;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permission,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        // Two grants are needed, read in request order: index 0 is phone state and index 1 is fine
        // location. A denial closes the screen. An interrupted request can return an empty array,
        // and the ArrayIndexOutOfBoundsException it causes is a subclass of the caught
        // IndexOutOfBoundsException.
        if (requestCode == 345) {
            try {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    saveIMEI();
                    openDriverApp();
                    permissionGranted();
                } else {
                    finish();
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with pushLog in onCreate: logs are saved each time the screen leaves the
        // foreground.
        saveLogController.saveLog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void permissionGranted() {
        // requireNonNull throws NullPointerException when no default service is stored. "doctor"
        // calls openDoctorApp, while "driver" and any other value do nothing.
        switch (Objects.requireNonNull(SharedPrefrerenesUtils.getInstance().getDefaultService(this))) {
            case "doctor":
                openDoctorApp();
                break;
            case "driver":
                break;
        }
    }

    @SuppressLint("ResourceAsColor")
    private void setImageHeader() {
        Calendar calendar;
        int hour, minute;
        calendar = Calendar.getInstance();
        hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // minutes since midnight
        minute = hour * 60 + calendar.get(calendar.MINUTE);

        // 240–719 covers 04:00–11:59. The following ranges are 12:00–17:59 and 18:00–21:59, and
        // the else branch takes 22:00–03:59.
        if (minute >= 240 && minute <= 719) {
            im_header.setImageResource(R.drawable.ic_morning);
            tv_hello.setTextColor(getResources().getColor(R.color.text_chooice));
            tv_hello.setText(getResources().getString(R.string.good_morning));
        } else if (minute >= 720 && minute <= 1079) {
            im_header.setImageResource(R.drawable.ic_afternoon);
            tv_hello.setText(getResources().getString(R.string.good_afternoom));
            tv_hello.setTextColor(getResources().getColor(R.color.text_chooice));
        } else if (minute >= 1080 && minute <= 1319) {
            im_header.setImageResource(R.drawable.ic_night);
            tv_hello.setText(getResources().getString(R.string.good_evening));
            tv_hello.setTextColor(getResources().getColor(R.color.white));
        } else {
            im_header.setImageResource(R.drawable.ic_night);
            tv_hello.setText(getResources().getString(R.string.good_night));
            tv_hello.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Registers the push token under the stored id with fixed os and userType values. The response
     * is only read inside a try, and a failure is ignored.
     */
    private void updateFirebase(String token) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceId", token);
            jsonObject.put("sytarioId", dataStore.getSytarioId());
            jsonObject.put("os", "Android");
            jsonObject.put("userType", "PARTNER");
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            ApiClient.getApiService().updateFirebase(EndpointFastCar.getEndPointkey("fmm.mur.dvce.update-firebase-device-id"), body).enqueue(new Callback<CloudResponseBody>() {
                @Override
                public void onResponse(Call<CloudResponseBody> call, Response<CloudResponseBody> response) {
                    try {
                        String result = "firebase response : " + response.body().getData().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CloudResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void expiredGotoLogin() {
        // Used by both session-expired dialogs: clears the app state and restarts it so the user
        // logs in again.
        MyApplication.getInstance().clearAndRestartApp();
    }


}
