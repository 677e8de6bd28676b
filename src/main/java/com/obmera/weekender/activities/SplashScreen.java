/*
 * Splash screen that does startup work on a background thread and then opens SubwayDiagram and
 * closes itself. The thread waits briefly, fills the shared size map, finds the station nearest
 * the device and holds the splash for two more seconds. When the nearest station is within
 * distance 1, its map position goes into Constants.SCROLLX and SCROLLY, which SubwayDiagram uses
 * to center the map. The LocationDetector stored in UserInfo here is later closed by
 * SubwayDiagram.onDestroy.
 */
package com.obmera.weekender.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obmera.weekender.database.AccesDataBase;
import com.obmera.weekender.location.LocationDetector;
import com.obmera.weekender.model.Stations;
import com.obmera.weekender.model.UserInfo;
import com.obmera.weekender.utils.Constants;
import com.obmera.weekender.utils.Library;

import java.util.ArrayList;
import java.util.List;

public class SplashScreen extends Activity {

	/**
	 * Milliseconds to wait before the startup work begins.
	 */
	private int splashTime = 100;
	private List<Stations> stations = new ArrayList<Stations>();
	/**
	 * Starting distance far above any real one, so the first station measured replaces it;
	 * calculateDistance checks against the same value to know whether any station was found.
	 */
	private float distance = 1000000000;
	private AccesDataBase dataBase;
	private Library library;
	private Stations station;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		library = new Library(this);
		UserInfo.getinstance().setContext(this);
		UserInfo.getinstance().setLocationDetector(new LocationDetector(this));
		dataBase = new AccesDataBase();
		splashWait();
	}

	private void splashWait() {
		
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(splashTime);
					fillHashMap();
					calculateDistance();
					// Keeps the splash up for two more seconds after the work is done.
					Thread.sleep(2000);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// In finally, so the diagram opens even when a step throws.
					Intent intent = new Intent(SplashScreen.this, SubwayDiagram.class);
					startActivity(intent);
					finish();
				}
			}
		});
		thread.start();
	}

	private void calculateDistance() {
			stations = dataBase.getStations();

			// Keeps the first station with a strictly smaller distance, so on a tie the earlier
			// station wins.
			for (Stations stationl : stations) {
				float tempDistance = library.getDistance(stationl.getStopLat(), stationl.getStopLong());
				if (tempDistance < distance) {
					distance = tempDistance;
					station = stationl;
					System.out.println("Distance = " + distance);
				}
			}
			
			// E.g. a nearest distance of 0.4 moves the start position to that station, while 3.2
			// leaves the Constants values unchanged; an empty station list leaves the sentinel in
			// place, so station, still null, is never read.
			if (distance != 1000000000 && distance <= 1) {
				Constants.SCROLLX = station.getStationX();
				Constants.SCROLLY = station.getStationY();
			}

	}
	
	/**
	 * Puts a fixed integer for each short string key into the shared Constants.hmFileSize map; put
	 * overwrites, so running it again leaves the same contents.
	 */
	private void fillHashMap() {

		Constants.hmFileSize.put("1", 2148147);
		Constants.hmFileSize.put("2", 2111746);
		Constants.hmFileSize.put("3", 2096055);
		Constants.hmFileSize.put("4", 2082119);
		Constants.hmFileSize.put("5", 2168510);
		Constants.hmFileSize.put("6", 2189339);
		Constants.hmFileSize.put("7", 2186002);
		Constants.hmFileSize.put("A", 2194538);
		Constants.hmFileSize.put("B", 2034686);
		Constants.hmFileSize.put("C", 2126185);
		Constants.hmFileSize.put("D", 2073937);
		Constants.hmFileSize.put("E", 2074214);
		Constants.hmFileSize.put("F", 2115007);
		Constants.hmFileSize.put("G", 207168);
		Constants.hmFileSize.put("J", 2124712);
		Constants.hmFileSize.put("L", 2027570);
		Constants.hmFileSize.put("M", 2117736);
		Constants.hmFileSize.put("N", 2097656);
		Constants.hmFileSize.put("Q", 2142221);
		Constants.hmFileSize.put("R", 2113492);
		Constants.hmFileSize.put("S", 2042945);
		Constants.hmFileSize.put("Z", 2051507);
		Constants.hmFileSize.put("B1", 1310816);
		Constants.hmFileSize.put("B2", 1060312);
		Constants.hmFileSize.put("B3", 1365817);
		Constants.hmFileSize.put("B4", 1243643);
		Constants.hmFileSize.put("B5", 1494588);
		Constants.hmFileSize.put("B6", 1523742);
		Constants.hmFileSize.put("B7", 1378467);
		Constants.hmFileSize.put("B8", 1221884);
		Constants.hmFileSize.put("B9", 1126729);
		Constants.hmFileSize.put("B10", 1578114);
		Constants.hmFileSize.put("B11", 1531398);
		Constants.hmFileSize.put("B12", 1160693);
		Constants.hmFileSize.put("B14", 1090863);
		Constants.hmFileSize.put("B15", 1464624);
		Constants.hmFileSize.put("B16", 1234132);
		Constants.hmFileSize.put("B17", 1422366);
		Constants.hmFileSize.put("B18", 1154448);
		Constants.hmFileSize.put("B19", 1359630);
		Constants.hmFileSize.put("B20a", 1200427);
		Constants.hmFileSize.put("BX1", 1046159);
		Constants.hmFileSize.put("BX2", 1437856);
		Constants.hmFileSize.put("BX3", 1239878);
		Constants.hmFileSize.put("BX4", 1584133);
		Constants.hmFileSize.put("BX5", 1448997);
		Constants.hmFileSize.put("BX6", 1447305);
		Constants.hmFileSize.put("BX7", 1525471);
		Constants.hmFileSize.put("BX8", 1431771);
		Constants.hmFileSize.put("BX9", 1297488);
		Constants.hmFileSize.put("BX10", 1172053);
		Constants.hmFileSize.put("M1", 2509910);
		Constants.hmFileSize.put("M2", 2974553);
		Constants.hmFileSize.put("M3", 4974684);
		Constants.hmFileSize.put("M4", 5589231);
		Constants.hmFileSize.put("M5", 4883877);
		Constants.hmFileSize.put("M6", 7225943);
		Constants.hmFileSize.put("M7", 3509983);
		Constants.hmFileSize.put("Q1", 1531006);
		Constants.hmFileSize.put("Q2", 1738831);
		Constants.hmFileSize.put("Q3", 1406163);
		Constants.hmFileSize.put("Q4", 1332274);
		Constants.hmFileSize.put("Q5", 1834401);
		Constants.hmFileSize.put("Q6", 1647324);
		Constants.hmFileSize.put("Q7", 1778438);
		Constants.hmFileSize.put("Q8", 1709190);
		Constants.hmFileSize.put("Q9", 1590798);
		Constants.hmFileSize.put("Q10", 1791078);
		Constants.hmFileSize.put("Q11", 1917427);
		Constants.hmFileSize.put("Q12", 1104433);

	}
	
}
