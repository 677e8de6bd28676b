/*
 * Lazily created shared store for session data: the current Location written by LocationDetector,
 * the detector itself, an Android Context, a status click time and an update time string.
 * getinstance builds it on first use. The public constructor also allows separate, unshared
 * instances.
 */
package com.obmera.weekender.model;

import android.content.Context;
import android.location.Location;

import com.obmera.weekender.location.LocationDetector;

public class UserInfo {
	private static UserInfo me = null;
	/**
	 * Defaults to zero until set.
	 */
	private long statusClickTime;
	private String upDateTime;
	private Location location = null;
	private LocationDetector locationDetector = null;
	private Context context;
	public UserInfo() {
		// upDateTime starts empty rather than null, so callers can concatenate or compare it
		// without a null check.
		upDateTime = "";
		location = null;
		locationDetector = null;
	}

	public static UserInfo getinstance() {
		if (me == null) {
			me = new UserInfo();
		}
		return me;
	}

	/**
	 * get Context;
	 * 
	 * @return the context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * set context
	 * 
	 * @param context
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	public long getStatusClickTime() {
		return statusClickTime;
	}

	public void setStatusClickTime(long statusClickTime) {
		this.statusClickTime = statusClickTime;
	}

	public String getUpDateTime() {
		return upDateTime;
	}

	public void setUpDateTime(String upDateTime) {
		this.upDateTime = upDateTime;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public LocationDetector getLocationDetector() {
		return locationDetector;
	}

	public void setLocationDetector(LocationDetector locationDetector) {
		this.locationDetector = locationDetector;
	}

}
