package vn.galvevik.activity.map;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

/**
 * Map helpers shared by the trip screens and lists.
 */
public class MapUtils {
    /**
     * Opens turn-by-turn directions to the point in the maps app. Throws ActivityNotFoundException
     * when no app can show them.
     */
    public static void callGoogleMapDirection(Context context, LatLng latLng, String address) {
        Uri uri = Uri.parse(String.format(Locale.US, "google.navigation:q=%f,%f", latLng.latitude, latLng.longitude));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.google.android.apps.maps");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            // Without the maps app, any app that handles a geo address.
            String label = address == null ? "" : "(" + Uri.encode(address) + ")";
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.US, "geo:0,0?q=%f,%f%s", latLng.latitude, latLng.longitude, label)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Straight-line distance for display: "850 m" below one kilometre, else "1.2 km".
     */
    public static String getDistanceEstimate(LatLng from, LatLng to) {
        float[] results = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        float meters = results[0];
        if (meters < 1000) {
            return String.format(Locale.US, "%d m", Math.round(meters));
        }
        return String.format(Locale.US, "%.1f km", meters / 1000f);
    }
}
