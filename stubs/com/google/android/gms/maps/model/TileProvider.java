// Stand-in for Google Maps (com.google.android.gms.maps.model.TileProvider): what a tile overlay draws from.
package com.google.android.gms.maps.model;

public interface TileProvider {
}
