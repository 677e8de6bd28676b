package com.obmera.weekender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;
import com.obmera.weekender.activities.About;
import com.obmera.weekender.activities.LoadURL;
import com.obmera.weekender.activities.R;
import com.obmera.weekender.activities.ServiceByLine;
import com.obmera.weekender.activities.ServiceByLineStrip;
import com.obmera.weekender.activities.ServiceByStation;
import com.obmera.weekender.activities.ServiceByStationDetail;
import com.obmera.weekender.activities.ServiceStatus;
import com.obmera.weekender.activities.Settings;
import com.obmera.weekender.activities.SubwayDiagram;
import com.obmera.weekender.model.Stations;
import com.obmera.weekender.view.LineImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The menu and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void setUp() throws Exception {
		Feeds.setUp();
		Feeds.storePlannedWork(Feeds.plannedWork("Work on the L at Union Sq$$ all weekend", "5:L:Y", "1:1:N"));
		// The static viewed list outlives a test, so stations from earlier tests would otherwise
		// stay in it.
		ServiceByStation.stationsViewedList.clear();
	}

	/**
	 * Sets the screen class on the intent, keeping its extras, and runs the activity through
	 * Robolectric's full setup.
	 */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	/**
	 * Class name of the next activity the given one started; throws if none was started.
	 */
	static String started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void menuRowsOpenTheirScreens() {
		SubwayDiagram diagram = open(SubwayDiagram.class, new Intent());
		diagram.findViewById(R.id.btnMenuOnSubway).performClick();
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listViewOnMenuPopup);
		// Nine rows; the third, the borough row, carries an icon.
		assertEquals(9, menu.getAdapter().getCount());
		View borough = menu.getAdapter().getView(2, null, menu);
		assertNotNull(((ImageView) borough.findViewById(R.id.imageViewOnItemMenu)).getDrawable());
		// Expected screen per row; row 2 has none because it opens the borough dialog instead.
		String[] screens = { ServiceByStation.class.getName(), ServiceByLine.class.getName(), null, LoadURL.class.getName(),
				LoadURL.class.getName(), LoadURL.class.getName(), LoadURL.class.getName(), Settings.class.getName(), About.class.getName() };
		for (int row = 0; row < 9; row++) {
			shadowOf(menu).performItemClick(row);
			if (row == 2) {
				assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.listViewBroughOnBroughList));
				continue;
			}
			Intent intent = shadowOf(diagram).getNextStartedActivity();
			assertEquals(screens[row], intent.getComponent().getClassName());
			// Row 4 also passes its name and address as extras.
			if (row == 4) {
				assertEquals("LIRR", intent.getStringExtra("name"));
				assertEquals("http://mta.info/lirr", intent.getStringExtra("url"));
			}
		}
	}

	@Test
	public void serviceByStationJumpsByIndexAndKeepsEachViewedStationOnce() {
		ServiceByStation screen = open(ServiceByStation.class, new Intent());
		ListView stations = (ListView) screen.findViewById(R.id.lvOnServicbyStation);
		ListView index = (ListView) screen.findViewById(R.id.lvSearchIndex);
		View unionSq = stations.getAdapter().getView(0, null, stations);
		assertEquals("14 St-Union Sq", ((TextView) unionSq.findViewById(R.id.txtStationNameOnSbySItem)).getText().toString());
		// The first row shows seven line icons and the work-status icon.
		assertEquals(7, ((ViewGroup) unionSq.findViewById(R.id.llayoutForImagesOnSbyS)).getChildCount());
		assertEquals(View.VISIBLE, unionSq.findViewById(R.id.imageViewWorkStatus).getVisibility());
		// Index row 18 moves the station list's selection to position 6.
		shadowOf(index).performItemClick(18);
		assertEquals(6, stations.getSelectedItemPosition());
		shadowOf(stations).performItemClick(6);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(ServiceByStationDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("Jackson Hts-Roosevelt Av", ((Stations) detail.getSerializableExtra("stations")).getStationName());
		// Tapping row 6 again and then row 1 leaves two viewed stations, so a repeat is not added
		// twice.
		shadowOf(stations).performItemClick(6);
		shadowOf(stations).performItemClick(1);
		assertEquals(2, ServiceByStation.stationsViewedList.size());
		// A new screen reads the same static list and shows the viewed section with both stations.
		ServiceByStation again = open(ServiceByStation.class, new Intent());
		assertEquals(View.VISIBLE, again.findViewById(R.id.rlViewedViewOnServicbyStation).getVisibility());
		assertEquals(2, ((ListView) again.findViewById(R.id.listViewForViewedStations)).getAdapter().getCount());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void settingsClearEmptiesTheViewedStations() throws Exception {
		// One viewed station, so there is something to clear.
		ServiceByStation.stationsViewedList.add(new Stations());
		Settings settings = open(Settings.class, new Intent());
		View clear = settings.findViewById(R.id.btnClearViewdStationsOnSettings), content = (View) clear.getParent();
		// The Clear button must end inside its parent's padded area, measured under native
		// graphics.
		assertTrue(clear.getBottom() <= content.getHeight() - content.getPaddingBottom());
		clear.performClick();
		assertTrue(ServiceByStation.stationsViewedList.isEmpty());
		assertEquals("History deleted successfully.", FeedTest.lastMessage());
	}

	@Test
	public void serviceByLineButtonsOpenTheirLine() {
		ServiceByLine lines = open(ServiceByLine.class, new Intent());
		lines.findViewById(R.id.Button08).performClick();
		Intent intent = shadowOf(lines).getNextStartedActivity();
		assertEquals(ServiceByLineStrip.class.getName(), intent.getComponent().getClassName());
		assertEquals("c", intent.getStringExtra("lineId"));
		lines.findViewById(R.id.Button21).performClick();
		assertEquals("s", shadowOf(lines).getNextStartedActivity().getStringExtra("lineId"));
	}

	@Test
	public void lineScreenShowsItsPlannedWorkAndItsStripOfStations() throws Exception {
		// Line "l" lists one planned-work row here.
		ServiceByLineStrip strip = open(ServiceByLineStrip.class, new Intent().putExtra("lineId", "l"));
		ListView work = (ListView) strip.findViewById(R.id.listViewPlandWorkOnStripView);
		assertEquals(1, work.getAdapter().getCount());
		shadowOf(work).performItemClick(0);
		Feeds.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		WebView web = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webViewOnPlandWorkDeatailPopup);
		// The row's detail web view shows the message text.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Union Sq all weekend"));

		strip = open(ServiceByLineStrip.class, new Intent().putExtra("lineId", "1"));
		strip.findViewById(R.id.btnStripViewOnStripView).performClick();
		ViewGroup group = (ViewGroup) strip.findViewById(R.id.lLayoutForLineImagesOnLineDetail);
		// Three line images head the strip, and the list under them starts with one station.
		assertEquals(3, group.getChildCount());
		ListView stations = (ListView) strip.findViewById(R.id.lvForStripViewOnSbyLDetail);
		assertEquals(1, stations.getAdapter().getCount());
		View row = stations.getAdapter().getView(0, null, stations);
		assertEquals("Times Sq-42 St", ((TextView) row.findViewById(R.id.txtStationNameOnStripViewItem)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.imageViewWorkStatusOnStripViewItem).getVisibility());
		// That row's layout holds two children.
		assertEquals(2, ((ViewGroup) row.findViewById(R.id.rlayoutForjifOnStripViewItem)).getChildCount());
		((LineImageView) group.getChildAt(2)).performClick();
		// Tapping the third line image swaps the list to two stations.
		assertEquals(2, stations.getAdapter().getCount());
		shadowOf(stations).performItemClick(1);
		// The strip starts an activity for a result, carrying the tapped station's name.
		assertEquals("Borough Hall", shadowOf(strip).getNextStartedActivityForResult().intent.getStringExtra("stationname"));
	}

	/** The header's title reads whole on one line beside the Close button. */
	static void assertTitleClearOfClose(Dialog popup) {
		// Lets pending layout run so the positions and line count below are measured.
		shadowOf(Looper.getMainLooper()).idle();
		TextView title = (TextView) popup.findViewById(R.id.txtHeader);
		assertTrue(title.getLeft() >= popup.findViewById(R.id.btnCloseOnPlandWorkPopup).getRight());
		assertEquals(1, title.getLineCount());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void boroughListsItsPlannedWorkAndOpensAMessage() throws Exception {
		SubwayDiagram diagram = open(SubwayDiagram.class, new Intent());
		diagram.findViewById(R.id.btnMenuOnSubway).performClick();
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listViewOnMenuPopup)).performItemClick(2);
		ListView boroughs = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listViewBroughOnBroughList);
		// Five borough rows.
		assertEquals(5, boroughs.getAdapter().getCount());
		assertTitleClearOfClose(ShadowDialog.getLatestDialog());
		shadowOf(boroughs).performItemClick(0);
		Dialog manhattan = ShadowDialog.getLatestDialog();
		ListView work = (ListView) manhattan.findViewById(R.id.listViewPlandWorkOnPlandWorkPopup);
		// The borough's work list gets its adapter later, so the test waits for it.
		Feeds.waitFor(() -> work.getAdapter() != null);
		assertEquals("Manhattan", ((TextView) manhattan.findViewById(R.id.txtStationNameOnPlandWorkPopup)).getText().toString());
		assertTitleClearOfClose(manhattan);
		// Manhattan lists one planned-work entry; Brooklyn, below, lists none.
		assertEquals(1, work.getAdapter().getCount());
		shadowOf(work).performItemClick(0);
		Feeds.waitFor(() -> ShadowDialog.getLatestDialog() != manhattan);
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.webViewOnPlandWorkDeatailPopup));
		shadowOf(boroughs).performItemClick(1);
		ListView brooklyn = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listViewPlandWorkOnPlandWorkPopup);
		Feeds.waitFor(() -> brooklyn.getAdapter() != null);
		assertEquals(0, brooklyn.getAdapter().getCount());
	}

	@Test
	public void webPageLoadsUnderItsTitleOrSaysItIsNotConnected() throws Exception {
		Intent intent = new Intent().putExtra("name", "Buses").putExtra("url", "http://mta.info/bustime");
		LoadURL page = open(LoadURL.class, intent);
		assertEquals("Buses", ((TextView) page.findViewById(R.id.txtHeaderOnLoadURL)).getText().toString());
		assertEquals("http://mta.info/bustime", shadowOf((WebView) page.findViewById(R.id.webViewOnLoadURL)).getLastLoadedUrl());
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the next open shows the not-connected alert, titled with the
		// page name.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		open(LoadURL.class, intent);
		assertTrue(FeedTest.lastMessage().startsWith("Your mobile device is not connected"));
		assertEquals("Buses", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void aboutShowsItsText() {
		About about = open(About.class, new Intent());
		// The about text includes the version string.
		assertTrue(shadowOf((WebView) about.findViewById(R.id.webViewOnAbout)).getLastLoadDataWithBaseURL().data.contains("Version 2.0"));
	}

	@Test
	public void everyScreenWithABannerGetsTheAdStandIn() {
		// Six screens open with an empty intent; the strip needs a lineId and the station screen
		// comes from StationTest, so both are checked separately.
		Class<?>[] screens = { About.class, LoadURL.class, Settings.class, ServiceStatus.class, ServiceByLine.class, ServiceByStation.class };
		for (Class<?> screen : screens) {
			Activity activity = open(screen.asSubclass(Activity.class), new Intent());
			// The banner container's first child must be an AdView.
			assertTrue(((ViewGroup) activity.findViewById(R.id.Addlayout)).getChildAt(0) instanceof AdView);
		}
		Activity strip = open(ServiceByLineStrip.class, new Intent().putExtra("lineId", "a"));
		assertTrue(((ViewGroup) strip.findViewById(R.id.Addlayout)).getChildAt(0) instanceof AdView);
		Activity station = StationTest.openStation(1, "Times Sq-42 St");
		assertTrue(((ViewGroup) station.findViewById(R.id.Addlayout)).getChildAt(0) instanceof AdView);
	}
}
