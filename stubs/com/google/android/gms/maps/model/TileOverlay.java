// Stand-in for Google Maps (com.google.android.gms.maps.model.TileOverlay): an overlay kept by the map until
// removed; no tiles are drawn.
package com.google.android.gms.maps.model;

import java.util.List;

public final class TileOverlay {
    private final List<TileOverlay> overlays;

    public TileOverlay(List<TileOverlay> overlays) {
        this.overlays = overlays;
    }

    public void remove() {
        overlays.remove(this);
    }
}
