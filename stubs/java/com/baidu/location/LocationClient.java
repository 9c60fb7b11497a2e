/*
 * start registers for updates from each provider the device has and reports the newest last-known
 * fix. report looks up the place names on a new thread for each fix. deliver hands the fix to the
 * listeners on the main looper and drops it if stop ran in between. Since each lookup runs on its
 * own thread, fixes may reach listeners in a different order than they came.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu's LocationClient (not served by any registry here): while started, it passes
 * the device's GPS and network fixes (last known first, then updates) to the listeners on the main
 * thread, with the place names from the Geocoder. Without location permission it reports one
 * TypeCriteriaException.
 */
public class LocationClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final Geocoder geocoder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context;
        geocoder = new Geocoder(context);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        try {
            for (String provider : PROVIDERS) {
                if (!manager.getAllProviders().contains(provider)) continue;
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) last = l;
                manager.requestLocationUpdates(provider, option.scanSpan, 0, updates, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            BDLocation denied = new BDLocation();
            denied.locType = BDLocation.TypeCriteriaException;
            deliver(denied);
        }
        if (last != null) report(last);
    }

    public void stop() {
        started = false;
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
    }

    /** Looks up the place names off the main thread, then delivers the fix. */
    private void report(final Location location) {
        new Thread() {
            @Override
            public void run() {
                BDLocation fix = new BDLocation();
                fix.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                        ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
                fix.latitude = location.getLatitude();
                fix.longitude = location.getLongitude();
                try {
                    List<Address> found = geocoder.getFromLocation(fix.latitude, fix.longitude, 1);
                    if (found != null && !found.isEmpty()) {
                        Address a = found.get(0);
                        fix.province = a.getAdminArea();
                        fix.city = a.getLocality();
                        fix.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
                    }
                } catch (IOException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                deliver(fix);
            }
        }.start();
    }

    private void deliver(final BDLocation fix) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
            }
        });
    }
}
