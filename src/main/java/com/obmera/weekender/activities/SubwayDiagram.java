/*
 * Main map screen: a tiled, zoomable diagram that starts at the position in Constants.SCROLLX and
 * SCROLLY. A tap on the map comes back through setCoordinat, is scaled down to base coordinates
 * and matched to the station line within 20 units on each axis. A match sets that station's line
 * data on the view and opens Plandwork with the station name and id. The status button opens
 * ServiceStatus, and the menu button or menu key shows MenuPopUp.
 */
package com.obmera.weekender.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obmera.weekender.database.AccesDataBase;
import com.obmera.weekender.imagetitles.TiledScrollView;
import com.obmera.weekender.imagetitles.TiledScrollViewWorker;
import com.obmera.weekender.interfaces.EventHandllerListner;
import com.obmera.weekender.model.ConfigurationSet;
import com.obmera.weekender.model.StationLines;
import com.obmera.weekender.model.UserInfo;
import com.obmera.weekender.popup.DownLoadPopUp;
import com.obmera.weekender.popup.MenuPopUp;
import com.obmera.weekender.utils.Constants;
import com.obmera.weekender.utils.Library;

import java.util.List;

public class SubwayDiagram extends Activity implements View.OnClickListener, EventHandllerListner {

	private TiledScrollView view;
	private Button btnStatus, btnMenu;
	private TextView txtHeading;
	private WindowManager windowManager;
	private MenuPopUp menuPopUp;
	private DownLoadPopUp popUp;
	private AccesDataBase accesDataBase;
	private Library library;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subway_diagram);
		popUp = new DownLoadPopUp(this);
		menuPopUp = new MenuPopUp(this);
		accesDataBase = new AccesDataBase();
		library = new Library(this);
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		btnStatus = (Button) findViewById(R.id.btnStatusOnSubway);
		btnMenu = (Button) findViewById(R.id.btnMenuOnSubway);
		txtHeading = (TextView) findViewById(R.id.txtHeader);
		txtHeading.setTypeface(library.fontHanvetica, Typeface.BOLD);
		btnStatus.setOnClickListener(this);
		btnMenu.setOnClickListener(this);
		loadDiagramView();

	}

	@Override
	public void onClick(View v) {

		if (v == btnStatus) {
			Intent intent = new Intent(this, ServiceStatus.class);
			startActivity(intent);
		} else if (v == btnMenu) {
			menuPopUp.showPopUp();
		}
	}

	@Override
	public void setCoordinat(int x, int y, float level) {
		// Divides by the zoom level to get base-scale coordinates, e.g. a tap at (680, 340) at
		// level 2.0 gives (340, 170); the int cast truncates.
		loadStation((int) (x / level), (int) (y / level));
	}

	private void loadStation(int x, int y) {

		// Bounds are strict, e.g. x = 340 matches 320 < line_x < 360; x and y are ints, so only
		// digits go into the query.
		String query = "select * from station_lines where (line_x > " + (x - 20) + " and line_x < " + (x + 20) + ")" + " and " + " (line_y > " + (y - 20) + " and line_y < " + (y + 20) + " )";
		// A null result is handled in loadStationData, where nothing happens.
		StationLines stationLines = new AccesDataBase().getSingalStationLine(query);
		loadStationData(stationLines);
	}

	private void loadStationData(StationLines stationLines) {

		if (stationLines != null) {
			List<StationLines> stationLinesList = new AccesDataBase().getStationLine(stationLines.getStationId());
			view.setLineData(stationLinesList);
			Intent intent = new Intent(this, Plandwork.class);
			intent.putExtra("stationname", stationLines.getStationName());
			intent.putExtra("stationid", stationLines.getStationId());
			startActivity(intent);
		}
	}

	private void loadDiagramView() {
		view = (TiledScrollView) findViewById(R.id.map);
		view.setListner(this);
		// Each level names its tiles by row and column, uses 340 by 340 tiles and a full size of
		// 1705, 3410 or 5115, which is one, two or three times the first level.
		view.addConfigurationSet(TiledScrollViewWorker.ZoomLevel.LEVEL_1, new ConfigurationSet("1705/crop_%row%_%col%.png", 340, 340, 1705, 1705));
		view.addConfigurationSet(TiledScrollViewWorker.ZoomLevel.LEVEL_2, new ConfigurationSet("3410/crop_%row%_%col%.png", 340, 340, 3410, 3410));
		view.addConfigurationSet(TiledScrollViewWorker.ZoomLevel.LEVEL_3, new ConfigurationSet("5115/crop_%row%_%col%.png", 340, 340, 5115, 5115));
		view.setWorkPlaneImage(accesDataBase.getWorkPlanStationLine());
		view.setFirstZoom(TiledScrollViewWorker.ZoomLevel.LEVEL_2);
		
		try {
			// The 300 ms pause runs on the UI thread; any exception is ignored, so the map keeps
			// its default position.
			Thread.sleep(300);
			// Center the start position on screen, leaving room for the header
			view.doScroll(Constants.SCROLLX - windowManager.getDefaultDisplay().getWidth() / 2,
					Constants.SCROLLY - (windowManager.getDefaultDisplay().getHeight() - 170) / 2);
		} catch (Exception e) {

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_MENU) {
			menuPopUp.showPopUp();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		// Returns false for every key, reporting it as not consumed even after the menu is shown
		// or the screen is finished.
		return false;
	}

	protected void onDestroy() {
		popUp.isLive = false;
		// Closes the location detector that SplashScreen stored in UserInfo.
		UserInfo.getinstance().getLocationDetector().closeLocationListener();
		super.onDestroy();
	}

}
