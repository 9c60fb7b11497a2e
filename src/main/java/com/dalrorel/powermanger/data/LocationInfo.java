package com.dalrorel.powermanger.data;

/**
 * The last location fix, shared by the whole app.
 */
public class LocationInfo {

    private static final LocationInfo INSTANCE = new LocationInfo();

    public String latitude;
    public String longitude;
    public String province;
    public String city;
    public String address;
    /** "200" = usable fix. */
    public String status;
    /** City picked in the city list. */
    public String cityName;

    private LocationInfo() {
    }

    public static LocationInfo getInstance() {
        return INSTANCE;
    }

    public boolean isLocationAvailable() {
        return "200".equals(status);
    }
}
