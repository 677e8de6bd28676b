/*
 * Shows one station's details in three switchable panels: planned-work messages, a neighborhood
 * map and real-time arrivals. onCreate reads the station id and name from the intent extras,
 * fetches the planned-work list and the station's lines, draws a badge for each line and opens on
 * the planned-work panel. The map button either renders an already stored tile set or opens a
 * download popup. The real-time button runs loadFeed on a worker thread, which parses the live
 * trip feed and hands view changes back to the UI thread through refreshLayout, addView*Bound and
 * setLastUpadate. Close and diagram view both finish the activity with a slide-out animation.
 */
package com.obmera.weekender.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmera.weekender.adaptar.AdapterForPlandWorkList;
import com.obmera.weekender.database.AccesDataBase;
import com.obmera.weekender.imagetitles.TiledScrollView;
import com.obmera.weekender.imagetitles.TiledScrollViewWorker;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Plandwork extends Activity implements OnItemClickListener,OnClickListener {

	private WindowManager windowManager;
	private Button btnClose,btnPlanedWork,btnMapView,btnRealTime,btnDiagramView;
	private RelativeLayout rLRealTime,rlSouthBound,rlNorthBound,rlPlandwork,rlMap;
	private TextView txtStationName,txtNoPlanedWork,txtnextTrain,txtArrival,txtNorthBound,txtSouthBound,txtLastUpdate;
	private LinearLayout lLForImage,llSouthBound,llNorthBound;
	private ListView lvPlanedWork;
	/**
	 * Lowercased line ids of this station joined with no separator; loadImage builds it and
	 * onItemClick passes it to the detail popup.
	 */
	private String lineIds = "";
	private String stationName;
	private int stationId;
	private Brough brough = null;
	/**
	 * Planned-work entries for the station; onItemClick expects each one to hold a "$$" marker,
	 * which it removes before display.
	 */
	private List<String> plandWorkList=new ArrayList<String>();
	private Library library;
	private FileDownLoadPopUp fileDownLoadPopUp;
	private RealTimeParser feedParser;
	/**
	 * Replaced wholesale by each successful feed parse, then sorted soonest first before
	 * rendering.
	 */
	private List<TransitFeed> transitFeeds = new ArrayList<TransitFeed>();
	private Stations station;
	private Gtfs gtfs;
	private AccesDataBase accesDataBase;
	private TiledScrollView view;
	private AdView adView;
	
	@Override
	public void onClick(View view) {
		if (view==btnClose) {
			finish();
			overridePendingTransition(0, R.anim.slide_bottum_out);
		} else if (view==btnPlanedWork) {
			plandViewButtonClick();
		}else if (view==btnMapView) {			
			// The borough map record is looked up on every tap and kept in brough, which
			// loadMapView reads for the tile path, the map size and the station's position.
			brough=accesDataBase.getBroughMapName(stationId);			
			// A map already on storage opens at once; otherwise the download popup is shown for it
			// under "maps".
			if (library.isFileExist(brough.getMapName())) {
				loadMapView();
			}else {
				fileDownLoadPopUp.showPopUp("maps", brough.getMapName());
			}
		}else if (view==btnRealTime) {
			loadFeed();
		} else if (view==btnDiagramView) {
			// Returning RESULT_OK with the launching intent tells the caller the user chose the
			// diagram, whereas the close button finishes without setting a result.
			Intent intent = getIntent();
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(0, R.anim.slide_bottum_out);
		}		
	}	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.planedwork_popup);	
		overridePendingTransition(R.anim.slide_bottum_in, 0);
		library = new Library(Plandwork.this);
		accesDataBase = new AccesDataBase();
		fileDownLoadPopUp = new FileDownLoadPopUp(this);
		feedParser = new RealTimeParser();
		rlMap=(RelativeLayout)findViewById(R.id.rlMapViewOnPlandwork);
		rlPlandwork=(RelativeLayout)findViewById(R.id.rlPlandworkOnPlandwork);
		// getExtras() must not be null here; this screen needs the "stationid" and "stationname"
		// extras from its caller.
		stationId = getIntent().getExtras().getInt("stationid");
		stationName=getIntent().getExtras().getString("stationname");
		plandWorkList=library.getMessage(stationId);
		windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		AccesDataBase db = new AccesDataBase();
		List<StationLines> stationLinesList = db.getStationLine(stationId);

		btnClose=(Button)findViewById(R.id.btnCloseOnPlandWorkPopup);
		btnPlanedWork=(Button)findViewById(R.id.btnPlanedWorkOnPlandWorkPopup);
		btnMapView=(Button)findViewById(R.id.btnMapViewOnPlandWorkPopup);
		btnRealTime=(Button)findViewById(R.id.btnRealTimeOnPlandWorkPopup);
		btnDiagramView=(Button)findViewById(R.id.btnDiagramViewOnPlandWorkPopup);
		txtStationName=(TextView)findViewById(R.id.txtStationNameOnPlandWorkPopup);
		txtNoPlanedWork=(TextView)findViewById(R.id.txtNoPlanedWorkOnPlandWorkPopup);
		txtNorthBound=(TextView)findViewById(R.id.txtnortBoundOnRealTime);
		txtSouthBound=(TextView)findViewById(R.id.txtsouthBoundOnRealTime);
		txtnextTrain=(TextView)findViewById(R.id.textView1);
		txtArrival=(TextView)findViewById(R.id.textView2);
		txtLastUpdate=(TextView)findViewById(R.id.txtLastUpdate);
		lvPlanedWork=(ListView) findViewById(R.id.listViewPlandWorkOnPlandWorkPopup);
		lLForImage=(LinearLayout)findViewById(R.id.LLForLineImageOnPlandWorkPopup);
		llSouthBound=(LinearLayout)findViewById(R.id.LLSouthBoundOnRealTime);
		llNorthBound=(LinearLayout)findViewById(R.id.LLnortBoundOnRealTime);
		rlSouthBound=(RelativeLayout)findViewById(R.id.rlsouthBoundOnRealTime);
		rlNorthBound=(RelativeLayout)findViewById(R.id.rlnortBoundOnRealTime);
		rLRealTime=(RelativeLayout)findViewById(R.id.rLRealTime);
		txtStationName.setTypeface(library.fontHanvetica, Typeface.BOLD);
		txtNoPlanedWork.setTypeface(library.fontHanvetica, Typeface.BOLD);
		// The no-planned-work label stays visible only when the list is empty.
		if (plandWorkList.size()>0) {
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
		// Line badges and the list are built before plandViewButtonClick selects the planned-work
		// panel as the opening tab.
		loadImage(stationLinesList);
		loadListAdaptar();
		plandViewButtonClick();
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");

        // Lookup the LinearLayout that holds the banner
        LinearLayout layout = (LinearLayout)findViewById(R.id.Addlayout);

        // Add the adView to it
        layout.addView(adView);

        // Initiate a generic request to load it with an ad
        adView.loadAd(new AdRequest());
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int p,
			long id) {	
		
		// Removes the first "$$" marker and keeps the text on both sides, so "Line A$$ runs local"
		// becomes "Line A runs local".
		String strHTML=plandWorkList.get(p);
		String beforeMarker=strHTML.substring(0, strHTML.indexOf("$$"));				
		String afterMarker=strHTML.substring((strHTML.indexOf("$$")+2),strHTML.length());
			
		new PlanedworkDetailPopUp(Plandwork.this).showPopUp(beforeMarker+afterMarker,stationName,lineIds);		
	}
	
	private void loadListAdaptar() {		
		lvPlanedWork.setAdapter(new AdapterForPlandWorkList(Plandwork.this,R.layout.pland_work_item,plandWorkList));			
	}
	
	private void loadImage(List<StationLines> list) {

		// Reset first so a repeat call does not append to earlier ids; for lines "A" and "C" the
		// result is "ac".
		lineIds = "";
		for (int i = 0; i < list.size(); i++) {
			lineIds = lineIds + list.get(i).getLineId().toLowerCase();
			// A failure while building one badge is printed and skipped, so the remaining lines
			// still get their images.
			try {
				lLForImage.addView(library.getImageViewBySize(list.get(i).getLineId().toLowerCase()));				
			} catch (Exception e) {				
				e.printStackTrace();
			}
		}

	}
	
	public void loadMapView(){
		// Posted through runOnUiThread so the panel switch and map setup happen on the UI thread,
		// whichever thread calls this public method.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mapViewButtonClick();	
		view = (TiledScrollView) findViewById(R.id.map);		
				String path = "/mnt/sdcard/.Weakender1/" + brough.getMapName()
						+ "/"+ brough.getMapName()
						+ "_%row%_%col%.png";
				System.out.println("Map============" + path);
				// Registers the level-1 zoom set from a tile file-name pattern with %row% and
				// %col% placeholders, together with the borough map's width and height.
				view.addConfigurationSet(
						TiledScrollViewWorker.ZoomLevel.LEVEL_1,
						new ConfigurationSet("/mnt/sdcard/.Weakender1/"
								+ brough.getMapName() + "/"
								+ brough.getMapName()
								+ "_%row%_%col%.png", 340, 340, brough.getWidth(),
								brough.getHeight()));
				view.setFirstZoom(TiledScrollViewWorker.ZoomLevel.LEVEL_1);
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {					
					e.printStackTrace();
				}
				
				// The scroll below works like this: with mapX 1000 on a 480-pixel-wide display, x
				// is 1000 - 240 = 760; with mapY 900 on an 800-pixel-high display, y is 900 - (800
				// - 170) / 2 = 585.
				view.setTillPath(true);
				// center the station's map position on the screen
				view.doScroll(brough.getMapX()- windowManager.getDefaultDisplay().getWidth() / 2,
					(brough.getMapY() - (windowManager.getDefaultDisplay().getHeight()-170) / 2)
				);
				
			}
		});
		
	}
	
	/**
	 * Each of the three panel methods shows one panel, hides the other two and gives its own
	 * button the selected background while the other two buttons get their normal selectors.
	 */
	private void plandViewButtonClick(){
		rlMap.setVisibility(View.GONE);
		rLRealTime.setVisibility(View.GONE);
		rlPlandwork.setVisibility(View.VISIBLE);
		btnPlanedWork.setBackgroundResource(R.drawable.planned_view_sel);
		btnRealTime.setBackgroundResource(R.drawable.realtime_button_selector);
		btnMapView.setBackgroundResource(R.drawable.mapview_button_selector);
		
	}
	
	private void mapViewButtonClick() {
		rlMap.setVisibility(View.VISIBLE);
		rlPlandwork.setVisibility(View.GONE);
		rLRealTime.setVisibility(View.GONE);
		btnPlanedWork.setBackgroundResource(R.drawable.planedwork_button_selector);
		btnRealTime.setBackgroundResource(R.drawable.realtime_button_selector);
		btnMapView.setBackgroundResource(R.drawable.map_view_sel);
		
		
	}
	private void realTimeButtonClick(){
		rlMap.setVisibility(View.GONE);
		rlPlandwork.setVisibility(View.GONE);
		rLRealTime.setVisibility(View.VISIBLE);
		btnPlanedWork.setBackgroundResource(R.drawable.planedwork_button_selector);
		btnRealTime.setBackgroundResource(R.drawable.real_time_sel);
		btnMapView.setBackgroundResource(R.drawable.mapview_button_selector);
		
	}
	/**
	 * The network fetch and the database lookups run off the UI thread; view changes reach the
	 * screen through helper methods that post to runOnUiThread.
	 */
	private void loadFeed() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				library.showLoading();
				try {

					station = accesDataBase.getStation(stationId);
					System.out.println("stop id = "+ station.getStopId());
					final String selStopID = station.getStopId();
					// The live trip feed is parsed for this station's stop id; a null result skips
					// rendering and only hides the loading indicator.
					gtfs = feedParser.parsRealTime(library.getInputStream("http://apps.mta.info/traintime/tripdata.xml"),station.getStopId());
					if (gtfs != null) {
						List<TransitFeed> tempFeed = gtfs.getTransitfeed();
						if (tempFeed.size() > 0) {
							// The clearing is posted before any addView*Bound call, and posted
							// runnables run in order, so the old rows are removed before the new
							// ones appear.
							refreshLayout();
							transitFeeds.clear();
							transitFeeds = tempFeed;
							// Sorting soonest first means the per-direction caps below keep the
							// five nearest arrivals in each direction.
							soteArrayList();
							int north = 0;
							int south = 0;
							for (int i = 0; i < transitFeeds.size(); i++) {
								TransitFeed feed = transitFeeds.get(i);
								// A row whose getLs value equals the selected stop id gets this
								// station's name; other rows pass that value to getStationByStopId
								// and keep no name when it returns null.
								if (feed.getLs().equals(selStopID)) {
									feed.setStationName(station.getStationName());
								} else {
									String stationId = feed.getLs();
									// stop ids 901 and 902 are looked up as 127 and 631
									if (stationId.equals("901")) {
										stationId = "127";
									}
									if (stationId.equals("902")) {
										stationId = "631";
									}
									
									Stations tempStations = accesDataBase.getStationByStopId(stationId);
									if (tempStations != null) {
										
										feed.setStationName(tempStations.getStationName());
									}
								}

								// Rows past the fifth in a direction are skipped: with seven
								// northbound feeds, only the first five are added.
								if (feed.isNorthbound()) {
									if (north < 5) {
										addViewNothBound(feed);
										north++;
									}
								} else {
									if (south < 5) {
										addViewSouthBound(feed);
										south++;
									}
								}
							}

							DateFormat df = new SimpleDateFormat(
									"MM/dd/yyyy HH:mm:ss");
							Calendar cal = Calendar.getInstance();
							// The feed timestamp is in seconds and Calendar takes milliseconds, so
							// 60 s becomes 60,000 ms.
							cal.setTimeInMillis(gtfs.getGtfs_realtime_fileupdatedtimestamp() * 1000L);							
							setLastUpadate(df.format(cal.getTime()));
						}else{
							 // An empty feed list leaves the previous rows untouched, because
							 // refreshLayout is reached only when rows exist.
							 library.hideLoading();
							 library.messageBox("No Records Found...","Real Time "); 
						}
					}
					library.hideLoading();
				} catch (Exception e) {
					library.hideLoading();
					library.messageBox("Your mobile device is not connected to the Internet. or MTA server is not responding to your request.","Real Time ");  
					e.printStackTrace();
				}
			}
		});

		thread.start();

	}
	 /**
	  * Switches to the real-time panel and empties both direction lists, hiding each direction's
	  * section until a row is added to it.
	  */
	 private void refreshLayout() {			
		    runOnUiThread(new Runnable() {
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



private void soteArrayList() {
	
	if (transitFeeds.size() > 0) {
		Collections.sort(transitFeeds,
				new Comparator<TransitFeed>() {
					public int compare(TransitFeed p1,TransitFeed p2) {
						// Orders by minutes, ascending: for 7 and 3 the result is 7 - 3 = 4, so
						// the 3-minute train sorts first.
						return p1.getMinutes() - p2.getMinutes();
					}
				});
}
}
	private void setLastUpadate(final String d) {		
	    runOnUiThread(new Runnable() {
	    @Override
	    public void run() {		    
	    	// The label appears only after a feed with rows has been rendered.
	    	txtLastUpdate.setVisibility(View.VISIBLE);
	    	txtLastUpdate.setText("Last Updated : " + d);
	    }
	    });
	}
	private void addViewSouthBound(final TransitFeed transitFeed) {		
	    runOnUiThread(new Runnable() {
	    @Override
	    public void run() {		    
	    	// Each add makes the southbound section visible again, so only directions that
	    	// received rows undo the hiding done by refreshLayout.
	    	rlSouthBound.setVisibility(View.VISIBLE);
		llSouthBound.addView(new RealTimeView(Plandwork.this, transitFeed));
	    }
	    });
	}
	private void addViewNothBound(final TransitFeed transitFeed) {		
	    runOnUiThread(new Runnable() {
	    @Override
	    public void run() {		    
	    rlNorthBound.setVisibility(View.VISIBLE);
		llNorthBound.addView(new RealTimeView(Plandwork.this, transitFeed));
	    }
	    });
	}
}
