package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Baidu's BaiduMap (not served by any registry here): keeps the markers and the map status. */
public class BaiduMap {

    final List<Marker> markers = new ArrayList<>();
    MapStatus status = new MapStatus.Builder().build();

    /** Nothing is drawn, so there is no zoom to limit; accepted for the callers. */
    public void setMaxAndMinZoomLevel(float max, float min) {
    }

    /** Adds the overlay; for MarkerOptions the result is a Marker. */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        if (overlay instanceof Marker) markers.add((Marker) overlay);
        return overlay;
    }

    /** Moves to the new status at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        status = update.status;
    }
}
