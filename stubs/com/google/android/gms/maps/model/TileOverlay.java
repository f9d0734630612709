// Stand-in for Google Maps (com.google.android.gms.maps.model.TileOverlay): an overlay kept by the map until removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class TileOverlay {
    private final TileProvider tileProvider;
    private final List<TileOverlay> overlays;

    public TileOverlay(TileOverlayOptions options, List<TileOverlay> overlays) {
        this.tileProvider = options.getTileProvider();
        this.overlays = overlays;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    public void remove() {
        overlays.remove(this);
    }
}
