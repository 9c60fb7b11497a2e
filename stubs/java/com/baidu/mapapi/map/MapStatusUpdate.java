package com.baidu.mapapi.map;

/** Stand-in for Baidu's MapStatusUpdate (not served by any registry here): the status to move to. */
public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
