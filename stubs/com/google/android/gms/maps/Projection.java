// Part of the Google Maps stand-in: Web Mercator arithmetic shared by camera updates and the map view
// (a world of 256 dp at zoom 0, doubling with each zoom level).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

final class Projection {
    static final float MIN_ZOOM = 2.0f;
    static final float MAX_ZOOM = 21.0f;

    private Projection() {
    }

    /** x in [0, 1) across the world, west to east. */
    static double x(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** y in [0, 1] across the world, north to south. */
    static double y(double latitude) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static double latitude(double y) {
        double n = Math.PI - 2.0 * Math.PI * y;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    static double longitude(double x) {
        return x * 360.0 - 180.0;
    }

    static double worldSizePx(float zoom, float density) {
        return 256.0 * density * Math.pow(2.0, zoom);
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** Screen offset in px of point from the camera target at the given zoom. */
    static double[] offset(LatLng target, LatLng point, float zoom, float density) {
        double world = worldSizePx(zoom, density);
        double dx = x(point.longitude) - x(target.longitude);
        if (dx > 0.5) dx -= 1.0;
        if (dx < -0.5) dx += 1.0;
        double dy = y(point.latitude) - y(target.latitude);
        return new double[]{dx * world, dy * world};
    }
}
