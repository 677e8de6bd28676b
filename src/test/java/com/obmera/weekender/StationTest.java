/*
 * Stores one planned-work message through Feeds before each test, then opens the station screens
 * and the message lookup to check where that message shows up. tapFirstItem is shared by both
 * screens: it checks the first row's title, clicks it, waits for the detail dialog and returns the
 * HTML loaded into its WebView.
 */
package com.obmera.weekender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obmera.weekender.activities.Plandwork;
import com.obmera.weekender.activities.R;
import com.obmera.weekender.activities.ServiceByStationDetail;
import com.obmera.weekender.database.AccesDataBase;
import com.obmera.weekender.utils.Library;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The station screens and the planned-work detail popup, and which messages they get. */
@RunWith(RobolectricTestRunner.class)
public class StationTest {

	/**
	 * Escaped HTML with "$$" between title and body; the tests expect the row to show only the
	 * unescaped part before "$$" and the popup to show both parts joined with the separator
	 * dropped.
	 */
	static final String MESSAGE = "&lt;b&gt;No 1 trains at Times Sq&lt;/b&gt;$$Take the 2 or 3 instead.";

	@Before
	public void setUp() throws Exception {
		Feeds.setUp();
		// The assertions below expect this message to be tied to stations 1 and 5 and to line L,
		// and to no other station or line.
		Feeds.storePlannedWork(Feeds.plannedWork(MESSAGE, "1:1:N", "5:L:Y"));
	}

	static Plandwork openStation(int id, String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Plandwork.class);
		// Plandwork reads the station to show from these two extras.
		intent.putExtra("stationid", id).putExtra("stationname", name);
		return Robolectric.buildActivity(Plandwork.class, intent).setup().get();
	}

	/** Taps the first planned-work row and returns the HTML the detail popup shows. */
	static String tapFirstItem(Activity activity) throws Exception {
		ListView list = (ListView) activity.findViewById(R.id.listViewPlandWorkOnPlandWorkPopup);
		// Asking the adapter for row 0 directly checks its text without depending on the list
		// having laid out its children.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("No 1 trains at Times Sq", ((TextView) row).getText().toString());
		shadowOf(list).performItemClick(0);
		// The click opens the dialog asynchronously, so the helper waits until ShadowDialog has
		// recorded one.
		Feeds.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView web = (WebView) dialog.findViewById(R.id.webViewOnPlandWorkDeatailPopup);
		// The data of the last loadDataWithBaseURL call is the HTML handed to the WebView.
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void stationScreenShowsNameIconsAndPlannedWorkWhoseTapShowsTheWholeText() throws Exception {
		Plandwork screen = openStation(1, "Times Sq-42 St");
		assertEquals("Times Sq-42 St", ((TextView) screen.findViewById(R.id.txtStationNameOnPlandWorkPopup)).getText().toString());
		// Seven children are expected in the line-image row, and the no-planned-work label stays
		// hidden because station 1 has a message.
		assertEquals(7, ((LinearLayout) screen.findViewById(R.id.LLForLineImageOnPlandWorkPopup)).getChildCount());
		assertEquals(View.GONE, screen.findViewById(R.id.txtNoPlanedWorkOnPlandWorkPopup).getVisibility());
		String html = tapFirstItem(screen);
		assertTrue(html.contains("<b>No 1 trains at Times Sq</b>Take the 2 or 3 instead."));
	}

	@Test
	public void stationDetailScreenShowsTheSamePlannedWork() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceByStationDetail.class);
		// This screen takes the station as one object read from AccesDataBase, not as id and name
		// extras; station 5 is expected to be named 14 St-Union Sq.
		intent.putExtra("stations", new AccesDataBase().getStation(5));
		ServiceByStationDetail screen = Robolectric.buildActivity(ServiceByStationDetail.class, intent).setup().get();
		assertEquals("14 St-Union Sq", ((TextView) screen.findViewById(R.id.txtStationNameOnPlandWorkPopup)).getText().toString());
		assertTrue(tapFirstItem(screen).contains("Take the 2 or 3 instead."));
	}

	@Test
	public void aStationWithoutPlannedWorkSaysSo() {
		Plandwork screen = openStation(3, "Borough Hall");
		// Station 3 has no stored message, so the label that says so must be shown.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.txtNoPlanedWorkOnPlandWorkPopup).getVisibility());
	}

	@Test
	public void messagesBelongToTheirStationsAndLinesWhateverTheLineIdsCase() {
		Library library = new Library(RuntimeEnvironment.getApplication());
		assertEquals(1, library.getMessage(1).size());
		assertEquals(1, library.getMessage(5).size());
		assertTrue(library.getMessage(2).isEmpty());
		// Line ids match regardless of case: "l" and "L" both find the message, while "a" finds
		// none.
		assertEquals(1, library.getMessage("l").size());
		assertEquals(1, library.getMessage("L").size());
		assertTrue(library.getMessage("a").isEmpty());
		// Stored messages come back with their entities already decoded.
		assertFalse(library.getMessage(1).get(0).contains("&lt;"));
	}
}
