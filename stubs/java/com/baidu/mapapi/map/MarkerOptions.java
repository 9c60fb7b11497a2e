package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for Baidu's MarkerOptions (not served by any registry here). */
public class MarkerOptions extends OverlayOptions {

    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** Markers are not drawn; accepted for the callers. */
    public MarkerOptions zIndex(int zIndex) {
        return this;
    }

    /** Markers cannot be dragged; accepted for the callers. */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    /** Markers are not animated; accepted for the callers. */
    public MarkerOptions period(int period) {
        return this;
    }

    @Override
    Overlay create() {
        return new Marker(position, icon);
    }
}
