package vn.galvevik.locationManagers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Wraps Play Services location handling: the permission prompt, the settings check and the last
 * known fix. The host activity must forward onActivityResult and onRequestPermissionsResult to
 * this class.
 */
public class LocationHelper implements PermissionUtils.PermissionResultCallback {

    /**
     * This class's onActivityResult ignores this code, so the host handles the result of the Play
     * Services error dialog.
     */
    public static final int PLAY_SERVICES_REQUEST = 1000;
    public static final int REQUEST_CHECK_SETTINGS = 2000;
    public AppCompatActivity current_activity;
    public Context context;
    public PermissionUtils permissionUtils;
    public ArrayList<String> permissions = new ArrayList<>();
    public boolean isPermissionGranted;
    public Location mLastLocation;
    public GoogleApiClient mGoogleApiClient;
    /**
     * Must be set through acceptPermissionListener before any permission result arrives, because
     * all four callbacks use it without a null check.
     */
    public PermissionListener permissionListener = null;

    public LocationHelper(Context context) {
        this.context = context;
        // The context must be an AppCompatActivity; any other Context throws ClassCastException
        // here.
        current_activity = (AppCompatActivity) context;
        permissionUtils = new PermissionUtils(context, this);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Return whether the location permission has been granted
     */
    private boolean isPermissionGranted() {
        return isPermissionGranted;
    }

    /**
     * Listener for Google Permission model
     */
    @Override
    public void NeverAskAgain(int requestCode) {
        this.permissionListener.onAcceptPermission("NEVER_ASK_AGAIN");
    }

    /**
     * Listener for Google Permission model
     */
    @Override
    public void PartialPermissionGranted(int requestCode, ArrayList<String> gRequestCode) {
        // Reports GRANTED and sets isPermissionGranted, since either location permission lets
        // getLocation read a fix.
        isPermissionGranted = true;
        this.permissionListener.onAcceptPermission("GRANTED");
    }

    /**
     * Listener for Google Permission model
     */
    @Override
    public void PermissionDenied(int requestCode) {
        this.permissionListener.onAcceptPermission("DENIED");
    }

    /**
     * Listener for Google Permission model
     */
    @Override
    public void PermissionGranted(int requestCode) {
        // This callback and PartialPermissionGranted set the flag that getLocation checks.
        isPermissionGranted = true;
        this.permissionListener.onAcceptPermission("GRANTED");
    }

    public void acceptPermissionListener(PermissionListener listener) {
        this.permissionListener = listener;
    }

    /**
     * Create google api client object
     */
    public void buildGoogleApiClient() {
        // The activity must also implement ConnectionCallbacks and OnConnectionFailedListener, or
        // these casts throw.
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) current_activity)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) current_activity)
                .addApi(LocationServices.API).build();

        mGoogleApiClient.connect();
        LocationRequest mLocationRequest = new LocationRequest();
        // Zero intervals ask for updates as fast as they come, and a max wait of 10000 ms lets the
        // provider batch them for up to 10 s. Here the request only feeds the settings check.
        mLocationRequest.setInterval(0);
        mLocationRequest.setFastestInterval(0);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setMaxWaitTime(10000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());

        result.setResultCallback(result1 -> {
            final Status status = result1.getStatus();

            int statusCode = status.getStatusCode();

            // The settings already satisfy the request, so the fix is read straight away.
            if (statusCode == LocationSettingsStatusCodes.SUCCESS) {
                mLastLocation = getLocation();
            } else if (statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    // Shows the system dialog, whose answer returns through onActivityResult with
                    // REQUEST_CHECK_SETTINGS. Other status codes get no handling.
                    status.startResolutionForResult(current_activity, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) { }
            }
        });
    }

    /**
     * Check the device to make sure it has the Google Play Services APK.
     */
    public boolean checkPlayServices() {
        int resultCode;
        final GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        resultCode = googleAPI.isGooglePlayServicesAvailable(context);
        // Returns false for any code other than SUCCESS, whether or not the user can resolve it.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(resultCode)) {
                googleAPI.getErrorDialog(current_activity, resultCode, PLAY_SERVICES_REQUEST).show();
            } else {
                showToast("This device is not supported.");
            }
            return false;
        }
        return true;
    }

    /**
     * Fire new permission for getting the user location
     */
    public void checkpermission() {
        // Fine and coarse permissions are requested together under request code 1. The outcome
        // arrives through the four PermissionResultCallback methods.
        permissionUtils.check_permission(permissions, "Need GPS permission for getting your location", 1);
    }

    /**
     * Connect to Google Api Client
     */
    public void connectApiClient() {
        // buildGoogleApiClient must have run first, since it creates mGoogleApiClient.
        mGoogleApiClient.connect();
    }

    /**
     * Get address from the location (latitude and longitude)
     *
     * @param lat      Double latitude value
     * @param lng      Double longitude value
     * @return Address type address object
     */
    public Address getAddress(double lat, double lng) {
        // getFromLocation runs synchronously. At most one result is requested, and null comes back
        // for no match or an IOException.
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addressList;
        try {
            addressList = geocoder.getFromLocation(lat, lng, 1);
            if (addressList == null || addressList.isEmpty()) {
                return null;
            }
            return addressList.get(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Return the GoogleApiClient object
     *
     * @return GoogleApiClient object
     */
    public GoogleApiClient getGoogleApiCLient() {
        return this.mGoogleApiClient;
    }

    /**
     * Return Location object (long & lat)
     *
     * @return Location object
     */
    public Location getLocation() {
        // Returns null when the flag is unset, on SecurityException, or when no fix is cached yet.
        // A successful read also overwrites mLastLocation.
        if (isPermissionGranted()) {
            try {
                mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                return mLastLocation;
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Get location settings dialog result
     *
     * @param requestCode the request code that was passed to startResolutionForResult
     * @param resultCode  the result code returned by the settings dialog
     * @param data        The data returned by an activity when it finishes
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only RESULT_OK from the settings dialog triggers a read. A cancel leaves
            // mLastLocation as it was.
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        mLastLocation = getLocation();
                        break;
                    case Activity.RESULT_CANCELED:
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Get user-permission dialog result
     *
     * @param requestCode  the request code that passed in requestPermissions(android.app.Activity, String[], int)
     * @param permissions  the requested permissions
     * @param grantResults the grant results for the corresponding permissions
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The host must forward this call, or the PermissionUtils callbacks above never fire.
        permissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Display the toast message on the screen
     *
     * @param msg text value for the message
     */
    private void showToast(String msg) {
        Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
    }
}
