/*
 * Lazily creates one shared holder, on the first getinstance call, for a Location and a
 * LocationDetector, both null until set. LocationDetector in this code writes its fixes to
 * UserInfo, not here.
 */
package com.obmera.weekender.model;

import android.location.Location;

import com.obmera.weekender.location.LocationDetector;

public class Locations {
	private static Locations me = null;
	private Location location = null;
	private LocationDetector locationDetector = null;

	public static Locations getinstance() {
		if (me == null) {
			me = new Locations();
		}
		return me;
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
