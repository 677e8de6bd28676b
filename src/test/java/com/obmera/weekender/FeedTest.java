/*
 * Drives the app's feed-driven screens end to end under Robolectric. Each test serves a document
 * with Feeds.put, builds an activity, clicks through its dialogs, and checks what the screen, the
 * alert dialogs and the database show. Feeds.setUp must run first, since it sets the app's
 * context, clears CRASHES and installs the handler that fills it. Results come back from other
 * threads through the main looper, so checks go through Feeds.waitFor, which idles that looper
 * between polls. Two tests skip the screens and call the real-time parser and the database
 * directly.
 */
package com.obmera.weekender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.obmera.weekender.activities.Plandwork;
import com.obmera.weekender.activities.R;
import com.obmera.weekender.activities.ServiceStatus;
import com.obmera.weekender.activities.Settings;
import com.obmera.weekender.activities.SubwayDiagram;
import com.obmera.weekender.database.AccesDataBase;
import com.obmera.weekender.model.Gtfs;
import com.obmera.weekender.model.StationLines;
import com.obmera.weekender.model.UserInfo;
import com.obmera.weekender.parser.RealTimeParser;
import com.obmera.weekender.utils.Library;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;

/** The live feeds, through the feed server, and the parsers' rules. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

	@Before
	public void setUp() throws Exception {
		// Must come before any activity is built: it sets the context the app's database uses and
		// resets CRASHES for this test.
		Feeds.setUp();
		Feeds.put(Feeds.PLANNED_WORK, Feeds.plannedWork("Work at Times Sq$$ all weekend", "1:1:N"));
	}

	/**
	 * Waits, idling the main looper, until an alert dialog exists, then returns its message;
	 * ScreensTest reuses it. An alert left over from an earlier step also ends the wait, so
	 * callers expecting a new one reset ShadowAlertDialog first.
	 */
	static String lastMessage() throws Exception {
		Feeds.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void staleDataPromptDownloadsThePlannedWorkOnYes() throws Exception {
		// The document is served but never stored, so opening the diagram brings up the download
		// prompt, which is checked by its text.
		Robolectric.buildActivity(SubwayDiagram.class).setup();
		Feeds.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.download_message),
				((TextView) prompt.findViewById(R.id.txtDownlodString)).getText().toString());
		prompt.findViewById(R.id.btnYesOnDownloadPopup).performClick();
		// The second tap checks that a repeated Yes does not store the message twice or crash a
		// thread, as the last two asserts show.
		prompt.findViewById(R.id.btnYesOnDownloadPopup).performClick();
		assertEquals("Planned Work data is downloaded.", lastMessage());
		assertFalse(prompt.isShowing());
		// Gives any thread started by the second tap time to finish or fail before CRASHES is
		// read.
		Thread.sleep(500);
		assertEquals(0, Feeds.CRASHES.size());
		assertEquals(1, new Library(RuntimeEnvironment.getApplication()).getMessage(1).size());
	}

	@Test
	public void staleDataPromptClosesOnNo() throws Exception {
		Robolectric.buildActivity(SubwayDiagram.class).setup();
		Feeds.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog prompt = ShadowDialog.getLatestDialog();
		prompt.findViewById(R.id.btnNoOnDownloadPopup).performClick();
		assertFalse(prompt.isShowing());
		// No leaves the database without the served message.
		assertTrue(new Library(RuntimeEnvironment.getApplication()).getMessage(1).isEmpty());
	}

	@Test
	public void settingsShowTheDatesAndRefreshDownloadsNewOnes() throws Exception {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		// Before any download, From is blank and the update date reads as a 1970 date, which fits
		// the stored update date of "0" checked below.
		assertEquals("", ((TextView) settings.findViewById(R.id.txtFrom2OnSetting)).getText().toString());
		assertTrue(((TextView) settings.findViewById(R.id.txtUpdate2Onsettings)).getText().toString().contains("1970"));
		String document = Feeds.plannedWork("Work$$", "1:1:N");
		// Each closing station tag becomes an unmatched one, so the document fails to parse and
		// the refresh fails as a whole.
		Feeds.put(Feeds.PLANNED_WORK, document.replace("</station>", "</stat>"));
		settings.findViewById(R.id.btnRefreshDataOnSettings).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnYesOnDownloadPopup).performClick();
		// A failed parse is reported with the same not-connected message as a missing network, and
		// the stored update date stays "0".
		assertTrue(lastMessage().startsWith("Your mobile device is not connected"));
		assertEquals("0", new AccesDataBase().getdateStatus().getUpdateDate());
		Feeds.put(Feeds.PLANNED_WORK, document);
		settings.findViewById(R.id.btnRefreshDataOnSettings).performClick();
		View yes = ShadowDialog.getLatestDialog().findViewById(R.id.btnYesOnDownloadPopup);
		yes.performClick();
		// A repeated tap again, checked by the empty CRASHES below.
		yes.performClick();
		TextView from = (TextView) settings.findViewById(R.id.txtFrom2OnSetting);
		// The dates are date_from and date_to of the served document, shown once the download's
		// result reaches the main thread.
		Feeds.waitFor(() -> from.getText().length() > 0);
		assertEquals("12/19/2026", from.getText().toString());
		assertEquals("12/21/2026", ((TextView) settings.findViewById(R.id.txtTo2OnSetting)).getText().toString());
		Thread.sleep(500);
		assertEquals(0, Feeds.CRASHES.size());
	}

	/**
	 * Two line groups: one with good service and empty text, date and time, and one with delays
	 * whose text is escaped HTML; the timestamp becomes the list's last row.
	 */
	static final String STATUS = "<service><timestamp>12/17/2026 9:00PM</timestamp><subway>\n"
			+ "<line><name>123</name><status>GOOD SERVICE</status><text></text><Date></Date><Time></Time></line>\n"
			+ "<line><name>ACE</name><status>DELAYS</status><text>&lt;p&gt;Delays on the A&lt;/p&gt;</text><Date>12/17/2026</Date><Time>9:00PM</Time></line>\n"
			+ "</subway></service>\n";

	@Test
	public void serviceStatusListsTheGroupsAndOpensTheTextOfALineWithDelays() throws Exception {
		Feeds.put(Feeds.STATUS, STATUS);
		// A click time of 0 lies far more than two minutes back, so opening the screen fetches at
		// once.
		UserInfo.getinstance().setStatusClickTime(0);
		ServiceStatus status = Robolectric.buildActivity(ServiceStatus.class).setup().get();
		ListView list = (ListView) status.findViewById(R.id.listViewStatus);
		// Three rows: the two line groups, then the feed's timestamp as a plain TextView.
		Feeds.waitFor(() -> list.getAdapter().getCount() == 3);
		View good = list.getAdapter().getView(0, null, list);
		assertEquals("GOOD SERVICE", ((TextView) good.findViewById(R.id.txtworkstatus)).getText().toString());
		TextView time = (TextView) list.getAdapter().getView(2, null, list);
		assertEquals("12/17/2026 9:00PM", time.getText().toString());
		// The loading dialog is still the latest; taps on the good-service row and the timestamp
		// row must not open a new one.
		Dialog loading = ShadowDialog.getLatestDialog();
		shadowOf(list).performItemClick(0);
		shadowOf(list).performItemClick(2);
		assertEquals(loading, ShadowDialog.getLatestDialog());
		shadowOf(list).performItemClick(1);
		Feeds.waitFor(() -> ShadowDialog.getLatestDialog() != loading);
		WebView web = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webViewOnPlandWorkDeatailPopup);
		// The escaped text reaches the detail's web view unescaped.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>Delays on the A</p>"));
	}

	@Test
	public void serviceStatusFetchesAtMostEveryTwoMinutes() throws Exception {
		Feeds.put(Feeds.STATUS, STATUS);
		// A fetch one minute ago is inside the two-minute window, so opening the screen does not
		// fetch and the list keeps one row.
		UserInfo.getinstance().setStatusClickTime(System.currentTimeMillis() - 60000);
		ServiceStatus status = Robolectric.buildActivity(ServiceStatus.class).setup().get();
		Thread.sleep(500);
		// Runs the main looper's due tasks once.
		Feeds.waitFor(() -> true);
		ListView list = (ListView) status.findViewById(R.id.listViewStatus);
		assertEquals(1, list.getAdapter().getCount());
		// A fetch that ends while the list is shown changes it on the UI thread alone.
		status.sendRequestForStatus();
		// Polls the database, without idling the main looper, until both fetched lines are stored.
		while (new AccesDataBase().getStatus().size() < 2) {
			Thread.sleep(10);
		}
		Thread.sleep(500);
		assertEquals(1, list.getAdapter().getCount());
		// waitFor runs the posted update, and the three rows appear.
		Feeds.waitFor(() -> list.getAdapter().getCount() == 3);
	}

	/**
	 * Builds a train-times document timed from now in seconds. Each argument is
	 * "stop:north:south", giving the number of trains each way. Train i arrives 60·i + 30 seconds
	 * ahead, so "127:7:2" gives north arrivals 90, 150, up to 450 seconds out, written latest
	 * first. Only train i = 1 gets a different ls value from the rest.
	 */
	static String trainTimes(String... stops) {
		long now = System.currentTimeMillis() / 1000;
		StringBuilder xml = new StringBuilder("<gtfs>\n<gtfs_realtime_fileupdatedtimestamp>" + now + "</gtfs_realtime_fileupdatedtimestamp>\n");
		for (String stop : stops) {
			String[] s = stop.split(":");
			xml.append("<stop id=\"" + s[0] + "\">\n");
			for (String direction : new String[] { "northbound", "southbound" }) {
				xml.append("<" + direction + ">\n");
				int trains = Integer.parseInt(direction.equals("northbound") ? s[1] : s[2]);
				for (int i = trains; i > 0; i--) {
					xml.append("<traintime route=\"1\" alert=\"\" tripid=\"t" + i + "\" arr=\"" + (now + 60 * i + 30) + "\" dep=\"0\" vts=\"0\" assigned=\"1\" ls=\"" + (i == 1 ? "901" : "631") + "\"/>\n");
				}
				xml.append("</" + direction + ">\n");
			}
			xml.append("</stop>\n");
		}
		return xml.append("</gtfs>\n").toString();
	}

	/**
	 * Opens station stationId through StationTest with an empty name and taps the real-time
	 * button, which starts the fetch.
	 */
	static Plandwork realTime(int stationId) {
		Plandwork screen = StationTest.openStation(stationId, "");
		screen.findViewById(R.id.btnRealTimeOnPlandWorkPopup).performClick();
		return screen;
	}

	/**
	 * Reads one text view from the child at index of the container bound, one child per train.
	 */
	static String row(Activity screen, int bound, int index, int text) {
		ViewGroup rows = (ViewGroup) screen.findViewById(bound);
		return ((TextView) rows.getChildAt(index).findViewById(text)).getText().toString();
	}

	@Test
	public void realTimeShowsFiveTrainsEachWaySoonestFirstWithDestinations() throws Exception {
		Feeds.put(Feeds.TRAIN_TIMES, trainTimes("127:7:2"));
		Plandwork screen = realTime(1);
		ViewGroup north = (ViewGroup) screen.findViewById(R.id.LLnortBoundOnRealTime);
		// The last-update text appears only once the feed has been shown.
		Feeds.waitFor(() -> ((TextView) screen.findViewById(R.id.txtLastUpdate)).getText().length() > 0);
		// Seven northbound trains are cut to five, and two southbound show as two.
		assertEquals(5, north.getChildCount());
		assertEquals(2, ((ViewGroup) screen.findViewById(R.id.LLSouthBoundOnRealTime)).getChildCount());
		assertEquals("Times Sq-42 St", row(screen, R.id.LLnortBoundOnRealTime, 0, R.id.txtStationNameOnRealTimeItem));
		// The soonest train, 90 seconds out, reads 1 min, and the fifth, 330 seconds out, reads 5
		// min. So rows are sorted soonest first even though the document lists them latest first.
		// The first train's own ls value gives it a different destination from the fifth.
		assertEquals("1 min", row(screen, R.id.LLnortBoundOnRealTime, 0, R.id.txtTimeOnRealTimeItem));
		assertEquals("Grand Central-42 St", row(screen, R.id.LLnortBoundOnRealTime, 4, R.id.txtStationNameOnRealTimeItem));
		assertEquals("5 min", row(screen, R.id.LLnortBoundOnRealTime, 4, R.id.txtTimeOnRealTimeItem));
		assertTrue(((TextView) screen.findViewById(R.id.txtLastUpdate)).getText().toString().startsWith("Last Updated : "));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.rLRealTime).getVisibility());
	}

	@Test
	public void realTimeReportsAFailedFeedAndAStopWithoutTrains() throws Exception {
		// With no file served the fetch fails and the not-connected alert shows.
		Feeds.remove(Feeds.TRAIN_TIMES);
		realTime(1);
		assertTrue(lastMessage().startsWith("Your mobile device is not connected"));
		// Cleared so the next lastMessage waits for a new alert instead of returning this one.
		ShadowAlertDialog.reset();
		Feeds.put(Feeds.TRAIN_TIMES, trainTimes("127:1:1"));
		// The feed holds only stop 127, and station 4 finds no trains in it.
		realTime(4);
		assertEquals("No Records Found...", lastMessage());
	}

	@Test
	public void realTimeParserReadsTheAlternateStopsOfThreeStations() throws Exception {
		// Stops are out of order and A28 appears twice; each count below is what the parser
		// collects for one requested stop id.
		String feed = trainTimes("232:1:0", "A28:1:0", "901:2:0", "127:1:1", "A28:3:0");
		assertEquals(1, parse(feed, "423").getTransitfeed().size());
		assertEquals(4, parse(feed, "127").getTransitfeed().size());
		assertEquals(1, parse(feed, "A28").getTransitfeed().size());
		// 631 appears only in ls attributes, never as a stop id, and matches nothing.
		assertEquals(0, parse(feed, "631").getTransitfeed().size());
	}

	/**
	 * Parses the document's bytes, encoded in the platform charset, for one stop id.
	 */
	private static Gtfs parse(String feed, String stopId) {
		return new RealTimeParser().parsRealTime(new ByteArrayInputStream(feed.getBytes()), stopId);
	}

	@Test
	public void plannedWorkMarksAStationByItsSpecialFlag() throws Exception {
		Feeds.storePlannedWork(Feeds.plannedWork("Work$$", "1:1:N", "2:4:Y"));
		AccesDataBase data = new AccesDataBase();
		assertEquals(1, data.getWorkPlanStationLine().size());
		assertEquals(1, data.getWorkPlanStationLine().get(0).getStationId());
		for (StationLines line : data.getStationLine(2)) {
			assertEquals(line.getLineId().equals("4") ? 1 : 0, line.getStationStatus());
			assertEquals(line.getLineId().equals("4") ? 1 : 0, line.getCondition());
		}
		// A second download replaces the first, leaving station 3 alone.
		Feeds.storePlannedWork(Feeds.plannedWork("Other$$", "3:2:N"));
		assertEquals(3, data.getWorkPlanStationLine().get(0).getStationId());
		assertEquals(1, data.getWorkPlanStationLine().size());
	}
}
