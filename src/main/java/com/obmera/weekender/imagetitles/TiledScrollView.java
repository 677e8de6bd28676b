/*
 * Draws a scrollable, zoomable tiled map, with a TiledScrollViewWorker holding the zoom levels and
 * the tile cache while the view keeps only the scroll offset. Drags pass through the
 * GestureDetector to doScroll, which clamps the offset and redraws. The zoom buttons switch the
 * level and keep the view's centre on the same map point. Until setFirstZoom picks a level, onDraw
 * draws nothing and onSizeChanged skips scrolling. Marker points are in first-level pixels and are
 * multiplied by the worker's scale when drawn.
 */
package com.obmera.weekender.imagetitles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.obmera.weekender.activities.R;
import com.obmera.weekender.interfaces.EventHandllerListner;
import com.obmera.weekender.model.ConfigurationSet;
import com.obmera.weekender.model.StationLines;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A tiled map that scrolls by dragging and zooms through its configured levels with its zoom
 * buttons. It draws only the tiles in view, blinking markers where planned work is, and a mark on
 * the chosen station. A tap reports its point in the shown level's pixels and that level's scale
 * against the first level.
 */
public class TiledScrollView extends FrameLayout {

	private TiledScrollViewWorker worker;
	private EventHandllerListner listner;
	private List<StationLines> workPlane = new ArrayList<StationLines>();
	private List<StationLines> lineData = new ArrayList<StationLines>();
	/**
	 * Marker bitmaps by icon name; a name with no drawable is stored as null, so each name is
	 * looked up once.
	 */
	private HashMap<String, Bitmap> markerIcons = new HashMap<String, Bitmap>();
	/**
	 * The shown level's pixel at the view's top left corner, kept inside the image by doScroll.
	 */
	private int left, top;
	private boolean blinkOn = true;
	private Button btnZoomUp, btnZoomDown;
	private GestureDetector gestureDetector;
	private Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Flips every 500 ms and posts itself again; setWorkPlaneImage and onDetachedFromWindow remove
	 * it.
	 */
	private Runnable blink = new Runnable() {
		public void run() {
			blinkOn = !blinkOn;
			invalidate();
			postDelayed(this, 500);
		}
	};

	public TiledScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// FrameLayout skips onDraw by default; without this no tiles or markers would be drawn.
		setWillNotDraw(false);
		worker = new TiledScrollViewWorker(context);
		markPaint.setColor(Color.RED);
		markPaint.setStyle(Paint.Style.STROKE);
		markPaint.setStrokeWidth(4);
		// Added as a child, so it draws after onDraw and the buttons sit over the tiles.
		View zoomButtons = LayoutInflater.from(context).inflate(R.layout.ll_tiledscroll_view_zoom_buttons, this, false);
		addView(zoomButtons);
		btnZoomUp = (Button) zoomButtons.findViewById(R.id.btn_zoom_up);
		btnZoomDown = (Button) zoomButtons.findViewById(R.id.btn_zoom_down);
		btnZoomUp.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				zoom(true);
			}
		});
		btnZoomDown.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				zoom(false);
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true from onDown makes the detector go on to report scrolls and taps
				// for this gesture.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is positive when the finger moves left, so the offset grows and the
				// map follows the finger: a 30 px drag left adds 30 to left.
				doScroll(left + (int) distanceX, top + (int) distanceY);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (listner != null) {
					// The view point plus the offset gives the shown level's pixel: with left 400,
					// a tap at x 100 and scale 2, it reports 500 and 2, which is 250 on the first
					// level.
					listner.setCoordinat(left + (int) e.getX(), top + (int) e.getY(), worker.getScale());
				}
				return true;
			}
		});
	}

	public void setListner(EventHandllerListner listner) {
		this.listner = listner;
	}

	public void addConfigurationSet(TiledScrollViewWorker.ZoomLevel level, ConfigurationSet set) {
		worker.addConfigurationSet(level, set);
		invalidate();
	}

	public void setFirstZoom(TiledScrollViewWorker.ZoomLevel level) {
		// The buttons are enabled by the levels configured at this moment, so the sets should be
		// added before this call.
		worker.setFirstZoom(level);
		updateZoomButtons();
		invalidate();
	}

	/** True when the file patterns are file paths, false when they name assets. */
	public void setTillPath(boolean tillPath) {
		worker.setTillPath(tillPath);
		invalidate();
	}

	/** Scrolls so that the view's top left corner shows that point of the shown level. */
	public void doScroll(int x, int y) {
		ConfigurationSet set = worker.getConfigurationSet();
		// When the image is narrower than the view, max wins and left stays 0; with an image 3400
		// wide and a view 480 wide, left stays within 0 to 2920.
		left = Math.max(0, Math.min(x, set.getImageWidth() - getWidth()));
		top = Math.max(0, Math.min(y, set.getImageHeight() - getHeight()));
		invalidate();
	}

	/** Blinking markers at these rows' points, drawn from each row's weekend icon. */
	public void setWorkPlaneImage(List<StationLines> stationLines) {
		workPlane = stationLines;
		// Removing first keeps at most one blink pending.
		removeCallbacks(blink);
		if (!workPlane.isEmpty()) {
			postDelayed(blink, 500);
		}
		invalidate();
	}

	/** Marks the points of one station, in place of the station marked before. */
	public void setLineData(List<StationLines> stationLines) {
		lineData = stationLines;
		invalidate();
	}

	private void zoom(boolean up) {
		TiledScrollViewWorker.ZoomLevel next = worker.getNextLevel(up);
		if (next == null) {
			return;
		}
		// Keeps the view's centre on the same map point: view 480 wide, left 1000, centre 1240;
		// width 3400 to 6800 gives factor 2, centre 2480, left 2240 before clamping.
		int centreX = left + getWidth() / 2;
		int centreY = top + getHeight() / 2;
		// A float, so that the division keeps its fraction.
		float before = worker.getConfigurationSet().getImageWidth();
		worker.setZoomLevel(next);
		float factor = worker.getConfigurationSet().getImageWidth() / before;
		doScroll((int) (centreX * factor) - getWidth() / 2, (int) (centreY * factor) - getHeight() / 2);
		updateZoomButtons();
	}

	private void updateZoomButtons() {
		btnZoomUp.setEnabled(worker.getNextLevel(true) != null);
		btnZoomDown.setEnabled(worker.getNextLevel(false) != null);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Clamps the offset again against the new size.
		if (worker.getConfigurationSet() != null) {
			doScroll(left, top);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(blink);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		ConfigurationSet set = worker.getConfigurationSet();
		if (set == null) {
			return;
		}
		List<Tile> inView = worker.getTilesInView(left, top, getWidth(), getHeight());
		// Trims the cache to the visible tiles, so a tile scrolled away is loaded again when it
		// comes back.
		worker.keepOnly(inView);
		for (Tile tile : inView) {
			Bitmap bitmap = worker.getTile(tile);
			// Null when the tile failed to load, which leaves a gap.
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, tile.x * set.getTileWidth() - left, tile.y * set.getTileHeight() - top, null);
			}
		}
		float scale = worker.getScale();
		if (blinkOn) {
			for (StationLines stationLine : workPlane) {
				Bitmap icon = getMarkerIcon(stationLine.getWeekendIcon1());
				if (icon != null) {
					// Centres the icon on the point.
					canvas.drawBitmap(icon, stationLine.getLineX() * scale - left - icon.getWidth() / 2f,
							stationLine.getLineY() * scale - top - icon.getHeight() / 2f, null);
				}
			}
		}
		for (StationLines stationLine : lineData) {
			// The radius stays 18 px at every zoom level.
			canvas.drawCircle(stationLine.getLineX() * scale - left, stationLine.getLineY() * scale - top, 18, markPaint);
		}
	}

	private Bitmap getMarkerIcon(String weekendIcon) {
		if (!markerIcons.containsKey(weekendIcon)) {
			// Looks up drawable png_ plus the lower-case name; an id of 0 means there is no such
			// drawable.
			int id = getResources().getIdentifier("drawable/png_" + weekendIcon.toLowerCase(), null, getContext().getPackageName());
			markerIcons.put(weekendIcon, id == 0 ? null : ((BitmapDrawable) getResources().getDrawable(id)).getBitmap());
		}
		return markerIcons.get(weekendIcon);
	}
}
