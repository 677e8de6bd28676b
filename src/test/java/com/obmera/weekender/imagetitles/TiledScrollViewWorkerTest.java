/*
 * Builds a worker with two zoom levels of 340-pixel tiles over a 1705 and a 3410 pixel image,
 * starting at the larger one, and checks tile selection, scale and the zoom limits.
 */
package com.obmera.weekender.imagetitles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.obmera.weekender.model.ConfigurationSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The tile rules of the map view: which tiles a view port needs, the scale, the zoom ends. */
@RunWith(RobolectricTestRunner.class)
public class TiledScrollViewWorkerTest {

	private TiledScrollViewWorker worker() {
		TiledScrollViewWorker worker = new TiledScrollViewWorker(RuntimeEnvironment.getApplication());
		worker.addConfigurationSet(TiledScrollViewWorker.ZoomLevel.LEVEL_1, new ConfigurationSet("1705/crop_%row%_%col%.png", 340, 340, 1705, 1705));
		worker.addConfigurationSet(TiledScrollViewWorker.ZoomLevel.LEVEL_2, new ConfigurationSet("3410/crop_%row%_%col%.png", 340, 340, 3410, 3410));
		worker.setFirstZoom(TiledScrollViewWorker.ZoomLevel.LEVEL_2);
		return worker;
	}

	@Test
	public void aViewPortNeedsTheTilesItTouchesWithinTheImage() {
		TiledScrollViewWorker worker = worker();
		// The 20-pixel-wide port starting at 330 crosses the 340 boundary, and its 341-pixel
		// height crosses it too, so it needs indices 0 and 1 on both axes.
		assertEquals(Arrays.asList(new Tile(0, 0), new Tile(1, 0), new Tile(0, 1), new Tile(1, 1)), worker.getTilesInView(330, 0, 20, 341));
		// 3410 / 340 gives indices 0 to 10; the port at 3400 starts in index 10, and the part past
		// the image's edge adds no tiles.
		assertEquals(Arrays.asList(new Tile(10, 10)), worker.getTilesInView(3400, 3400, 320, 400));
		// A port ending exactly at 340 stays within tile 0.
		assertEquals(Arrays.asList(new Tile(0, 0)), worker.getTilesInView(0, 0, 340, 340));
	}

	@Test
	public void levelsScaleAgainstTheFirstZoomAndStopAtTheConfiguredEnds() {
		TiledScrollViewWorker worker = worker();
		// getNextLevel(true) finds nothing past LEVEL_2, the larger of the two configured levels.
		assertNull(worker.getNextLevel(true));
		assertEquals(TiledScrollViewWorker.ZoomLevel.LEVEL_1, worker.getNextLevel(false));
		worker.setZoomLevel(TiledScrollViewWorker.ZoomLevel.LEVEL_1);
		// Scale is relative to the first zoom: 1705 / 3410 = 0.5.
		assertEquals(0.5f, worker.getScale(), 0.001f);
		assertNull(worker.getNextLevel(false));
		assertEquals(340, worker.getTile(new Tile(4, 4)).getWidth());
		// At LEVEL_1, 1705 / 340 gives indices 0 to 5, so tile (9, 9) lies outside the image and
		// yields null.
		assertNull(worker.getTile(new Tile(9, 9)));
	}
}
