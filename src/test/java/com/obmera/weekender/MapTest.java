/*
 * Checks the tiled subway map, and the diagram inside the station detail screen, by rendering and
 * touching them under native graphics. setUp stores a planned-work document, sets the map's
 * starting scroll, builds SubwayDiagram and idles the main looper. Tests then scroll with
 * doScroll, tap with a down and up pair, and read the Plandwork intent or detail text the tap
 * leads to. The same station sits at 1500,1300 at the starting zoom, and the zoom test traces how
 * that point scales.
 */
package com.obmera.weekender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obmera.weekender.activities.Plandwork;
import com.obmera.weekender.activities.R;
import com.obmera.weekender.activities.ServiceByStationDetail;
import com.obmera.weekender.activities.ServiceStatus;
import com.obmera.weekender.activities.SubwayDiagram;
import com.obmera.weekender.database.AccesDataBase;
import com.obmera.weekender.imagetitles.TiledScrollView;
import com.obmera.weekender.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The subway diagram and the station detail's diagram. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest {

	/**
	 * Rebuilt in setUp for every test; map is its tiled view.
	 */
	private SubwayDiagram diagram;
	private TiledScrollView map;

	@Before
	public void setUp() throws Exception {
		Feeds.setUp();
		Feeds.storePlannedWork(Feeds.plannedWork("Work$$", "1:1:N"));
		// Set before the activity is built so the map starts at this point, which the taps below
		// resolve to Times Sq.
		Constants.SCROLLX = 1500;
		Constants.SCROLLY = 1300;
		diagram = Robolectric.buildActivity(SubwayDiagram.class).setup().get();
		map = (TiledScrollView) diagram.findViewById(R.id.map);
		// Runs layout and work posted during setup so the map has a size to draw and hit-test.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A down and then an up at the same point 50 ms apart: a tap with no movement.
	 */
	static void tap(View view, int x, int y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/**
	 * Asserts the next started activity is Plandwork and returns its station name extra; if
	 * nothing was started, getComponent is called on null and throws.
	 */
	static String startedStation(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Plandwork.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra("stationname");
	}

	/**
	 * Draws the whole map into a fresh ARGB bitmap and reads one pixel, so checks see exactly what
	 * the map draws, blinking mark included.
	 */
	private int pixel(int x, int y) {
		Bitmap bitmap = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
		map.draw(new Canvas(bitmap));
		return bitmap.getPixel(x, y);
	}

	@Test
	public void mapOpensCentredWithABlinkingMarkAndATapOpensThatStation() {
		// The start position sits mid-screen: half the display's width, half its height less 170.
		int x = 160, y = (RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels - 170) / 2;
		// The mark is this red at first; after 500 ms of looper time the pixel has changed, which
		// is the blink.
		assertEquals(Color.rgb(238, 53, 46), pixel(x, y));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertNotEquals(Color.rgb(238, 53, 46), pixel(x, y));
		tap(map, x, y);
		assertEquals("Times Sq-42 St", startedStation(diagram));
		// A tap in the corner hits no station and starts nothing.
		tap(map, 5, 5);
		assertEquals(null, shadowOf(diagram).getNextStartedActivity());
	}

	@Test
	public void aTapIsScaledBackAtEveryZoomLevel() {
		View up = map.findViewById(R.id.btn_zoom_up), down = map.findViewById(R.id.btn_zoom_down);
		// One step up reaches the top zoom and disables the button.
		up.performClick();
		assertFalse(up.isEnabled());
		// At the top zoom the point scales by 1.5, from 1500,1300 to 2250,1950; scrolling to 100
		// short of it puts it under the tap at 100,100.
		map.doScroll(2250 - 100, 1950 - 100);
		tap(map, 100, 100);
		assertEquals("Times Sq-42 St", startedStation(diagram));
		// Two steps down reach the bottom zoom, disabling down and enabling up again.
		down.performClick();
		down.performClick();
		assertFalse(down.isEnabled());
		assertTrue(up.isEnabled());
		// At the bottom zoom the point scales by 0.5, to 750,650.
		map.doScroll(750 - 100, 650 - 100);
		tap(map, 100, 100);
		assertEquals("Times Sq-42 St", startedStation(diagram));
	}

	@Test
	public void statusAndMenuOpenTheirScreens() {
		diagram.findViewById(R.id.btnStatusOnSubway).performClick();
		assertEquals(ServiceStatus.class.getName(), shadowOf(diagram).getNextStartedActivity().getComponent().getClassName());
		diagram.findViewById(R.id.btnMenuOnSubway).performClick();
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.listViewOnMenuPopup) != null);
		ShadowDialog.getLatestDialog().dismiss();
		// The menu key shows the same menu dialog as the button.
		diagram.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aTapOnTheDetailDiagramSwitchesTheStation() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceByStationDetail.class);
		// Station 4 is the detail screen's starting station.
		intent.putExtra("stations", new AccesDataBase().getStation(4));
		ServiceByStationDetail detail = Robolectric.buildActivity(ServiceByStationDetail.class, intent).setup().get();
		detail.findViewById(R.id.btnDiagramViewOnPlandWorkPopup).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rlDaigramViewOnPlandwork).getVisibility());
		TiledScrollView diagramView = (TiledScrollView) detail.findViewById(R.id.mapDaigram);
		// The same unzoomed point as on the main map, put under the tap.
		diagramView.doScroll(1500 - 100, 1300 - 100);
		tap(diagramView, 100, 100);
		assertEquals("Times Sq-42 St", ((TextView) detail.findViewById(R.id.txtStationNameOnPlandWorkPopup)).getText().toString());
		// The planned-work list and its detail now follow the switched station.
		detail.findViewById(R.id.btnPlanedWorkOnPlandWorkPopup).performClick();
		shadowOf((ListView) detail.findViewById(R.id.listViewPlandWorkOnPlandWorkPopup)).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		TextView shown = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtStationNameOnPlandWorkDeatailPopup);
		assertEquals("Times Sq-42 St", shown.getText().toString());
	}
}
