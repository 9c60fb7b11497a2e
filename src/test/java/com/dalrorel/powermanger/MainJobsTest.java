/*
 * Checks MainActivity's four tabs and its two-step back exit. It also checks how the app fills the
 * LocationInfo singleton from a device position, and what it does with a failed location result.
 * The location tests use reflection to reach the location client held by MyApplication's
 * locationHelper, so they can feed its geocoder and its listeners directly.
 */
package com.dalrorel.powermanger;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.dalrorel.powermanger.data.LocationInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 and 3: the four tabs, leaving with back, locating the user. */
public class MainJobsTest extends AppTestSupport {

    /**
     * This is the Robolectric application; it is cast to MyApplication where the location helper
     * is needed.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** LocationInfo is one object for the whole run: start clean and leave it clean. */
    @Before
    @After
    public void forgetLocation() {
        // Clearing city matters because the location test waits for city to become non-null.
        // Latitude and longitude are not cleared.
        LocationInfo.getInstance().status = null;
        LocationInfo.getInstance().city = null;
    }

    /**
     * Taps each tab in turn and checks that only its fragment is visible, ending on Home, then
     * presses back twice.
     */
    @Test
    public void tabsShowTheirFragmentsAndFirstBackWarns() {
        MainActivity main = start(MainActivity.class);
        Class<?>[] tabs = {FindFragment.class, CauseFragment.class, UserFragment.class, HomeFragment.class};
        int[] buttons = {R.id.btn_find, R.id.btn_cause, R.id.btn_mine, R.id.btn_home};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // The condition holds at once, so this only runs the main looper, letting the fragment
            // switch take effect before the checks.
            waitUntil(() -> true);
            for (Class<?> tab : tabs) {
                Fragment f = fragment(main, tab);
                // A tab never shown yet may have no fragment, which counts as not visible.
                assertEquals(tab.getSimpleName(), tab == tabs[i], f != null && f.isVisible());
            }
        }
        // The first back press shows the exit toast and keeps the activity; the second press
        // finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出动力管家", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void locatesUserFromDevicePositionAndCity() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.14);
        fix.setLongitude(113.33);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The shadow LocationManager hands back this GPS position at 23.14, 113.33 as the last
        // known location.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("广东省");
        address.setLocality("广州市");
        // The geocoder sits inside the helper's location client, so reflection reaches it to set
        // the address it returns.
        Object client = ReflectionHelpers.getField(((MyApplication) app).locationHelper, "locationClient");
        shadowOf((Geocoder) ReflectionHelpers.getField(client, "geocoder"))
                .setFromLocation(Collections.singletonList(address));

        start(SplashActivity.class);
        // waitForNext passes over any permission request on the way to MainActivity.
        waitForNext(MainActivity.class);
        LocationInfo info = LocationInfo.getInstance();
        waitUntil(() -> info.city != null);
        assertEquals("广州市", info.city);
        // Coordinates are stored as strings made from the position's doubles.
        assertEquals("23.14", info.latitude);
        assertEquals("113.33", info.longitude);
    }

    /** A location result that reports a network error stores no usable fix, and locating goes on. */
    @Test
    public void locationErrorStoresNoFixAndLocatingGoesOn() {
        start(MainActivity.class);
        Object client = ReflectionHelpers.getField(((MyApplication) app).locationHelper, "locationClient");
        BDLocation failed = new BDLocation();
        // A new BDLocation carries no error type, so locType is set by reflection to the network
        // error type.
        ReflectionHelpers.setField(failed, "locType", BDLocation.TypeNetWorkException);
        // The failed result is delivered to every listener registered on the client.
        for (BDLocationListener listener : ReflectionHelpers.<List<BDLocationListener>>getField(client, "listeners")) {
            listener.onReceiveLocation(failed);
        }
        assertFalse(LocationInfo.getInstance().isLocationAvailable());
        // The client is still started after the error.
        assertTrue(ReflectionHelpers.<Boolean>callInstanceMethod(client, "isStarted"));
    }

    private static Fragment fragment(MainActivity main, Class<?> cls) {
        return main.getSupportFragmentManager().findFragmentByTag(cls.getSimpleName());
    }
}
