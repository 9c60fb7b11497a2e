package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu's MapView (not served by any registry here): no map tiles; child 0 is the map
 * area, a plain background with the markers placed around the status target, and child 1 is the
 * logo.
 */
public class MapView extends ViewGroup {

    private final BaiduMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View area = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawMarkers(canvas, getWidth(), getHeight());
            }
        };
        area.setBackgroundColor(0xFFF2EFE9);
        map = new BaiduMap(area);
        addView(area, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView logo = new TextView(context);
        logo.setText("Baidu");
        logo.setTextColor(Color.GRAY);
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** There are no zoom controls; accepted for the callers. */
    public void showZoomControls(boolean show) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        measureChildren(widthSpec, heightSpec);
    }

    /** The map area fills the view; any other child sits at the bottom left. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = i == 0 ? 0 : b - t - child.getMeasuredHeight();
            child.layout(0, top, i == 0 ? r - l : child.getMeasuredWidth(), i == 0 ? b - t : top + child.getMeasuredHeight());
        }
    }

    /** Each marker icon stands with its bottom centre on its point; the target is the centre of the area. */
    private void drawMarkers(Canvas canvas, int width, int height) {
        LatLng target = map.status.target;
        double scale = 256 * Math.pow(2, map.status.zoom) / 360; // pixels per degree of longitude
        for (Marker m : map.markers) {
            Bitmap icon = m.icon == null || m.position == null ? null : m.icon.bitmap(getResources());
            if (icon == null) continue;
            LatLng centre = target != null ? target : m.position;
            float x = (float) (width / 2 + (m.position.longitude - centre.longitude) * scale);
            float y = (float) (height / 2 - (m.position.latitude - centre.latitude) * scale / Math.cos(Math.toRadians(centre.latitude)));
            canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
        }
    }
}
