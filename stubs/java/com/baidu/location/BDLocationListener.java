package com.baidu.location;

/** Stand-in for Baidu's location listener (not served by any registry here). */
public interface BDLocationListener {

    /** Called on the main thread with each fix. */
    void onReceiveLocation(BDLocation location);
}
