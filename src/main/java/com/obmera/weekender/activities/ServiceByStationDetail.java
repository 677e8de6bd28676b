/*
 * Shows one station's details in four switchable panels: planned-work messages, a tiled line
 * diagram, a tiled map read from storage, and real-time arrivals. onCreate reads the Stations
 * extra, looks up its Brough, its line rows and its messages, draws the line icons and highlights
 * the planned-work button. Each panel switch hides the other three RelativeLayouts, so one panel
 * shows at a time. Taps on the diagram come back through setCoordinat, which finds the nearest
 * station line and replaces stationId, stationName and brough, so later real-time, map and
 * planned-work clicks act on that station. loadFeed fetches and parses arrivals on a worker thread
 * and hands every view change to the UI thread.
 */
package com.obmera.weekender.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmera.weekender.R;
import com.obmera.weekender.adaptar.AdapterForPlandWorkList;
import com.obmera.weekender.database.AccesDataBase;
import com.obmera.weekender.imagetitles.TiledScrollView;
import com.obmera.weekender.imagetitles.TiledScrollViewWorker;
import com.obmera.weekender.interfaces.EventHandllerListner;
import com.obmera.weekender.model.Brough;
import com.obmera.weekender.model.ConfigurationSet;
import com.obmera.weekender.model.Gtfs;
import com.obmera.weekender.model.StationLines;
import com.obmera.weekender.model.Stations;
import com.obmera.weekender.model.TransitFeed;
import com.obmera.weekender.parser.RealTimeParser;
import com.obmera.weekender.popup.FileDownLoadPopUp;
import com.obmera.weekender.popup.PlanedworkDetailPopUp;
import com.obmera.weekender.utils.Library;
import com.obmera.weekender.view.RealTimeView;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * ServiceByStationDetail activity which will show the MTA information according
 * to station dorminer and will allow user to go different information
 * according to sub-station
 */
public class ServiceByStationDetail extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener, EventHandllerListner {

	/**
	 * Header, empty-list notice and real-time labels; onCreate gives all of them
	 * library.fontHanvetica, bold for the header, the notice and the two direction labels.
	 */
	private TextView txtStationName, txtNoPlanedWork, txtNorthBound,
			txtSouthBound, txtnextTrain, txtArrival, txtLastUpdate;
	private Button btnPlanedWork, btnClose, btnMapView, btnRealTime,
			btnDiagramView;
	/**
	 * Containers that are cleared and refilled: the two direction lists hold RealTimeView rows and
	 * lLForImage holds one icon per line.
	 */
	private LinearLayout llSouthBound, llNorthBound, lLForImage;
	private ListView lvPlanedWork;
	/**
	 * The four panels (map, planned work, diagram, real time) toggled so only one is visible, plus
	 * the two direction sections that stay hidden until a feed row arrives for them.
	 */
	private RelativeLayout rlMap, rlPlandwork, rldiagramView, rLRealTime,
			rlSouthBound, rlNorthBound;
	/**
	 * Shared by the UI thread and the feed thread; several methods instead create a fresh
	 * AccesDataBase for a single query.
	 */
	private AccesDataBase accesDataBase;
	/**
	 * Map record for the current station, supplying the map name, size and centre point; it must
	 * be non-null when the map button is pressed.
	 */
	private Brough brough = null;

	/**
	 * Raw planned-work messages; every entry must contain a "$$" marker, which onItemClick strips.
	 */
	private List<String> plandWorkList = new ArrayList<String>();

	private Library library;

	private WindowManager windowManager;

	/**
	 * diagramView is configured on the first diagram click; onClick checks it for null to choose
	 * between full setup and a plain panel switch.
	 */
	private TiledScrollView diagramView, mapView;
	/**
	 * Station from the starting Intent; it keeps pointing at that station even after diagram taps
	 * change stationId, so the diagram's setup and recentring use it.
	 */
	private Stations stations;
	private int stationId;
	private String stationName;

	private Gtfs gtfs;

	private RealTimeParser feedParser;

	/**
	 * Latest parsed arrivals, replaced on each fetch and sorted by minutes before display.
	 */
	private List<TransitFeed> transitFeeds = new ArrayList<TransitFeed>();

	private FileDownLoadPopUp fileDownLoadPopUp;

	/**
	 * Lowercase line ids of the current station joined with no separator, rebuilt by loadImage and
	 * passed to the planned-work detail popup.
	 */
	private String lineIds = "";

	private AdView adView;// for ads

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.serviceby_satation_detail);
		// Slides the screen in from the bottom; btnClose plays the matching slide-out.
		this.overridePendingTransition(R.anim.slide_bottum_in, 0);

		library = new Library(this);

		feedParser = new RealTimeParser();
		accesDataBase = new AccesDataBase();

		fileDownLoadPopUp = new FileDownLoadPopUp(this);

		rlMap = (RelativeLayout) findViewById(R.id.rlMapViewOnPlandwork);
		rlPlandwork = (RelativeLayout) findViewById(R.id.rlPlandworkOnPlandwork);
		rldiagramView = (RelativeLayout) findViewById(R.id.rlDaigramViewOnPlandwork);

		// The caller must put a Serializable Stations under "stations"; without it getStationId
		// fails and the screen cannot open.
		stations = (Stations) getIntent().getSerializableExtra("stations");
		stationId = stations.getStationId();
		stationName = stations.getStationName();

		brough = accesDataBase.getBroughMapName(stationId);

		plandWorkList = library.getMessage(stationId);

		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		List<StationLines> stationLinesList = new AccesDataBase()
				.getStationLine(stationId);

		// init button
		btnClose = (Button) findViewById(R.id.btnCloseOnPlandWorkPopup);
		btnPlanedWork = (Button) findViewById(R.id.btnPlanedWorkOnPlandWorkPopup);
		btnMapView = (Button) findViewById(R.id.btnMapViewOnPlandWorkPopup);
		btnRealTime = (Button) findViewById(R.id.btnRealTimeOnPlandWorkPopup);
		btnDiagramView = (Button) findViewById(R.id.btnDiagramViewOnPlandWorkPopup);

		txtStationName = (TextView) findViewById(R.id.txtStationNameOnPlandWorkPopup);
		txtNoPlanedWork = (TextView) findViewById(R.id.txtNoPlanedWorkOnPlandWorkPopup);
		txtNorthBound = (TextView) findViewById(R.id.txtnortBoundOnRealTime);
		txtSouthBound = (TextView) findViewById(R.id.txtsouthBoundOnRealTime);
		txtnextTrain = (TextView) findViewById(R.id.textView1);
		txtArrival = (TextView) findViewById(R.id.textView2);
		txtLastUpdate = (TextView) findViewById(R.id.txtLastUpdate);

		lvPlanedWork = (ListView) findViewById(R.id.listViewPlandWorkOnPlandWorkPopup);

		llSouthBound = (LinearLayout) findViewById(R.id.LLSouthBoundOnRealTime);
		llNorthBound = (LinearLayout) findViewById(R.id.LLnortBoundOnRealTime);

		rlSouthBound = (RelativeLayout) findViewById(R.id.rlsouthBoundOnRealTime);
		rlNorthBound = (RelativeLayout) findViewById(R.id.rlnortBoundOnRealTime);
		rLRealTime = (RelativeLayout) findViewById(R.id.rLRealTime);

		lLForImage = (LinearLayout) findViewById(R.id.LLForLineImageOnPlandWorkPopup);

		txtStationName.setTypeface(library.fontHanvetica, Typeface.BOLD);
		txtNoPlanedWork.setTypeface(library.fontHanvetica, Typeface.BOLD);

		// Hides the no-work notice only when at least one message exists; otherwise it keeps its
		// layout state.
		if (plandWorkList.size() > 0) {
			txtNoPlanedWork.setVisibility(View.GONE);
		}

		txtNorthBound.setTypeface(library.fontHanvetica, Typeface.BOLD);
		txtSouthBound.setTypeface(library.fontHanvetica, Typeface.BOLD);

		txtnextTrain.setTypeface(library.fontHanvetica);
		txtArrival.setTypeface(library.fontHanvetica);
		txtLastUpdate.setTypeface(library.fontHanvetica);

		txtStationName.setText(stationName);

		btnPlanedWork.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		btnMapView.setOnClickListener(this);
		btnRealTime.setOnClickListener(this);
		btnDiagramView.setOnClickListener(this);

		lvPlanedWork.setOnItemClickListener(this);

		// Runs before any item can be tapped, so lineIds is already filled when the detail popup
		// needs it.
		loadImage(stationLinesList);

		loadListAdaptar();

		// Only sets the initial button highlight; panel visibility at start comes from the layout.
		plandViewButtonClick();

		// for ads
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		LinearLayout layout = (LinearLayout) findViewById(R.id.Addlayout);
		layout.addView(adView);
		adView.loadAd(new AdRequest());
	}

	@Override
	public void onClick(View v) {

		if (v == btnClose) {
			// finish comes first so the slide-out animation applies to the closing transition.
			this.finish();
			this.overridePendingTransition(0, R.anim.slide_bottum_out);
		} else if (v == btnPlanedWork) {
			// Re-reads messages because diagram taps may have changed stationId; the notice is
			// shown and then hidden again if messages came back, so a station with none shows it.
			plandWorkList.clear();
			plandWorkList = library.getMessage(stationId);
			txtNoPlanedWork.setVisibility(View.VISIBLE);

			if (plandWorkList.size() > 0) {
				txtNoPlanedWork.setVisibility(View.GONE);
			}

			// plandWorkList now refers to whatever getMessage returned, so a fresh adapter is
			// built over it.
			loadListAdaptar();

			plandViewButtonClick();

			rldiagramView.setVisibility(View.GONE);
			rlMap.setVisibility(View.GONE);
			rLRealTime.setVisibility(View.GONE);
			rlPlandwork.setVisibility(View.VISIBLE);

			rLRealTime.setVisibility(View.GONE);
		} else if (v == btnMapView) {

			// Map tiles live in a per-map folder on storage; if it is absent the download popup is
			// shown instead, with the "maps" type and the map name.
			if (library.isFileExist(brough.getMapName())) {
				loadMapView();
			} else {
				fileDownLoadPopUp.showPopUp("maps", brough.getMapName());
			}
		} else if (v == btnRealTime) {
			// Starts the network fetch; the real-time panel only appears once the feed returns
			// rows.
			loadFeed();
		} else if (v == btnDiagramView) {
			// First press builds the diagram; later presses only switch panels, keeping its zoom
			// sets and scroll.
			if (diagramView == null) {
				loadDiagramView();
			} else {
				diagramViewButtonClick();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {		
		// Removes the first "$$" and joins the text around it, e.g. "A$$B" becomes "AB"; the entry
		// must contain the marker for the substrings to work.
		String strHTML = plandWorkList.get(position);
		String beforeMarker = strHTML.substring(0, strHTML.indexOf("$$"));
		String afterMarker = strHTML.substring(strHTML.indexOf("$$") + 2,
				strHTML.length());
		new PlanedworkDetailPopUp(this).showPopUp(beforeMarker + afterMarker, stationName, lineIds);
	}

	/**
	 * Load plan work adaptar with list of planed work
	 */
	private void loadListAdaptar() {
		lvPlanedWork.setAdapter(new AdapterForPlandWorkList(this,
				R.layout.pland_work_item, plandWorkList));
	}

	/**
	 * Load image inside linear layout according to current sub station
	 * 
	 * @param stationLinesList
	 */
	private void loadImage(List<StationLines> stationLinesList) {
		// Old icons and lineIds are cleared first, so a call after a diagram tap shows only the
		// new station's lines.
		lLForImage.removeAllViews();
		lineIds = "";
		for (int i = 0; i < stationLinesList.size(); i++) {
			// Ids are appended in list order, e.g. lines "A" and "C" give "ac".
			lineIds += stationLinesList.get(i).getLineId().toLowerCase();
			// A failing icon lookup for one line is logged and skipped; its id is still in lineIds
			// because the append happens first.
			try {
				lLForImage.addView(library.getImageViewBySize(stationLinesList
						.get(i).getLineId().toLowerCase()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Load diagram view for station
	 */
	private void loadDiagramView() {
		// Switches to the diagram panel before the view is configured.
		diagramViewButtonClick();

		diagramView = (TiledScrollView) findViewById(R.id.mapDaigram);
		diagramView.setListner(this);
		// Three zoom levels share 340-pixel tiles; each folder name matches the full image size,
		// e.g. level 2 is a 3410 by 3410 image cut into crop_%row%_%col% tiles.
		diagramView.addConfigurationSet(TiledScrollViewWorker.ZoomLevel.LEVEL_1, new ConfigurationSet(
				"1705/crop_%row%_%col%.png", 340, 340, 1705, 1705));
		diagramView.addConfigurationSet(TiledScrollViewWorker.ZoomLevel.LEVEL_2, new ConfigurationSet(
				"3410/crop_%row%_%col%.png", 340, 340, 3410, 3410));
		diagramView.addConfigurationSet(TiledScrollViewWorker.ZoomLevel.LEVEL_3, new ConfigurationSet(
				"5115/crop_%row%_%col%.png", 340, 340, 5115, 5115));

		// Hands the diagram the rows from getWorkPlanStationLine and then the starting station's
		// line rows.
		diagramView.setWorkPlaneImage(accesDataBase.getWorkPlanStationLine());

		List<StationLines> stationLinesList = new AccesDataBase()
				.getStationLine(stations.getStationId());
		diagramView.setLineData(stationLinesList);

		diagramView.setFirstZoom(TiledScrollViewWorker.ZoomLevel.LEVEL_2);

		// Pauses 300 ms, then scrolls so the station point sits mid-screen: x minus half the
		// display width, y minus half of (display height minus 170). For a 480 by 800 display and
		// a station at (2000, 1500) that is doScroll(1760, 1185). Any exception, including an
		// interrupt, is swallowed.
		try {
			Thread.sleep(300);
			diagramView
					.doScroll(stations.getStationX()
							- (windowManager.getDefaultDisplay().getWidth() / 2), stations
							.getStationY()
							- ((windowManager.getDefaultDisplay()
									.getHeight() - 170) / 2));
		} catch (Exception e) {
		}
	}

	/**
	 * Load mapView
	 */
	public void loadMapView() {
		// Public and wrapped in runOnUiThread, so it can be called from any thread.
		ServiceByStationDetail.this
				.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mapViewButtonClick();
						rlMap.setVisibility(View.VISIBLE);
						rlPlandwork.setVisibility(View.GONE);
						mapView = (TiledScrollView) findViewById(R.id.map);
						// Tile pattern is the storage folder, then a folder and file prefix both
						// named after the map, e.g. map "X" gives .../X/X_%row%_%col%.png; the
						// same string is built again for the configuration set.
						String path = "/mnt/sdcard/.Weakender1/" + brough.getMapName() +  "/" + brough.getMapName() + "_%row%_%col%.png";
						System.out.println("Map============" + path);
						// A single zoom level whose full size is the Brough's width and height.
						mapView.addConfigurationSet(TiledScrollViewWorker.ZoomLevel.LEVEL_1, new ConfigurationSet(
								"/mnt/sdcard/.Weakender1/" + brough.getMapName() +  "/" + brough.getMapName() + "_%row%_%col%.png",
								340, 340, brough.getWidth(), brough.getHeight()));
						mapView.setFirstZoom(TiledScrollViewWorker.ZoomLevel.LEVEL_1);

						try {
							// Waits 500 ms before setTillPath and the centring scroll.
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						mapView.setTillPath(true);
						// Centres on the Brough's map point with the same arithmetic as the
						// diagram scroll.
						mapView.doScroll(brough.getMapX()
								- (windowManager.getDefaultDisplay().getWidth() / 2), brough
								.getMapY()
								- ((windowManager.getDefaultDisplay().getHeight() - 170) / 2));
					}
				});
	}

	/**
	 * Plandwork view button clicked
	 */
	private void plandViewButtonClick() {
		// Only swaps backgrounds, with planned_view_sel marking the active button; callers set
		// panel visibility themselves.
		btnDiagramView
				.setBackgroundResource(R.drawable.diagram_button_selector);
		btnPlanedWork.setBackgroundResource(R.drawable.planned_view_sel);
		btnRealTime.setBackgroundResource(R.drawable.realtime_button_selector);
		btnMapView.setBackgroundResource(R.drawable.mapview_button_selector);
	}

	/**
	 * MapView button click
	 */
	private void mapViewButtonClick() {
		btnDiagramView
				.setBackgroundResource(R.drawable.diagram_button_selector);
		btnPlanedWork
				.setBackgroundResource(R.drawable.planedwork_button_selector);
		btnRealTime.setBackgroundResource(R.drawable.realtime_button_selector);
		btnMapView.setBackgroundResource(R.drawable.map_view_sel);

		// Shows only rlMap, so the map panel is the single visible panel.
		rldiagramView.setVisibility(View.GONE);
		rlMap.setVisibility(View.VISIBLE);
		rlPlandwork.setVisibility(View.GONE);
		rLRealTime.setVisibility(View.GONE);
	}

	/**
	 * Diagram view button click
	 */
	private void diagramViewButtonClick() {
		btnDiagramView.setBackgroundResource(R.drawable.diagram_view_sel);
		btnPlanedWork
				.setBackgroundResource(R.drawable.planedwork_button_selector);
		btnRealTime.setBackgroundResource(R.drawable.realtime_button_selector);
		btnMapView.setBackgroundResource(R.drawable.mapview_button_selector);

		// Shows only the diagram panel.
		rldiagramView.setVisibility(View.VISIBLE);
		rlMap.setVisibility(View.GONE);
		rlPlandwork.setVisibility(View.GONE);
		rLRealTime.setVisibility(View.GONE);
	}

	/**
	 * Real time button click
	 */
	private void realTimeButtonClick() {
		// Called through refreshLayout on the UI thread once a fetch returns rows.
		rlMap.setVisibility(View.GONE);
		rlPlandwork.setVisibility(View.GONE);
		rldiagramView.setVisibility(View.GONE);
		rLRealTime.setVisibility(View.VISIBLE);

		btnDiagramView
				.setBackgroundResource(R.drawable.diagram_button_selector);
		btnPlanedWork
				.setBackgroundResource(R.drawable.planedwork_button_selector);
		btnRealTime.setBackgroundResource(R.drawable.real_time_sel);
		btnMapView.setBackgroundResource(R.drawable.mapview_button_selector);
	}

	@Override
	public void setCoordinat(int x, int y, float level) {
		// Divides by the zoom level to turn on-screen diagram coordinates into base ones, e.g. a
		// tap at (700, 400) at level 2.0 becomes (350, 200); the casts truncate.
		loadStation((int) (x / level), (int) (y / level));
	}

	private void loadStation(int x, int y) {
		// Searches an open box 20 units each side; for (350, 200) it matches line_x strictly
		// between 330 and 370 and line_y strictly between 180 and 220.
		String query = "select * from station_lines where (line_x > "
				+ (x - 20) + " and line_x < " + (x + 20) + ") and  ("
				+ "line_y > " + (y - 20) + " and line_y < " + (y + 20) + " )";
		StationLines stationLines = new AccesDataBase()
				.getSingalStationLine(query);
		loadStationData(stationLines);
	}

	private void loadStationData(StationLines stationLines) {
		// A null row means nothing matched near the tap, and all state stays as it was.
		if (stationLines != null) {
			List<StationLines> stationLinesList = new AccesDataBase()
					.getStationLine(stationLines.getStationId());
			// diagramView is non-null here because taps only arrive after loadDiagramView
			// registers this listener.
			diagramView.setLineData(stationLinesList);

			// From here on, real time, the map button and planned work all use the tapped station,
			// because each of them reads stationId, stationName or brough.
			stationId = stationLines.getStationId();
			stationName = stationLines.getStationName();
			txtStationName.setText(stationLines.getStationName());

			// Reloads the Brough so the map button opens the tapped station's map.
			brough = accesDataBase.getBroughMapName(stationId);

			loadImage(stationLinesList);
		}
	}

	/**
	 * Download real time feed xml from server and load it Array list
	 */
	private void loadFeed() {
		// Network and database work run on a new thread; every view change goes through the
		// runOnUiThread helpers below.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				library.showLoading();
				
				try {
					// Re-reads the station by the current stationId to get the stop id that
					// filters the parsed feed.
					Stations	station = accesDataBase.getStation(stationId);
					System.out.println("stop id = "+station.getStopId());
					String stopId = station.getStopId();
					
					// Parses the remote trip data XML for this stop; a null result skips
					// everything except hiding the loader.
					gtfs = feedParser.parsRealTime(
							library.getInputStream("http://apps.mta.info/traintime/tripdata.xml"),
							station.getStopId());
					if (gtfs != null) {
						List<TransitFeed> tempFeed = gtfs.getTransitfeed();
						// With rows, refreshLayout switches to real time and clears both direction
						// lists before any row is added.
						if (tempFeed.size() > 0) {
							refreshLayout();
							transitFeeds.clear();
							// transitFeeds now refers to the parsed list itself, and the sort
							// reorders it in place.
							transitFeeds = tempFeed;
							soteArrayList();

							int north = 0;
							int south = 0;
							for (int i = 0; i < transitFeeds.size(); i++) {
								
								TransitFeed transitFeed = transitFeeds.get(i);
								// A row whose ls is this stop gets its name; other stops are
								// looked up by stop id, with "901" and "902" replaced by "127" and
								// "631" first, and an unknown stop leaves the name unset.
								if (transitFeed.getLs().equals(stopId)) {
									transitFeed.setStationName(station.getStationName());
								} else {
									String ls = transitFeed.getLs();
									if(ls.equals("901"))
									{
										ls="127";
									}
									if(ls.equals("902"))
									{
										ls="631";
									}
									Stations stations = accesDataBase.getStationByStopId(ls);
									if(stations != null)
									{
										transitFeed.setStationName(stations.getStationName());	
									}
								}
								
								// Keeps at most five rows per direction; since the list is sorted,
								// these are the five soonest by minutes.
								if (transitFeed.isNorthbound()) {
									if (north < 5) {
										addViewNothBound(transitFeed);
										north++;
									}
								} else {
									if (south < 5) {
										addViewSouthBound(transitFeed);
										south++;
									}
								}
							}
							// The feed timestamp is multiplied by 1000L for Calendar's
							// milliseconds, which forces long arithmetic; it is shown in local
							// time as MM/dd/yyyy HH:mm:ss.
							SimpleDateFormat formatter = new SimpleDateFormat(
									"MM/dd/yyyy HH:mm:ss");
							Calendar c = Calendar.getInstance();
							c.setTimeInMillis(gtfs
									.getGtfs_realtime_fileupdatedtimestamp() * 1000L);
							setLastUpadate(formatter.format(c
									.getTime()));
						} else {
							// An empty feed leaves the current panel unchanged and reports no
							// records.
							library.hideLoading();
							library.messageBox("No Records Found...","Real Time ");
						}
					}
					
					// Also runs after the empty case, so hideLoading is called twice there.
					library.hideLoading();
				} catch (Exception e) {
					// Any failure, whether network, parsing or a missing station row, gets the
					// same connection message.
					library.hideLoading();
					library.messageBox("Your mobile device is not connected to the Internet. or MTA server is not responding to your request.","Real Time ");
					e.printStackTrace();
				}
			}
		});

		thread.start();
	}

	/**
	 * Hide both view and clear both linear layout
	 */
	private void refreshLayout() {
		// Runnables posted from the worker thread run in order, so this clearing runs before the
		// rows added afterwards.
		ServiceByStationDetail.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				realTimeButtonClick();
				llSouthBound.removeAllViews();
				llNorthBound.removeAllViews();
				rlSouthBound.setVisibility(View.GONE);
				rlNorthBound.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Sot the list according to minutes
	 */
	private void soteArrayList() {
		if (transitFeeds.size() > 0) {
			Collections.sort(transitFeeds, new Comparator<TransitFeed>() {

				@Override
				public int compare(TransitFeed transitFeed1,
	TransitFeed transitFeed2) {
					// Ascending by minutes: a row due in 2 comes before one due in 7, since 2 - 7
					// = -5.
					return transitFeed1.getMinutes() - transitFeed2.getMinutes();
				}
			});
		}
	}

	private void setLastUpadate(final String str) {
		ServiceByStationDetail.this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Shows the label and prefixes the formatted time with "Last Updated : ".
				txtLastUpdate.setVisibility(View.VISIBLE);
				txtLastUpdate.setText("Last Updated : " + str);
			}
		});
	}

	private void addViewSouthBound(final TransitFeed transitFeed) {
		ServiceByStationDetail.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The section becomes visible with its first row, so a direction with no rows
				// stays hidden after refreshLayout.
				rlSouthBound.setVisibility(View.VISIBLE);
				llSouthBound.addView(new RealTimeView(
						ServiceByStationDetail.this, transitFeed));
			}
		});
	}

	private void addViewNothBound(final TransitFeed transitFeed) {
		ServiceByStationDetail.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Same as the southbound case, for the northbound section and list.
				rlNorthBound.setVisibility(View.VISIBLE);
				llNorthBound.addView(new RealTimeView(
						ServiceByStationDetail.this, transitFeed));
			}
		});
	}
}
