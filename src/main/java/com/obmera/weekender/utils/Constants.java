package com.obmera.weekender.utils;

import java.util.HashMap;

/**
 * Values shared by the screens: the map's start position, the expected size of each map file, and
 * where maps come from and are stored.
 */
public class Constants {

	/** The subway diagram's start position, in pixels of its middle zoom level. */
	public static int SCROLLX = 1705;
	public static int SCROLLY = 1705;

	/** Expected size in bytes of each downloadable map file, by name; SplashScreen fills it. */
	public static HashMap<String, Integer> hmFileSize = new HashMap<String, Integer>();

	/** Map files are fetched from MAP_SERVER + type + "/" + name + ".zip". */
	public static final String MAP_SERVER = "http://web.mta.info/";

	/** Where downloaded maps are unpacked; the screens' tile patterns look here. */
	public static final String MAP_FOLDER = "/mnt/sdcard/.Weakender1/";
}
