package com.baidu.mapapi.map;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu's BaiduMap (not served by any registry here): keeps the markers and the map
 * status that its MapView draws.
 */
public class BaiduMap {

    final List<Marker> markers = new ArrayList<>();
    MapStatus status = new MapStatus.Builder().build();
    private final View view;
    private float maxZoom = 21, minZoom = 3;

    BaiduMap(View view) {
        this.view = view;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
    }

    /** Adds the overlay; for MarkerOptions the result is a Marker. */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        if (overlay instanceof Marker) markers.add((Marker) overlay);
        view.invalidate();
        return overlay;
    }

    /** Moves to the new status at once, the zoom kept within the limits. */
    public void animateMapStatus(MapStatusUpdate update) {
        status = new MapStatus(update.status.target, Math.max(minZoom, Math.min(maxZoom, update.status.zoom)));
        view.invalidate();
    }
}
