/*
 * Checks that SplashScreen starts SubwayDiagram and moves the shared scroll position in Constants
 * only when the given location is near a station. The helper plants a last known network location,
 * starts SplashScreen, then polls for the intent it sends.
 */
package com.obmera.weekender;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.obmera.weekender.activities.SplashScreen;
import com.obmera.weekender.activities.SubwayDiagram;
import com.obmera.weekender.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, from the launcher activity to the map. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Starts SplashScreen with that last known location and returns the intent that it starts. */
	static Intent start(double lat, double lon) throws InterruptedException {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lon);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Intent next = null;
		// Waits at most 100 × 50 ms = 5 s; when nothing starts, next stays null and the caller's
		// getComponent() throws a NullPointerException.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(50);
			next = shadowOf(splash).getNextStartedActivity();
		}
		return next;
	}

	@Test
	public void startOpensTheMapCentredOnTheNearestStation() throws Exception {
		Intent next = start(40.7560, -73.9870);
		assertEquals(SubwayDiagram.class.getName(), next.getComponent().getClassName());
		// These are the values SplashScreen is expected to write into the static fields for the
		// coordinates above.
		assertEquals(1500, Constants.SCROLLX);
		assertEquals(1300, Constants.SCROLLY);
	}

	@Test
	public void startFarFromEveryStationKeepsTheDefaultPosition() throws Exception {
		// Setting the fields first keeps the check independent of whatever an earlier test left in
		// them.
		Constants.SCROLLX = 1705;
		Constants.SCROLLY = 1705;
		Intent next = start(34.05, -118.24);
		assertEquals(SubwayDiagram.class.getName(), next.getComponent().getClassName());
		assertEquals(1705, Constants.SCROLLX);
		assertEquals(1705, Constants.SCROLLY);
	}
}
