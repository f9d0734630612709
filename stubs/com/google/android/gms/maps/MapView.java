// Stand-in for Google Maps (com.google.android.gms.maps.MapView): a view holding one GoogleMap. It keeps
// the map's markers and camera, draws them on a plain background, and calls onMapReady on the main
// looper. Its children: a frame holding the map surface (id 1) and the my-location button (id 2).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private static final String STATE_LAT = "com.google.android.gms.maps.MapView.lat";
    private static final String STATE_LNG = "com.google.android.gms.maps.MapView.lng";
    private static final String STATE_ZOOM = "com.google.android.gms.maps.MapView.zoom";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private GoogleMap map;
    private Surface surface;
    private ImageView myLocationButton;
    private boolean created;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        map = new GoogleMap(this);
        FrameLayout frame = new FrameLayout(getContext());
        surface = new Surface(getContext());
        surface.setId(1);
        frame.addView(surface, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        myLocationButton = new ImageView(getContext());
        myLocationButton.setId(2);
        myLocationButton.setImageResource(android.R.drawable.ic_menu_mylocation);
        myLocationButton.setContentDescription("My Location");
        myLocationButton.setVisibility(View.GONE);
        myLocationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Location l = map.getMyLocation();
                if (l != null) {
                    map.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(l.getLatitude(), l.getLongitude())));
                }
            }
        });
        int size = (int) (48 * getDensity());
        LayoutParams lp = new LayoutParams(size, size, Gravity.TOP | Gravity.END);
        lp.setMargins(size / 4, size / 4, size / 4, size / 4);
        frame.addView(myLocationButton, lp);
        addView(frame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Delivers the map to the callback on the main looper once onCreate has run. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        if (created) {
            deliver(callback);
        } else {
            pending.add(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
            LatLng target = new LatLng(savedInstanceState.getDouble(STATE_LAT), savedInstanceState.getDouble(STATE_LNG));
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, savedInstanceState.getFloat(STATE_ZOOM)));
        }
        created = true;
        for (OnMapReadyCallback cb : pending) {
            deliver(cb);
        }
        pending.clear();
    }

    /**
     * Empty here, as are onPause, onStop and onLowMemory, while the MapView in Google Maps needs
     * these calls to run its map.
     */
    public void onStart() {
    }

    public void onResume() {
        invalidateMap();
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        pending.clear();
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
        // Saves only target and zoom, so a restored camera has tilt and bearing 0, while Google
        // Maps keeps the whole camera.
        CameraPosition c = map.getCameraPosition();
        outState.putDouble(STATE_LAT, c.target.latitude);
        outState.putDouble(STATE_LNG, c.target.longitude);
        outState.putFloat(STATE_ZOOM, c.zoom);
    }

    int getMapWidth() {
        return surface.getWidth() > 0 ? surface.getWidth() : getWidth();
    }

    int getMapHeight() {
        return surface.getHeight() > 0 ? surface.getHeight() : getHeight();
    }

    float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    void invalidateMap() {
        if (surface != null) {
            surface.invalidate();
        }
    }

    void onControlsChanged() {
        if (myLocationButton != null) {
            boolean show = map.isMyLocationEnabled() && map.getUiSettings().isMyLocationButtonEnabled();
            myLocationButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        invalidateMap();
    }

    /** Draws the background, the markers and the device location around the camera target. */
    private final class Surface extends View {
        /**
         * No touch handling, so drags and pinches leave the camera as it is, unlike Google Maps.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Surface(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (map.getMapType() == GoogleMap.MAP_TYPE_NONE) {
                return;
            }
            // Each map type but none draws this one flat colour, where Google Maps draws tiles for
            // the type.
            canvas.drawColor(map.getMapStyle() != null ? Color.rgb(0xEC, 0xEC, 0xEC) : Color.rgb(0xE8, 0xE4, 0xD8));
            CameraPosition c = map.getCameraPosition();
            float density = getDensity();
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            for (Marker m : map.getMarkers()) {
                if (!m.isVisible()) {
                    continue;
                }
                // Tilt and bearing are ignored in placing markers, unlike Google Maps, which
                // rotates and tilts the map.
                double[] o = Projection.offset(c.target, m.getPosition(), c.zoom, density);
                float x = (float) (cx + o[0]);
                float y = (float) (cy + o[1]);
                Drawable d = m.getIcon() != null ? m.getIcon().toDrawable(getContext()) : null;
                if (d != null) {
                    int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : (int) (24 * density);
                    int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : (int) (24 * density);
                    d.setBounds((int) (x - w / 2f), (int) (y - h), (int) (x + w / 2f), (int) y);
                    d.setAlpha((int) (255 * m.getAlpha()));
                    d.draw(canvas);
                } else {
                    float hue = m.getIcon() != null ? m.getIcon().getHue() : 0f;
                    paint.setColor(Color.HSVToColor(new float[]{hue, 0.8f, 0.9f}));
                    // Google Maps draws its default pin here, while this stub draws a tinted
                    // circle.
                    canvas.drawCircle(x, y - 12 * density, 8 * density, paint);
                }
            }
            Location l = map.getMyLocation();
            if (l != null) {
                double[] o = Projection.offset(c.target, new LatLng(l.getLatitude(), l.getLongitude()), c.zoom, density);
                paint.setColor(Color.rgb(0x42, 0x85, 0xF4));
                canvas.drawCircle((float) (cx + o[0]), (float) (cy + o[1]), 7 * density, paint);
            }
        }
    }
}
