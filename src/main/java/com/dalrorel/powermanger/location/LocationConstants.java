/*
 * Coordinate type strings for the Baidu location SDK, of which LocationHelper uses bd09ll, and a
 * public array of five scale values.
 */
package com.dalrorel.powermanger.location;

/**
 * 定位相关的常量
 */
public class LocationConstants {

	/**
	 * 坐标类型-百度坐标
	 */
	public static final String COOR_BD09LL = "bd09ll";
	/**
	 * 坐标类型-百度墨卡托坐标
	 */
	public static final String COOR_BD09 = "bd09";
	/**
	 * 坐标类型-国测局经纬度坐标
	 */
	public static final String COOR_GCJ02 = "gcj02";

	public static float[] SCALE_VALUES = new float[] { 0.1f, 0.2f, 0.4f, 0.6f, 0.8f };
}
