/*
 * Runs the map downloads through real screens under Robolectric with native graphics, so that
 * drawn pixels can be read back. Each test calls Feeds.setUp first. serveMap places an archive of
 * solid tiles under Feeds.FOLDER, at the host and path that downloadMapFile builds for that type
 * and name. download answers the popup and waits for the map panel, and shownColour checks that a
 * tile was drawn. removeMaps then deletes the unpacked folders.
 */
package com.obmera.weekender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.obmera.weekender.activities.Plandwork;
import com.obmera.weekender.activities.R;
import com.obmera.weekender.activities.ServiceByLineStrip;
import com.obmera.weekender.database.AccesDataBase;
import com.obmera.weekender.imagetitles.TiledScrollView;
import com.obmera.weekender.utils.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Neighbourhood and line maps, downloaded on first use. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadTest {

	/**
	 * Every tile has this one colour, so any drawn tile gives it at the sampled point.
	 */
	static final int TILE_COLOUR = Color.rgb(0, 160, 80);

	@Before
	public void setUp() throws Exception {
		Feeds.setUp();
	}

	@After
	public void removeMaps() {
		// Deletes each map's files and then its folder, and then MAP_FOLDER and its parent;
		// File.delete fails quietly on a folder that is not empty.
		for (String name : new String[] { "M4", "A", "M3" }) {
			File folder = new File(Constants.MAP_FOLDER + name);
			File[] files = folder.listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				files[i].delete();
			}
			folder.delete();
		}
		new File(Constants.MAP_FOLDER).delete();
		new File(Constants.MAP_FOLDER).getParentFile().delete();
	}

	/** Serves a map archive of 10 by 10 solid tiles named name + infix + "_row_col.png". */
	static void serveMap(String type, String name, String infix) throws Exception {
		File zip = new File(Feeds.FOLDER, "web.mta.info/" + type + "/" + name + ".zip");
		zip.getParentFile().mkdirs();
		Bitmap tile = Bitmap.createBitmap(340, 340, Bitmap.Config.ARGB_8888);
		tile.eraseColor(TILE_COLOUR);
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		for (int i = 0; i < 100; i++) {
			// i / 10 is the row and i % 10 the column: i = 12 gives name/name + infix +
			// "_1_2.png", inside a folder named after the map, so it unpacks to MAP_FOLDER + name.
			out.putNextEntry(new ZipEntry(name + "/" + name + infix + "_" + i / 10 + "_" + i % 10 + ".png"));
			// Writes the same PNG into the current entry each time.
			tile.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		out.close();
	}

	/** The colour that the map view draws beside its middle. */
	static int shownColour(View map) {
		Bitmap bitmap = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
		// Draws the view offscreen into a bitmap of its own size; the native graphics mode makes
		// the pixels real.
		map.draw(new Canvas(bitmap));
		return bitmap.getPixel(map.getWidth() / 2 + 40, map.getHeight() / 2);
	}

	/** Answers Yes on the download popup and waits for the panel to show. */
	static void download(Activity screen, int panel) throws Exception {
		Dialog popup = ShadowDialog.getLatestDialog();
		popup.findViewById(R.id.btnYesOnDownloadPopup).performClick();
		// Waits first for the progress bar and then for the panel, and by then the popup must be
		// closed.
		Feeds.waitFor(() -> popup.findViewById(R.id.progressBardownload).getVisibility() == View.VISIBLE);
		Feeds.waitFor(() -> screen.findViewById(panel).getVisibility() == View.VISIBLE);
		assertFalse(popup.isShowing());
	}

	@Test
	public void neighbourhoodMapIsOfferedDownloadedAndShown() throws Exception {
		serveMap("maps", "M4", "");
		Plandwork screen = StationTest.openStation(1, "Times Sq-42 St");
		screen.findViewById(R.id.btnMapViewOnPlandWorkPopup).performClick();
		download(screen, R.id.rlMapViewOnPlandwork);
		// This path shows that the archive's folder layout is kept under MAP_FOLDER.
		assertTrue(new File(Constants.MAP_FOLDER + "M4/M4_1_1.png").isFile());
		assertEquals(TILE_COLOUR, shownColour((TiledScrollView) screen.findViewById(R.id.map)));
		assertEquals(View.GONE, screen.findViewById(R.id.rlPlandworkOnPlandwork).getVisibility());
		AccesDataBase data = new AccesDataBase();
		// Records M4 only, so M3 must still read as not downloaded.
		data.addDownloadedMap("M4", 1);
		assertTrue(data.isMapDownloaded("M4"));
		assertFalse(data.isMapDownloaded("M3"));
	}

	@Test
	public void aMapThatCanNotBeFetchedShowsTheMessageAndNoMap() throws Exception {
		// With no archive to fetch, the download throws.
		new File(Feeds.FOLDER, "web.mta.info/maps/M3.zip").delete();
		Plandwork screen = StationTest.openStation(4, "34 St-Penn Station");
		screen.findViewById(R.id.btnMapViewOnPlandWorkPopup).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnYesOnDownloadPopup).performClick();
		Feeds.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Your mobile device is not connected"));
		// downloadMapFile unpacks nothing when the fetch throws, so no M3 folder appears.
		assertFalse(new File(Constants.MAP_FOLDER + "M3").exists());
		assertEquals(View.GONE, screen.findViewById(R.id.rlMapViewOnPlandwork).getVisibility());
	}

	@Test
	public void lineDiagramIsDownloadedOnFirstUseAndComesBackFromAStationScreen() throws Exception {
		// With this infix the tiles are named Aw_100_row_col.png.
		serveMap("lines", "A", "w_100");
		// The line id is given in lower case, yet the unpacked folder is A.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceByLineStrip.class).putExtra("lineId", "a");
		ServiceByLineStrip strip = Robolectric.buildActivity(ServiceByLineStrip.class, intent).setup().get();
		strip.findViewById(R.id.btnDiagramViewOnStripView).performClick();
		download(strip, R.id.rlMapViewOnStripView);
		assertTrue(new File(Constants.MAP_FOLDER + "A/Aw_100_0_1.png").isFile());
		TiledScrollView map = (TiledScrollView) strip.findViewById(R.id.map);
		assertEquals(TILE_COLOUR, shownColour(map));
		// Times Sq lies at the same point on other lines' diagrams, but not on the A's.
		map.doScroll(1500 - 100, 1300 - 100);
		// After the scroll, view point (100, 100) is the shown level's pixel (1500, 1300), and no
		// station screen starts from there.
		MapTest.tap(map, 100, 100);
		assertEquals(null, shadowOf(strip).getNextStartedActivity());
		// This places the tap on pixel (1350, 1450).
		map.doScroll(1350 - 100, 1450 - 100);
		MapTest.tap(map, 100, 100);
		assertEquals("34 St-Penn Station", MapTest.startedStation(strip));
		strip.findViewById(R.id.btnStripViewOnStripView).performClick();
		ListView stations = (ListView) strip.findViewById(R.id.lvForStripViewOnSbyLDetail);
		shadowOf(stations).performItemClick(0);
		// The first row opens a station screen for a result; the map panel is hidden while it is
		// open and shown again once the result comes back.
		Intent station = shadowOf(strip).getNextStartedActivityForResult().intent;
		assertEquals(View.GONE, strip.findViewById(R.id.rlMapViewOnStripView).getVisibility());
		shadowOf(strip).receiveResult(station, Activity.RESULT_OK, station);
		assertEquals(View.VISIBLE, strip.findViewById(R.id.rlMapViewOnStripView).getVisibility());
	}
}
