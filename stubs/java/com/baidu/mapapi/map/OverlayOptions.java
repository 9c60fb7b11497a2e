package com.baidu.mapapi.map;

/** Stand-in for Baidu's OverlayOptions (not served by any registry here): describes an Overlay. */
public abstract class OverlayOptions {

    abstract Overlay create();
}
