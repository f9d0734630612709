// Stand-in for Google Maps (com.google.android.gms.maps.CameraUpdateFactory): makes camera changes.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h, float density) {
                return new CameraPosition(latLng, c.zoom, c.tilt, c.bearing);
            }
        });
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h, float density) {
                return new CameraPosition(latLng, Projection.clampZoom(zoom), c.tilt, c.bearing);
            }
        });
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h, float density) {
                return new CameraPosition(position.target, Projection.clampZoom(position.zoom), position.tilt, position.bearing);
            }
        });
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h, float density) {
                return new CameraPosition(c.target, Projection.clampZoom(zoom), c.tilt, c.bearing);
            }
        });
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1f);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1f);
    }

    public static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h, float density) {
                return new CameraPosition(c.target, Projection.clampZoom(c.zoom + amount), c.tilt, c.bearing);
            }
        });
    }

    /**
     * Centres the bounds and picks the largest zoom that fits them inside the map, less padding px on
     * every side. The map must have been laid out: a map of size 0 throws IllegalStateException.
     */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h, float density) {
                if (w <= 0 || h <= 0) {
                    throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. "
                            + "Most likely, layout has not yet occurred for the map view.");
                }
                return fit(bounds, w, h, padding, density, c);
            }
        });
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition c, int w, int h, float density) {
                return fit(bounds, width, height, padding, density, c);
            }
        });
    }

    static CameraPosition fit(LatLngBounds bounds, int w, int h, int padding, float density, CameraPosition c) {
        double usableW = Math.max(1, w - 2 * padding);
        double usableH = Math.max(1, h - 2 * padding);
        double spanX = Projection.x(bounds.northeast.longitude) - Projection.x(bounds.southwest.longitude);
        if (spanX < 0) spanX += 1.0;
        double spanY = Projection.y(bounds.southwest.latitude) - Projection.y(bounds.northeast.latitude);
        double zoomX = spanX <= 0 ? Projection.MAX_ZOOM : Math.log(usableW / (256.0 * density * spanX)) / Math.log(2);
        double zoomY = spanY <= 0 ? Projection.MAX_ZOOM : Math.log(usableH / (256.0 * density * spanY)) / Math.log(2);
        float zoom = Projection.clampZoom((float) Math.min(zoomX, zoomY));
        double cy = (Projection.y(bounds.southwest.latitude) + Projection.y(bounds.northeast.latitude)) / 2.0;
        LatLng center = new LatLng(Projection.latitude(cy), bounds.getCenter().longitude);
        // Keeps the current tilt and bearing, unlike Google Maps, where a bounds update sets both
        // to 0.
        return new CameraPosition(center, zoom, c.tilt, c.bearing);
    }
}
