// Stand-in for the Google Maps utility library (com.google.maps.android.heatmaps.HeatmapTileProvider):
// holds the heat map's points and radius; no tiles are rendered.
package com.google.maps.android.heatmaps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.TileProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class HeatmapTileProvider implements TileProvider {
    public static final int DEFAULT_RADIUS = 20;
    public static final double DEFAULT_OPACITY = 0.7;

    private final List<LatLng> data;
    private final int radius;
    private final double opacity;

    HeatmapTileProvider(List<LatLng> data, int radius, double opacity) {
        this.data = Collections.unmodifiableList(new ArrayList<>(data));
        this.radius = radius;
        this.opacity = opacity;
    }

    public List<LatLng> getData() {
        return data;
    }

    public int getRadius() {
        return radius;
    }

    public double getOpacity() {
        return opacity;
    }

    public static class Builder {
        private List<LatLng> data;
        private int radius = DEFAULT_RADIUS;
        private double opacity = DEFAULT_OPACITY;

        public Builder data(Collection<LatLng> latLngs) {
            if (latLngs == null || latLngs.isEmpty()) {
                throw new IllegalArgumentException("No input points.");
            }
            this.data = new ArrayList<>(latLngs);
            return this;
        }

        /** Radius in px, from 10 to 50. */
        public Builder radius(int radius) {
            if (radius < 10 || radius > 50) {
                throw new IllegalArgumentException("Radius not within bounds.");
            }
            this.radius = radius;
            return this;
        }

        public Builder opacity(double opacity) {
            if (opacity < 0 || opacity > 1) {
                throw new IllegalArgumentException("Opacity must be in range [0, 1]");
            }
            this.opacity = opacity;
            return this;
        }

        public HeatmapTileProvider build() {
            if (data == null) {
                throw new IllegalStateException("No input data: you must use either .data or .weightedData before building");
            }
            return new HeatmapTileProvider(data, radius, opacity);
        }
    }
}
