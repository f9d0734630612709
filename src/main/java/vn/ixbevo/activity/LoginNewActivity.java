/*
 * Runs the app's startup and login sequence as a state machine in which each step is asynchronous
 * and moves on by calling setState from its callback. First it checks location permission and
 * settings and reads the last known location. Next a remote version document may prompt an update,
 * and then GlobalApi supplies the login and config URLs. With no stored access token the login
 * form is shown, and a phone and password login stores the token plus partner and zone data. With
 * a token that step is skipped, and both paths then load the Fmm config, enqueue a token worker
 * and open the home screen.
 */
package vn.ixbevo.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableField;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.galvevik.activity.BaseActivity;
import vn.galvevik.activity.R;
import vn.galvevik.common.MyDialogShow;
import vn.galvevik.custom.view.DialogError;
import vn.galvevik.custom.view.MyDialog;
import vn.galvevik.custom.view.StringUtil;
import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.MyApplication;
import vn.galvevik.delegate.Singleton;
import vn.galvevik.dialog.DialogLanguage;
import vn.galvevik.locationManagers.LocationHelper;
import vn.galvevik.model.AppEndpoint;
import vn.galvevik.model.CloudResponseBody;
import vn.galvevik.model.EndpointGlobal;
import vn.galvevik.model.LatLngResponse;
import vn.galvevik.model.PartnerInfo;
import vn.galvevik.model.ZoneInfo;
import vn.galvevik.network.ApiClient;
import vn.galvevik.networkglobal.GlobalApi;
import vn.galvevik.networkglobal.RequestCallBack;
import vn.galvevik.services.MyServiceLocation;
import vn.galvevik.utils.BuildConfig;
import vn.galvevik.utils.LocationManagers;
import vn.galvevik.utils.LogManagers;
import vn.galvevik.widgets.SelectDebugLocationDialog;
import vn.galvevik.workers.GetCallTokenWorker;

public class LoginNewActivity extends BaseActivity {
    public static final String TAG = "LoginNewActivity";


    /**
     * Step ids dispatched by setState. The normal order runs 0 to 5, checkUserLogin jumps from 3
     * to 4 when a token exists, and a successful login also enters at 4.
     */
    public static final int STATE_GET_LOCATION = 0;
    public static final int STATE_APP_VERSION = 1;
    public static final int STATE_GET_FGL_ENDPOINT = 2;
    public static final int STATE_USER_AUTHOR = 3;
    public static final int STATE_GET_FMM_CONFIG = 4;
    public static final int STATE_DONE = 5;

    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult.
     */
    public static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 22221;
    public FusedLocationProviderClient fusedLocationClient;

    /**
     * These view fields are assigned by LoginNewActivity$$ViewBinder when ButterKnife.bind runs in
     * onCreate, and they are null again after an unbind.
     */
    @BindView(R.id.edt_number)
    public EditText edt_number;
    @BindView(R.id.edt_password)
    public EditText edt_password;
    @BindView(R.id.tv_hotline)
    public TextView tvHotline;
    @BindView(R.id.btn_login_account)
    public Button btn_login_account;
    @BindView(R.id.btn_login_facebook)
    public Button btn_login_facebook;
    @BindView(R.id.v_splash)
    public LinearLayout v_splash;
    @BindView(R.id.rl_login)
    public RelativeLayout rl_login;
    @BindView(R.id.checkboxshowpass)
    public ImageView checkboxshowpass;
    @BindView(R.id.rl_home)
    public RelativeLayout layoutRoot;


    public DataStoreApp dataStore;
    /**
     * Built from BuildConfig.HOST when the instance is created. getLatAndLngFromServer posts the
     * mobile number here.
     */
    public String GET_LAT_LNG_URL = BuildConfig.HOST + "/sync/partner-user/get-lat-lng-by-mobile";
    public String DEBUG_TAG = "DEBUG_TAG";
    public PartnerInfo partnerInfo;
    public ZoneInfo zoneInfo;
    public DialogError dialogError;
    public static int APP_REQUEST_CODE = 99;
    public static int SETTING_REQUEST_CODE = 101;
    /**
     * Passed to startResolutionForResult and matched in onActivityResult to resume the flow after
     * the settings dialog.
     */
    public static int REQUEST_CHECK_SETTINGS = 100;
    public DialogLanguage dialogLanguage;
    public String countryName = "";
    public LocationHelper locationHelper = null;
    public Location mLastLocation = null;
    /**
     * Static, so one value is shared by every instance of this activity.
     */
    public final static ObservableField<Location> lastLocation = new ObservableField<>();
    public SelectDebugLocationDialog selectDebugLocationDialog = null;
    public FusedLocationProviderClient mFusedLocationProviderClient;
    public LocationRequest mLocationRequest;
    public LocationCallback mLocationCallback;

    /**
     * Holds the step most recently passed to setState, written before dispatch.
     */
    public int mState;

    // Credentials entered on the login form
    public String pass = "";
    public String phone = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters here. The layout must be set before ButterKnife.bind, and the views,
        // dataStore and the location client must all exist before initView and setState start
        // touching them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        ButterKnife.bind(this);
        dataStore = new DataStoreApp(this);

        // Fire-and-forget: the token is stored whenever it arrives, and nothing below waits for
        // it.
        getFirebaseToken();
        setSizeScreen();

        // Must be created before setState(STATE_GET_LOCATION), because requestLastKnowLocation
        // reads from this client.
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        initView();

        setState(STATE_GET_LOCATION);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes updates only when both the client and a callback exist; a null callback is
        // skipped.
        if (mFusedLocationProviderClient != null && mLocationCallback != null) {
            mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        btn_login_account.setOnClickListener(v -> flowAccountLogin());
        // Shows the password in clear text while the icon is pressed or dragged over. Any other
        // action, such as ACTION_UP or ACTION_CANCEL, masks it again, and returning true consumes
        // every event.
        checkboxshowpass.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_DOWN:
                    edt_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    break;
                default:
                    edt_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    break;
            }
            return true;
        });
    }

    /**
     * Reads and validates the form, then picks one of two chains. With a stored login URL it logs
     * in directly. Otherwise it fetches lat/lng for the phone, then the global endpoints, then
     * logs in with the URL those endpoints just stored. Either chain reaches STATE_GET_FMM_CONFIG
     * only after a login reply that contains zoneInfo.
     */
    private void flowAccountLogin() {
        pass = edt_password.getText().toString();
        phone = edt_number.getText().toString();

        // Read before validation; the empty check on this value chooses between the two chains
        // below.
        String login_global = dataStore.getLoginGlobal();

        if (validateInput(phone, pass)) {
            // Kiểm tra xem đã có đường link gọi login không
            if (!TextUtils.isEmpty(login_global)) {
                this.loginGlobal(login_global, phone, pass, () -> {
                    setState(STATE_GET_FMM_CONFIG);
                });
            } else {
                this.getLatAndLngFromServer(phone, () -> {
                    this.requestGetGlobalEndpoint(
                            LocationManagers.getInstance().getLat(),
                            LocationManagers.getInstance().getLng(),
                            dataStore.getCid(),
                            () -> {
                                // Read again at this point rather than reusing login_global,
                                // because requestGetGlobalEndpoint has just written it through
                                // createLoginGlobal.
                                String urlLogin = dataStore.getLoginGlobal();
                                this.loginGlobal(urlLogin, phone, pass, () -> {
                                    setState(STATE_GET_FMM_CONFIG);
                                });
                            });
                });
            }
        }
    }

    /**
     * Posts username, password and the current location as JSON to url. runnable runs only when
     * the result succeeds, the code is not 9996 and data holds a non-null zoneInfo. Every other
     * outcome either shows a dialog or just hides loading, leaving the user on the login form.
     */
    private void loginGlobal(String url, String phone, String pass, Runnable runnable) {
        showLoading();
        final JSONObject jsonObject = new JSONObject();
        final JSONObject jsonStore = new JSONObject();

        try {
            // The coordinates come from LocationManagers, not from the lat/lng strings kept in
            // dataStore.
            jsonStore.put("latitude", LocationManagers.getInstance().getLat());
            jsonStore.put("longitude", LocationManagers.getInstance().getLng());

            jsonObject.put("password", pass);
            jsonObject.put("username", phone);
            jsonObject.put("location", jsonStore);
            // Log a copy with the password masked
            JSONObject logObject = new JSONObject(jsonObject.toString());
            logObject.put("password", "***");
            LogManagers.outLog(url, logObject);

            final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            // The retrofit callback runs on the main thread, so the dialogs and view changes
            // inside it need no thread switch.
            ApiClient.getApiService().loginGlobal(url, requestBody).enqueue(new Callback<CloudResponseBody>() {
                @Override
                public void onResponse(Call<CloudResponseBody> call, Response<CloudResponseBody> response) {
                    try {
                        String r = "response = " + response.toString();
                        if (response.body() != null) {
                            if (response.body().isResult()) {
                                String rp = "response body= " + response.body().toString();

                                // A result with code 9996 shows the not_register text through
                                // showError and returns before any profile or zone data is
                                // written.
                                if (response.body().getCode() == 9996) {
                                    hideLoading();
                                    String us = getResources().getString(R.string.not_register);
                                    displayError(LoginNewActivity.this, us);
                                    return;
                                }

                                // The Authorization header is stored after the 9996 check, so a
                                // not-registered reply saves no token.
                                dataStore.saveAccessToken(response.headers().get("Authorization"));

                                JsonElement data = response.body().getData();
                                // getAsJsonObject throws when data is not a JSON object. The catch
                                // below turns that into onFailure and its error dialog.
                                if (data != null && data.getAsJsonObject() != null) {
                                    if (data.getAsJsonObject().has("partnerInfo")) {
                                        partnerInfo = new Gson().fromJson(response.body().getData().getAsJsonObject().get("partnerInfo"), PartnerInfo.class);
                                        if (partnerInfo != null) {
                                            // Each partner value is copied into dataStore as it
                                            // is, so null fields from the reply are passed on
                                            // unchanged.
                                            dataStore.createMobile(partnerInfo.mobile);
                                            dataStore.createName(partnerInfo.name);
                                            dataStore.createAvatarUrl(partnerInfo.avatarUrl);
                                            dataStore.createSytarioId(partnerInfo.sytarioId);
                                            dataStore.createVoiceId(partnerInfo.voiceId);
                                            dataStore.createStringEEnabled(partnerInfo.milatroEnabled);
                                        }
                                    }

                                    // Only zoneInfo finishes the login: it stores the cid and zid
                                    // that getFmmConfig later reads through getZid. If data has no
                                    // zoneInfo key, no dialog appears and the flow stops after
                                    // hideLoading.
                                    if (data.getAsJsonObject().has("zoneInfo")) {
                                        zoneInfo = new Gson().fromJson(response.body().getData().getAsJsonObject().get("zoneInfo"), ZoneInfo.class);
                                        if (zoneInfo != null) {
                                            dataStore.createCid(zoneInfo.cid);
                                            dataStore.createZid(zoneInfo.zid);
                                            runnable.run();
                                        } else {
                                            displayDialog(LoginNewActivity.this, String.valueOf(response.body().getCode()), "zone object null");
                                        }
                                    }
                                }

                            } else {
                                // The server reported failure, so its numeric code becomes the
                                // dialog title and its message the body.
                                displayDialog(LoginNewActivity.this, String.valueOf(response.body().getCode()), response.body().getMessage());
                            }
                        }

                        // Reached on every path that does not return or throw, including after
                        // runnable has already moved to the next state.
                        hideLoading();
                    } catch (Exception error) {
                        error.printStackTrace();
                        // Parsing errors reuse the network-failure path, so the user sees a single
                        // error dialog. The null arguments are harmless because onFailure reads
                        // neither of them.
                        onFailure(null, null);
                    }
                }

                @Override
                public void onFailure(Call<CloudResponseBody> call, Throwable t) {
                    hideLoading();
                    displayDialog(LoginNewActivity.this, getString(R.string.error), getString(R.string.error_default_try_again));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The stored access token decides the branch. An empty token shows the login form, and any
     * other value skips login and goes on to the Fmm config.
     */
    private void checkUserLogin() {
        String token = dataStore.getAccessToken();

        if (TextUtils.isEmpty(token)) {
            // stop the foreground location service
            MyServiceLocation.stopService(this);

            // Clears any color filter on the input backgrounds and swaps the splash view for the
            // login form.
            edt_number.getBackground().clearColorFilter();
            edt_password.getBackground().clearColorFilter();
            v_splash.setVisibility(View.GONE);
            rl_login.setVisibility(View.VISIBLE);

            // Open the language dialog if no language has been chosen yet
            boolean isLanguage = dataStore.isLanguage();
            if (!isLanguage) {
                // The null check stops a second dialog from being created if this branch runs
                // again in the same activity instance.
                if (dialogLanguage == null) {
                    dialogLanguage = DialogLanguage.newInstance();
                    dialogLanguage.show(this.getFragmentManager(), "autoDialog");
                    dialogLanguage.setCancelable(false);
                    // After a language is chosen, the activity finishes and restarts itself with
                    // its own intent and no animation, so the whole sequence runs again from
                    // onCreate.
                    dialogLanguage.setCallback(() -> {
                        LoginNewActivity.this.finish();
                        Intent intent = getIntent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivity(intent);
                    });
                }
            }
        } else {
            // Đã có token thì gọi server lấy Fmm config
            setState(STATE_GET_FMM_CONFIG);
        }
    }

    /**
     * Posts the zone id to the URL stored as ConfigMama. On success it stores the kinesis stream
     * name and keys plus the fmm.endpoints JSON, enqueues the token worker and moves to
     * STATE_DONE. An empty zid returns with no dialog. A 401 or 403 reply hands off to
     * MyApplication.clearAndRestartApp, and any other failure ends in onFailure and its retry
     * dialog.
     */
    private void getFmmConfig(String z) {
        if (StringUtil.isEmpty(z)) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("zid", z);
            final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            final String url = dataStore.getConfigMama();
            // The URL is read from dataStore again for the call itself; it comes from cfglogin,
            // written by requestGetGlobalEndpoint.
            ApiClient.getApiService().getEndpointKisnesis(dataStore.getConfigMama(), requestBody).enqueue(new Callback<CloudResponseBody>() {
                @Override
                public void onResponse(Call<CloudResponseBody> call, Response<CloudResponseBody> response) {
                    try {
                        if (response.code() == 403 || response.code() == 401) {
                            MyApplication.getInstance().clearAndRestartApp();
                            return;
                        }
                        if (response.body() != null) {
                            if (response.body().isResult()) {
                                Gson gson = new Gson();
                                // Reads data, then fmm.cfg, then kinesis. If any level is missing,
                                // this throws, is caught below, and falls through to onFailure.
                                AppEndpoint.Kinesis kinesis = gson.fromJson(response.body().getData().getAsJsonObject().get("fmm.cfg").getAsJsonObject().get("kinesis"), AppEndpoint.Kinesis.class);

                                // Each kinesis value is stored only when present, so an absent one
                                // keeps whatever was saved before.
                                if (kinesis.getStreamName() != null) {
                                    dataStore.createStreamName(kinesis.getStreamName());
                                }
                                if (kinesis.getAccessKey() != null) {
                                    dataStore.createAccessKey(kinesis.getAccessKey());
                                }
                                if (kinesis.getSecretKey() != null) {
                                    dataStore.createSecretKey(kinesis.getSecretKey());
                                }
                                // Saved as the raw JSON text of fmm.endpoints. A missing key makes
                                // toString throw, which also ends in onFailure.
                                dataStore.setAppEndPointApp(response.body().getData().getAsJsonObject().get("fmm.endpoints").toString());
                                triggerCallAccessTokenJob(LoginNewActivity.this);
                                setState(STATE_DONE);
                                return;
                            }
                        }
                    } catch (Exception error) {
                        error.printStackTrace();
                    }

                    // Reached after any response that is not a success and after any caught
                    // exception; the success path returns before this line.
                    onFailure(null, null);
                }

                @Override
                public void onFailure(Call<CloudResponseBody> call, Throwable t) {
                    dialogError = DialogError.newInstance(LoginNewActivity.this, getString(R.string.error) + " FMM", getString(R.string.error_connect_server_please_retry));
                    dialogError.show(getFragmentManager(), "dialogError");
                    dialogError.setCancelable(false);
                    dialogError.setTryAgain(true);
                    // TRY_AGAIN re-runs this method with the same zid through loadFmmConfig. Any
                    // other action closes the activity.
                    dialogError.setCallback(action -> {
                        if (action.equals("TRY_AGAIN")) {
                            loadFmmConfig(LoginNewActivity.this, z);
                        } else {
                            finish();
                        }
                    });
                }
            });

        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Enqueues a single GetCallTokenWorker run with no constraints; it is called only after the
     * Fmm config was stored.
     */
    private void getCallAccessTokenJob() {
        @NonNull OneTimeWorkRequest workRequest =
                new OneTimeWorkRequest.Builder(GetCallTokenWorker.class)
                        .build();
        WorkManager.getInstance().enqueue(workRequest);
    }

    private void getFirebaseToken() {
        try {
            // Registered with this activity as scope, so the listener is dropped if the activity
            // stops before the token arrives.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, instanceIdResult -> {
                try {
                    String refreshToken = instanceIdResult.getToken();
                    DataStoreApp.getInstance(getApplicationContext()).createRegisterId(refreshToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Looks up the coordinates stored for a driver mobile number and saves them as the global
     * lat/lng, then runs runnable. A non-2xx reply, an empty body or data that parses to null
     * shows a dialog. Whatever action that dialog reports, it re-runs this lookup with the same
     * arguments.
     */
    private void getLatAndLngFromServer(String mobilePhone, Runnable runnable) {
        this.showLoading();
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appType", "driver");
            jsonObject.put("mobile", mobilePhone);
            final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            // The loginGlobal API method serves here as a generic JSON POST to GET_LAT_LNG_URL.
            ApiClient.getApiService().loginGlobal(GET_LAT_LNG_URL, requestBody).enqueue(new Callback<CloudResponseBody>() {
                @Override
                public void onResponse(Call<CloudResponseBody> call, Response<CloudResponseBody> response) {
                    // Loading is hidden first, so every branch below, including the retry dialog,
                    // starts without it.
                    hideLoading();
                    if (response.isSuccessful() && response.body() != null) {
                        JsonElement data = response.body().getData();
                        LatLngResponse latLngResponse = new Gson().fromJson(data, LatLngResponse.class);
                        if (latLngResponse != null) {
                            dataStore.setLatGlobalStore(latLngResponse.getLatitude());
                            dataStore.setLngGlobalStore(latLngResponse.getLongitude());
                            runnable.run();
                            return;
                        }
                    }

                    displayLoginDialog(LoginNewActivity.this, getString(R.string.error), getString(R.string.error_qpos_unknown_error), v -> {
                        fetchLatLngFromServer(LoginNewActivity.this, mobilePhone, runnable);
                    });
                }

                @Override
                public void onFailure(Call<CloudResponseBody> call, Throwable t) {
                    hideLoading();
                    displayLoginDialog(LoginNewActivity.this, getString(R.string.error), getString(R.string.error_qpos_unknown_error), v -> {
                        fetchLatLngFromServer(LoginNewActivity.this, mobilePhone, runnable);
                    });
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the default display's pixel width and height in Singleton on each onCreate.
     */
    private void setSizeScreen() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        Singleton.getInstance().setWidthScreen(width);
        Singleton.getInstance().setHeightScreen(height);
    }

    /**
     * Endpoints are fetched only when both a global lat and lng are stored. Otherwise the flow
     * goes straight to STATE_USER_AUTHOR with whatever login and config URLs were saved before.
     * The request sends LocationManagers' coordinates and passes dataStore.getCid() as the zid
     * argument.
     */
    public void getGlobalEndpoint() {
        if (dataStore.getLatGlobalStore() == null || dataStore.getLngGlobalStore() == null) {
            setState(STATE_USER_AUTHOR);
        } else {
            this.requestGetGlobalEndpoint(LocationManagers.getInstance().getLat(), LocationManagers.getInstance().getLng(), dataStore.getCid(), () -> setState(STATE_USER_AUTHOR));
        }
    }

    private void getLocation() {
        // Runtime permission checks exist only from API 23. When the permission is missing, the
        // flow pauses here until onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions();
                return;
            }
        }

        // Reached directly when the permission is already granted, or on older devices.
        checkLocationSettings();
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION) {
            // A denied or cancelled request, where grantResults is empty, finishes the activity,
            // so the sequence cannot pass this step without fine location.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkLocationSettings();
            } else {
                finish();
            }
        }
    }

    private void checkLocationSettings() {
        // High accuracy with zero intervals. This request only feeds the settings check; no
        // updates are registered with it.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(0);
        locationRequest.setFastestInterval(0);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        SettingsClient client = LocationServices.getSettingsClient(this);

        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnCompleteListener(this, new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                try {
                    // getResult(ApiException.class) rethrows the task's ApiException, so the catch
                    // below can inspect it.
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                    String s = "LocationSettingsResponse: " + response;
                    // All location settings are satisfied. The client can initialize location
                    // requests here.
                    triggerRequestLocation(LoginNewActivity.this);
                } catch (ApiException exception) {
                    // Location is requested in every case but one: a resolvable exception that
                    // launches the settings dialog returns, and onActivityResult carries on once
                    // that dialog closes.
                    if (exception instanceof ResolvableApiException) {
                        // Location settings are not satisfied. But could be fixed by showing the
                        // user a dialog.
                        try {
                            ResolvableApiException resolvable = (ResolvableApiException) exception;
                            // Show the dialog by calling startResolutionForResult().
                            resolvable.startResolutionForResult(
                                    LoginNewActivity.this,
                                    REQUEST_CHECK_SETTINGS);
                            // Returning here prevents a second location request while the
                            // resolution dialog is open.
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    triggerRequestLocation(LoginNewActivity.this);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the flow continues whether the user enabled location or
        // declined.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            triggerRequestLocation(this);
        }
    }

    /**
     * Reads the last known location, then moves to STATE_APP_VERSION; a missing location does not
     * stop the flow.
     */
    private void requestLocation() {
        requestLastKnowLocation(() -> {
            setState(STATE_APP_VERSION);
        });
    }

    private void requestLastKnowLocation(Runnable runnable) {
        try {
            // getLastLocation can yield null. In that case nothing is stored, and any previously
            // saved global lat/lng stays in place.
            mFusedLocationProviderClient.getLastLocation()
                    .addOnCompleteListener((Task<Location> taskLocation) -> {
                        try {
                            String s = "requestLastKnowLocation: " + (taskLocation.isSuccessful() && taskLocation.getResult() != null ? String.valueOf((System.currentTimeMillis() - taskLocation.getResult().getTime())) : "null");

                            if (taskLocation.isSuccessful() && taskLocation.getResult() != null) {
                                setCurrentLocation(taskLocation.getResult().getLatitude(), taskLocation.getResult().getLongitude());
                            }
                        } catch (Exception error) {
                            error.printStackTrace();
                        }

                        // Runs after a read location, a null result or a caught exception alike.
                        runnable.run();
                    });
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private void selectDebugLocation() {
        SelectDebugLocationDialog dialog = new SelectDebugLocationDialog();
        // Picking a location restarts the sequence at STATE_GET_LOCATION; the listener does not
        // use the location value it receives.
        dialog.setListener(location -> {
            setState(STATE_GET_LOCATION);
        });
        dialog.show(getSupportFragmentManager(), "DebugLocation");
    }

    /**
     * Stores the coordinates as strings, for example 10.5 becomes "10.5". getGlobalEndpoint checks
     * only whether these are null.
     */
    private void setCurrentLocation(double lat, double lon) {
        dataStore.setLatGlobalStore(String.valueOf(lat));
        dataStore.setLngGlobalStore(String.valueOf(lon));
    }

    /**
     * Records the step in mState and dispatches synchronously. Each handler starts asynchronous
     * work whose callback calls setState again. A value outside 0 to 5 only updates mState.
     */
    private void setState(final int s) {
        String message = "STATE=" + s;
        mState = s;
        switch (s) {
            case STATE_APP_VERSION:
                checkAppVersion();
                break;
            case STATE_GET_LOCATION:
                getLocation();
                break;
            case STATE_USER_AUTHOR:
                checkUserLogin();
                break;
            case STATE_GET_FGL_ENDPOINT:
                getGlobalEndpoint();
                break;
            case STATE_GET_FMM_CONFIG:
                // The zid is read at dispatch time, so a login or an earlier session must have
                // stored zoneInfo.zid first.
                getFmmConfig(dataStore.getZid());
                break;
            case STATE_DONE:
                redirectHome();
                break;
        }
    }

    /**
     * Copies this activity's intent extras into the home intent and clears the task, so Back does
     * not lead back to login.
     */
    private void redirectHome() {
        final Intent intent = new Intent();
        intent.putExtras(getIntent());
        intent.setClass(LoginNewActivity.this, vn.ixbevo.activity.HomePapaActivityJava.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Clears the stored pfgl and sfgl values, then reloads them and secondfgl from the
     * BuildConfig.ntf document. In this callback onFailure is the continue path to
     * STATE_GET_FGL_ENDPOINT. It is reached after network errors, after a reply that needs no
     * update, and when the update dialog is dismissed. The link, content and forceUpdate fields
     * carry needUpdate's results to showDialogUpdateApp.
     */
    private void checkAppVersion() {
        // Removed first, so a reply that lacks these keys leaves them unset instead of keeping
        // older values.
        dataStore.removePfgl();
        dataStore.removeSfgl();
        ApiClient.getApiService().get(BuildConfig.ntf).enqueue(new Callback<ResponseBody>() {
            private String link, content;
            private boolean forceUpdate;

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        // body().string() reads the whole body once, and a malformed document
                        // throws into the catch, which continues the flow.
                        final JSONObject jsonObject = new JSONObject(response.body().string());
                        saveFglConfig(jsonObject);
                        saveSecondaryConfig(jsonObject);
                        if (needUpdate(jsonObject)) {
                            // Returns without continuing; the flow resumes only when the dialog is
                            // dismissed.
                            runOnUiThread(() -> showDialogUpdateApp(content, link, forceUpdate));
                            return;
                        }
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
                onFailure(null, null);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // changeState is the static route to the private setState.
                changeState(LoginNewActivity.this, STATE_GET_FGL_ENDPOINT);
            }

            private void saveFglConfig(JSONObject jsonObject) {
                try {
                    if (jsonObject.has("pfgl")) {
                        dataStore.savePfgl(jsonObject.getString("pfgl"));
                    }

                    if (jsonObject.has("sfgl")) {
                        dataStore.saveSfgl(jsonObject.getString("sfgl"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void saveSecondaryConfig(JSONObject jsonObject) {
                try {
                    if (jsonObject.has("secondfgl")) {
                        dataStore.saveSecondFgl(jsonObject.getBoolean("secondfgl"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Compares this app's versionCode with android.vc. For example, with installed 40, vc
            // 42 and min_vc 41 the update is forced because 40 < 41, while min_vc 40 makes it
            // optional. A missing android object, vc, link or min_vc throws, so the reply counts
            // as needing no update.
            private boolean needUpdate(JSONObject jsonObject) {
                try {
                    JSONObject android = jsonObject.getJSONObject("android");
                    int vc = android.getInt("vc");
                    int currentVC = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                    if (currentVC < vc) {
                        link = android.getString("link");
                        forceUpdate = (currentVC < android.getInt("min_vc"));
                        // The key is content_ plus the lang string resource; content_en is used if
                        // that key is missing or empty.
                        content = getContent(android, "content_" + getString(R.string.lang));
                        if (TextUtils.isEmpty(content)) {
                            content = getContent(android, "content_en");
                        }
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            private String getContent(JSONObject jsonObject, String key) {
                try {
                    return jsonObject.getString(key);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            // A forced update hides the cancel button and blocks back and outside taps, so only
            // the update button remains. An optional update offers a skip button.
            private void showDialogUpdateApp(String content, String link, boolean updateRequired) {
                final MyDialog myDialog = new MyDialog(LoginNewActivity.this);
                if (updateRequired) {
                    myDialog.setCancelable(false);
                    myDialog.setCanceledOnTouchOutside(false);
                    myDialog.setCancelButton(false);
                } else {
                    myDialog.setCancelable(true);
                    myDialog.setCanceledOnTouchOutside(true);
                    myDialog.setCancelButton(true);
                    myDialog.setTextCancel(getString(R.string.skip));
                }
                myDialog.setTextOk(getString(R.string.ALERT_BTN_UPDATE_NOW));
                myDialog.setOnClickListenerOk(v -> {
                    try {
                        // Opens the link in whatever app handles ACTION_VIEW. A bad or missing
                        // link is caught, and the dialog stays open.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                myDialog.setOnClickListenerCancel(v -> myDialog.dismiss());
                myDialog.setTitle(getString(R.string.notify));
                myDialog.setBodyText(content);
                // Every dismissal, whether by skip, back or an outside tap, resumes the flow
                // through onFailure.
                myDialog.setOnDismissListener(dialog -> onFailure(null, null));
                myDialog.show();
            }
        });
    }

    /**
     * Stores the uplogin, cfglogin and loginfacebook URLs from data.endpoint, then runs runnable.
     * A missing body or endpoint throws and is routed to onFailure.
     */
    public void requestGetGlobalEndpoint(double mLat, double mLng, String zid, Runnable runnable) {
        GlobalApi.getInstance().getEndpoints(mLat, mLng, zid, new RequestCallBack() {
            @Override
            public void onSuccessful(Response<CloudResponseBody> response) {
                try {
                    final Gson gson = new Gson();
                    EndpointGlobal endpoint = gson.fromJson(response.body().getData().getAsJsonObject().get("endpoint"), EndpointGlobal.class);
                    dataStore.createLoginGlobal(endpoint.uplogin);
                    dataStore.createConfigMama(endpoint.cfglogin);
                    dataStore.createLoginAccountKit(endpoint.loginfacebook);
                    runnable.run();
                } catch (Exception error) {
                    error.printStackTrace();
                    onFailure(0, null);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // The dialog's TRY_AGAIN repeats the request with the same arguments, and any
                // other action closes the activity.
                dialogError = DialogError.newInstance(LoginNewActivity.this, getString(R.string.error) + " FGL", getString(R.string.error_connect_server_please_retry));
                dialogError.setCancelable(false);
                dialogError.setTryAgain(true);
                dialogError.setCallback(action -> {
                    if (action.equals("TRY_AGAIN")) {
                        requestGetGlobalEndpoint(mLat, mLng, zid, runnable);
                    } else {
                        finish();
                    }
                });
                dialogError.show(getFragmentManager(), "dialogError");
            }
        });
    }

    // HELPER

    private void showDialogRetryEndpoint() {
        // The callback acts only on actions other than TRY_AGAIN, which finish the activity.
        dialogError = DialogError.newInstance(this, getString(R.string.check_internet), getString(R.string.disconnect_internet));
        dialogError.show(getFragmentManager(), "dialogError");
        dialogError.setCancelable(false);
        dialogError.setCallback(action -> {
            if (!action.equals("TRY_AGAIN")) {
                finish();
            }
        });
    }

    /**
     * A non-cancelable dialog whose callback ignores every action, so closing it leaves the flow
     * where it stopped.
     */
    private void showDialog(String title, String description) {
        dialogError = DialogError.newInstance(this, title, description);
        dialogError.show(getFragmentManager(), "dialogError");
        dialogError.setCancelable(false);
        dialogError.setCallback(action -> {

        });
    }

    private void showError(String string) {
        MyDialogShow.showDialogLoginError(null, string, this);
    }


    /**
     * Same as showDialog, except the caller's callback decides what each action does.
     */
    private void showDialogLogin(String title, String description, DialogError.ItfActionAfterSuccess itfActionAfterSuccess) {
        dialogError = DialogError.newInstance(this, title, description);
        dialogError.show(getFragmentManager(), "dialogError");
        dialogError.setCancelable(false);
        dialogError.setCallback(itfActionAfterSuccess);
    }

    /**
     * Checks the phone before the password and flags only the first empty field. Whitespace-only
     * input counts as filled, because TextUtils.isEmpty checks only for null or zero length.
     */
    private boolean validateInput(String mobile, String password) {
        if (TextUtils.isEmpty(mobile)) {
            edt_number.setError(getString(R.string.phone_number_invalid));
            return false;
        } else if (TextUtils.isEmpty(password)) {
            edt_password.setError(getString(R.string.password_renew_empty_error));
            return false;
        }
        return true;
    }



    /**
     * These static wrappers forward to private members of the given instance; the anonymous
     * callbacks above call through them.
     */
    public static void triggerCallAccessTokenJob(LoginNewActivity loginActivity) {
        loginActivity.getCallAccessTokenJob();
    }

    public static void fetchLatLngFromServer(LoginNewActivity loginNewActivity, String mobilePhone, Runnable runnable) {
        loginNewActivity.getLatAndLngFromServer(mobilePhone, runnable);
    }


    /**
     * The parameter named LoginNewActivity shadows the class name inside this method, so the call
     * goes to that instance.
     */
    public static void displayLoginDialog(LoginNewActivity LoginNewActivity, String getString, String string, DialogError.ItfActionAfterSuccess v2) {
        LoginNewActivity.showDialogLogin(getString, string, v2);
    }

    public static void triggerRequestLocation(LoginNewActivity LoginNewActivity) {
        LoginNewActivity.requestLocation();
    }

    public static void changeState(LoginNewActivity LoginNewActivity, int f) {
        LoginNewActivity.setState(f);
    }

    public static void displayDialog(LoginNewActivity loginActivity, String s, String string) {
        loginActivity.showDialog(s, string);
    }

    public static void loadFmmConfig(LoginNewActivity loginActivity, String str) {
        loginActivity.getFmmConfig(str);
    }

    public static void displayError(LoginNewActivity LoginNewActivity, String us) {
        LoginNewActivity.showError(us);
    }

    /**
     * Plain accessors for the dialog, partner and zone fields; each setter returns the value it
     * stored.
     */
    public static DialogError setDialogError(LoginNewActivity dialogActivity, DialogError dialogError) {
        dialogActivity.dialogError = dialogError;
        return dialogError;
    }

    public static PartnerInfo setPartnerInfo(LoginNewActivity dialogActivity, PartnerInfo partnerInfo) {
        dialogActivity.partnerInfo = partnerInfo;
        return partnerInfo;
    }

    public static ZoneInfo setZoneInfo(LoginNewActivity dialogActivity, ZoneInfo zoneInfo) {
        dialogActivity.zoneInfo = zoneInfo;
        return zoneInfo;
    }

    public static DialogError getDialogError(LoginNewActivity dialogActivity) {
        return dialogActivity.dialogError;
    }

    public static PartnerInfo getPartnerInfo(LoginNewActivity dialogActivity) {
        return dialogActivity.partnerInfo;
    }

    public static ZoneInfo getZoneInfo(LoginNewActivity dialogActivity) {
        return dialogActivity.zoneInfo;
    }
}
