package com.baidu.mapapi.map;

/** Stand-in for Baidu's MapStatusUpdateFactory (not served by any registry here). */
public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }
}
