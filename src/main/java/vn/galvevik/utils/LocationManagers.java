/*
 * Supplies the current position from stored coordinates. Each latitude or longitude is a stored
 * global value plus a stored delta, both kept as strings in DataStoreApp and parsed on every call.
 * getLat and getLng read through the application context, while getLocation uses the caller's
 * context.
 */
package vn.galvevik.utils;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;

import vn.galvevik.data.DataStoreApp;
import vn.galvevik.data.MyApplication;

public class LocationManagers {

    public static LocationManagers instance = null;

    public static LocationManagers getInstance() {
        if (instance == null) {
            instance = new LocationManagers();
        }
        return instance;
    }

    public double getLat() {
        // For example, a stored "21.0" plus a delta of "0.001" gives 21.001; a non-numeric string
        // throws NumberFormatException, and a null one throws NullPointerException.
        return Double.parseDouble(DataStoreApp.getInstance(MyApplication.getInstance().getApplicationContext()).getLatGlobalStore())
                + Double.parseDouble(DataStoreApp.getInstance(MyApplication.getInstance().getApplicationContext()).getDeltaLatStore());
    }

    public double getLng() {

        return Double.parseDouble(DataStoreApp.getInstance(MyApplication.getInstance().getApplicationContext()).getLngGlobalStore())
                + Double.parseDouble(DataStoreApp.getInstance(MyApplication.getInstance().getApplicationContext()).getDeltaLngStore());
    }

    public String roundTwoDecimals(double pDouble) {
        // Keeps at most two decimals and drops trailing zeros, using half-even rounding and the
        // default locale's separator: 3.14159 gives "3.14", 2.50 gives "2.5", and 2.0 gives "2".
        DecimalFormat twoDForm = new DecimalFormat("#.##");
        try {
            return String.valueOf(twoDForm.format(pDouble));
        } catch (ClassCastException ex) {
            ex.printStackTrace();
            return "0.0";
        }

    }

    public Location getLocation(Context context) {
        Location mLocation = new Location("locationCountry");
        mLocation.setLatitude(Double.parseDouble(DataStoreApp.getInstance(context).getLatGlobalStore())
                + Double.parseDouble(DataStoreApp.getInstance(context).getDeltaLatStore()));
        mLocation.setLongitude(Double.parseDouble(DataStoreApp.getInstance(context).getLngGlobalStore())
                + Double.parseDouble(DataStoreApp.getInstance(context).getDeltaLngStore()));
        return mLocation;
    }

    public Location getLocationSpecial() {
        // Returns fixed coordinates that do not depend on stored data.
        Location mLocation = new Location("locationSpecial");
        mLocation.setLatitude(22.4184349);
        mLocation.setLongitude(103.9094461);
        return mLocation;
    }

    public LatLng getCurrentLocation() {
        return new LatLng(getLat(), getLng());
    }


}
