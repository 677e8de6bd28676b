package com.obmera.weekender.imagetitles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obmera.weekender.model.ConfigurationSet;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps a tiled map's zoom levels and loads the tiles of the shown level, keyed by Tile, from
 * assets or, with a till path, from files.
 */
public class TiledScrollViewWorker {

	public enum ZoomLevel {
		LEVEL_1, LEVEL_2, LEVEL_3
	}

	private Context context;
	private EnumMap<ZoomLevel, ConfigurationSet> configurationSets = new EnumMap<ZoomLevel, ConfigurationSet>(ZoomLevel.class);
	private HashMap<Tile, Bitmap> tiles = new HashMap<Tile, Bitmap>();
	private ZoomLevel firstLevel;
	private ZoomLevel level;
	private boolean tillPath;

	public TiledScrollViewWorker(Context context) {
		this.context = context;
	}

	void addConfigurationSet(ZoomLevel zoomLevel, ConfigurationSet set) {
		configurationSets.put(zoomLevel, set);
		tiles.clear();
	}

	void setFirstZoom(ZoomLevel zoomLevel) {
		firstLevel = zoomLevel;
		setZoomLevel(zoomLevel);
	}

	void setZoomLevel(ZoomLevel zoomLevel) {
		level = zoomLevel;
		tiles.clear();
	}

	void setTillPath(boolean tillPath) {
		this.tillPath = tillPath;
		tiles.clear();
	}

	/** The shown level's set, or null before a first zoom is set. */
	ConfigurationSet getConfigurationSet() {
		return level == null ? null : configurationSets.get(level);
	}

	/** The shown level's image width over the first level's. */
	float getScale() {
		return (float) getConfigurationSet().getImageWidth() / configurationSets.get(firstLevel).getImageWidth();
	}

	/** The next configured level above (up) or below the shown one, or null at that end. */
	ZoomLevel getNextLevel(boolean up) {
		ZoomLevel[] levels = ZoomLevel.values();
		for (int i = level.ordinal() + (up ? 1 : -1); i >= 0 && i < levels.length; i += up ? 1 : -1) {
			if (configurationSets.containsKey(levels[i])) {
				return levels[i];
			}
		}
		return null;
	}

	/** The tiles of the shown level that a view port at (left, top) of that size shows. */
	List<Tile> getTilesInView(int left, int top, int width, int height) {
		ConfigurationSet set = getConfigurationSet();
		int tileWidth = set.getTileWidth();
		int tileHeight = set.getTileHeight();
		int lastCol = Math.min((set.getImageWidth() - 1) / tileWidth, (left + width - 1) / tileWidth);
		int lastRow = Math.min((set.getImageHeight() - 1) / tileHeight, (top + height - 1) / tileHeight);
		List<Tile> inView = new ArrayList<Tile>();
		for (int row = Math.max(0, top / tileHeight); row <= lastRow; row++) {
			for (int col = Math.max(0, left / tileWidth); col <= lastCol; col++) {
				inView.add(new Tile(col, row));
			}
		}
		return inView;
	}

	/** A tile's image, loaded once while it stays in view; null when its file is missing. */
	Bitmap getTile(Tile tile) {
		if (!tiles.containsKey(tile)) {
			String path = getConfigurationSet().getFilePattern().replace("%row%", "" + tile.y).replace("%col%", "" + tile.x);
			Bitmap bitmap = null;
			try {
				if (tillPath) {
					bitmap = BitmapFactory.decodeFile(path);
				} else {
					InputStream in = context.getAssets().open(path);
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				}
			} catch (Exception e) {
				System.out.println("Tile not loaded: " + path);
			}
			tiles.put(tile, bitmap);
		}
		return tiles.get(tile);
	}

	/** Forgets the tiles that left the view. */
	void keepOnly(List<Tile> inView) {
		tiles.keySet().retainAll(inView);
	}
}
