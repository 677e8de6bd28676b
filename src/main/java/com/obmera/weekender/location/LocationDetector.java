/*
 * Feeds the device position into the UserInfo singleton. Construction first stores a last known
 * fix, trying the network provider and then each enabled provider. It then registers a GPS
 * listener whose updates overwrite that location. The listener stays registered until
 * closeLocationListener is called, and a disabled provider repeats the last-known lookup.
 * Exceptions are swallowed, so the stored location may stay null.
 */
package com.obmera.weekender.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.obmera.weekender.model.UserInfo;

import java.util.List;

public class LocationDetector {
	private Context context;
	private LocationManager locationManager;
	private MyLocationListener mlocListener;

	public LocationDetector(Context context) {
		this.context = context;
		// The cached fix is stored before GPS updates start, so later GPS fixes replace it and not
		// the other way round.
		sendRequestForLastKnown();
		getGPSLocation();
	}

	private void getGPSLocation() {
		try {
			locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			mlocListener = new MyLocationListener();

			// Asks for GPS updates at a minimum of 1 ms and 1 metre apart, so nearly every fix
			// reaches the listener.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
					1, 1, mlocListener);
		} catch (Exception ex) {
		}
	}

	private void sendRequestForLastKnown() {
		getLocationFromNetworkProvider();
	}

	private void getLocationFromNetworkProvider() {
		try {
			LocationManager localLocationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);

			Location location = localLocationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

			if (location != null) {
				UserInfo.getinstance().setLocation(location);
			} else {
				// With no cached network fix, fall back to scanning every enabled provider.
				getlastknownFromProvider();
			}
		} catch (Exception ex) {
			getlastknownFromProvider();

		}
	}

	private void getlastknownFromProvider() {
		try {

			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE);
			criteria.setAltitudeRequired(false);
			criteria.setBearingRequired(false);
			criteria.setCostAllowed(true);
			criteria.setPowerRequirement(Criteria.POWER_LOW);
			LocationManager localLocationManager = 	(LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);

			List<String> providers = localLocationManager.getProviders(true);

			// take the first enabled provider that has a last known location
			for (int i = 0; i < providers.size(); i++) {
				Location location = localLocationManager
						.getLastKnownLocation(providers.get(i));

				// A provider without a fix is skipped, so it never clears a location already held.
				if (location != null) {
					UserInfo.getinstance().setLocation(location);
					return;
				}
			}
		} catch (Exception ex) {
		}
	}

	public void closeLocationListener() {
		// locationManager is assigned only inside getGPSLocation, so this call relies on that
		// service lookup having succeeded.
		locationManager.removeUpdates(mlocListener);
	}

	/* Class My Location Listener */

	class MyLocationListener implements LocationListener {

		@Override
		public void onLocationChanged(Location loc) {
			UserInfo.getinstance().setLocation(loc);
		}

		@Override
		public void onProviderDisabled(String provider) {
			// A disabled provider triggers a fresh last-known lookup, which may replace the stored
			// location with an older cached one.
			sendRequestForLastKnown();
		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

	}/* End of Class MyLocationListener */
}
