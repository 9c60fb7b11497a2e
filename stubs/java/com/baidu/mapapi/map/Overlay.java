package com.baidu.mapapi.map;

/** Stand-in for Baidu's Overlay (not served by any registry here): something placed on the map. */
public abstract class Overlay {
}
