/*
 * Shows one line in three panels that replace each other: a list of planned-work messages, a strip
 * list of the line's stations, and a zoomable tiled diagram. lineId comes from the launching
 * intent and changes when the user taps one of the line images in the strip panel's side column.
 * The three ...ButtonClick methods show one panel and hide the other two. The load methods fill
 * that panel from Library or from AccesDataBase queries keyed by the upper-cased id. Tapping a
 * station in the strip list, or near one on the diagram, opens Plandwork for a result, and an OK
 * result reloads the diagram through loadMap.
 */
package com.obmera.weekender.activities;

import android.app.Activity;
import android.content.Intent;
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
import com.obmera.weekender.adaptar.AdapterForServiceByLineStripView;
import com.obmera.weekender.database.AccesDataBase;
import com.obmera.weekender.imagetitles.TiledScrollView;
import com.obmera.weekender.imagetitles.TiledScrollViewWorker;
import com.obmera.weekender.interfaces.EventHandllerListner;
import com.obmera.weekender.model.Brough;
import com.obmera.weekender.model.ConfigurationSet;
import com.obmera.weekender.model.LineGroup;
import com.obmera.weekender.model.StationLines;
import com.obmera.weekender.model.Stations;
import com.obmera.weekender.popup.FileDownLoadPopUp;
import com.obmera.weekender.popup.ServiceStatusPlanedworkPopUp;
import com.obmera.weekender.utils.Library;
import com.obmera.weekender.view.LineImageView;
import com.google.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

public class ServiceByLineStrip extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener,EventHandllerListner{
	
	private Button btnClose;
	private Button btnPlanedWork;
	private Button btnStripView;
	private Button btnDiagramView;
	private TextView txtNoPlanedWork;
	private ListView lvPlanedWork;
	private ListView lvStripView;
	private LinearLayout lLForImage;
	private RelativeLayout rlMap;
	private RelativeLayout rlPlandwork; 
	private RelativeLayout rLStripView;
	private LinearLayout lLLinesImages;
	private WindowManager windowManager;
	
	/**
	 * Holds the id in lowercase, both from the intent and from the line images; every query and
	 * file path upper-cases it.
	 */
	private String lineId="";
	private TiledScrollView view;
	private Brough brough=null;
	private Library library;
	private FileDownLoadPopUp fileDownLoadPopUp;
	private AccesDataBase accesDataBase;
	private LineGroup lineGroup;
	private StationLines stationLine;
	private Stations stations;
	/**
	 * Replaced on each load by the list Library returns; each entry must contain a "$$" marker,
	 * which onItemClick cuts out.
	 */
	private List<String> plandWorkList=new ArrayList<String>();
	/**
	 * Positions in the strip adapter index straight into this list, so it must be the same list
	 * that was given to the adapter.
	 */
	private List <StationLines> stationLinesList=new ArrayList<StationLines>();
	private com.google.ads.AdView adView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_by_line_viewiew);
		// Slides the screen in from the bottom; the close button plays the matching slide-out.
		overridePendingTransition(R.anim.slide_bottum_in, 0);
		
		library = new Library(this);
		accesDataBase=new AccesDataBase();
		fileDownLoadPopUp=new FileDownLoadPopUp(this);
		
		rlMap=(RelativeLayout)findViewById(R.id.rlMapViewOnStripView);
		rlPlandwork=(RelativeLayout)findViewById(R.id.rlPlandworkOnStripView);
		rLStripView=(RelativeLayout)findViewById(R.id.rlForStripViewOnLineDetail);
		
		// The launching intent must carry extras with "lineId", or getExtras returns null and this
		// line throws.
		lineId=getIntent().getExtras().getString("lineId");
		
		windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
		
		btnClose=(Button)findViewById(R.id.btnCloseOnStripView);
		btnPlanedWork=(Button)findViewById(R.id.btnPlanedWorkOnStripView);
		btnStripView=(Button)findViewById(R.id.btnStripViewOnStripView);
		btnDiagramView=(Button)findViewById(R.id.btnDiagramViewOnStripView);
		txtNoPlanedWork=(TextView)findViewById(R.id.txtNoPlanedWorkOnStripView);
		lvPlanedWork=(ListView)findViewById(R.id.listViewPlandWorkOnStripView);
		lvStripView=(ListView)findViewById(R.id.lvForStripViewOnSbyLDetail);
		lLForImage=(LinearLayout)findViewById(R.id.LLForLineImageOnServiceByLine);
		lLLinesImages=(LinearLayout)findViewById(R.id.lLayoutForLineImagesOnLineDetail);
		
		txtNoPlanedWork.setTypeface(library.fontHanvetica);
		
		btnPlanedWork.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		btnStripView.setOnClickListener(this);
		btnDiagramView.setOnClickListener(this);
		lvPlanedWork.setOnItemClickListener(this);
		lvStripView.setOnItemClickListener(this);
		
		// The screen always opens on the planned-work panel.
		loadListAdaptar();
		
		adView = new com.google.ads.AdView(this, com.google.ads.AdSize.BANNER, "YOUR_AD_UNIT_ID");
        LinearLayout layout = (LinearLayout) findViewById(R.id.Addlayout);
        layout.addView(adView);
        adView.loadAd(new AdRequest());
		
	}

	@Override
	public void onClick(View v) {
		
		if(v == btnClose)
		{
			finish();
			overridePendingTransition(R.anim.slide_bottum_out, 0);
		}
		
		else if(v==btnPlanedWork)
		 {
			loadListAdaptar();
		 }
		else if(v == btnStripView)
		{
			// The strip panel is only rebuilt when it is hidden, so tapping the button again while
			// it shows does nothing.
			if(rLStripView.getVisibility() == View.GONE)
			{
				loadLeftImages();
				StripViewButtonClick();
				loadStripView();
				
			}
		}
		else if(v == btnDiagramView)
			{
			loadMap();
			
			
			}
		else if(v instanceof LineImageView)
		{
			// A line image switches the current line and reloads the header image, the side column
			// and the station list without changing which panel is visible.
			LineImageView lineImageView=(LineImageView)v;
			lineId=lineImageView.getLineId();
			loadImage();
			loadLeftImages();
			loadStripView();
			
			
		}

	}
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		
		if(adapter == lvPlanedWork)
		{
			String strHTML=plandWorkList.get(position);		
			// Removes the first "$$" marker, so "A$$B" becomes "AB"; an entry without it gives
			// indexOf -1 and substring throws.
			String beforeMarker=strHTML.substring(0, strHTML.indexOf("$$"));
			String afterMarker=strHTML.substring(strHTML.indexOf("$$")+2,strHTML.length());
			ServiceStatusPlanedworkPopUp planedworkPopUp=new ServiceStatusPlanedworkPopUp(this);
			planedworkPopUp.showPopUp(beforeMarker+afterMarker, lineId);
		}
		else
		{
			// Any other list is the strip list; request code 1 is the one onActivityResult checks.
			StationLines stationLines=stationLinesList.get(position);
			Intent intent = new Intent(ServiceByLineStrip.this,Plandwork.class);
			intent.putExtra("stationname", stationLines.getStationName());
			intent.putExtra("stationid", stationLines.getStationId());
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.slide_bottum_in, 0);
		}
		
		
		
	}

	/**
	 * Switches to the planned-work panel and refreshes the header image before loading messages;
	 * the "no planned work" label is shown only when the list comes back empty.
	 */
	private void loadListAdaptar()  {
		
		plandWorkList.clear();
		plandWorkButtonClick();
		loadImage();
		
		plandWorkList=library.getMessage(lineId);
		
		txtNoPlanedWork.setVisibility(View.VISIBLE);
		if(plandWorkList.size() > 0)
			txtNoPlanedWork.setVisibility(View.GONE);
	   lvPlanedWork.setAdapter(new AdapterForPlandWorkList(this, R.layout.pland_work_item, plandWorkList));
	}

	private void loadImage() {
		try {
			// Errors are printed and swallowed, so a failed lookup leaves the header image area
			// empty instead of closing the screen.
			lLForImage.removeAllViews();
			lLForImage.addView(library.getImageView(lineId));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * Registers this activity as the map's listener, so taps on the map come back through
	 * setCoordinat. The three zoom levels use 340 by 340 tiles over square maps of 1705, 3410 and
	 * 6820 pixels, so each level doubles the one before. Tile files are read from a per-line
	 * folder, with %row% and %col% in the name pattern.
	 */
	public void loadMapView()
	{
			
		runOnUiThread(new Runnable() {
			public void run() {
				diagramViewButtonClick();
				
				stationLine = accesDataBase.getSingalStationLine("SELECT * FROM station_lines WHERE line_id='"+lineId.toUpperCase()+"' order by station_order");
				view = (TiledScrollView)findViewById(R.id.map);
				view.setListner(ServiceByLineStrip.this);
				
				view.addConfigurationSet(TiledScrollViewWorker.ZoomLevel.LEVEL_1,new ConfigurationSet("/mnt/sdcard/.Weakender1/"+lineId.toUpperCase()+"/"+lineId.toUpperCase()+"w_50_%row%_%col%.png", 340, 340, 1705, 1705));
				view.addConfigurationSet(TiledScrollViewWorker.ZoomLevel.LEVEL_2,new ConfigurationSet("/mnt/sdcard/.Weakender1/"+lineId.toUpperCase()+"/"+lineId.toUpperCase()+"w_100_%row%_%col%.png", 340, 340, 3410, 3410));
				view.addConfigurationSet(TiledScrollViewWorker.ZoomLevel.LEVEL_3,new ConfigurationSet("/mnt/sdcard/.Weakender1/"+lineId.toUpperCase()+"/"+lineId.toUpperCase()+"w_200_%row%_%col%.png", 340, 340, 6820, 6820));
				view.setFirstZoom(TiledScrollViewWorker.ZoomLevel.LEVEL_2);

				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}	   
				   
				// Centre the map on the line's first station
				view.setTillPath(true);
				// With a station at (1000, 800) on a 480 by 800 display, this scrolls to x 1000 -
				// 240 = 760 and y 800 - (630 / 2) = 485, leaving 170 pixels off the height for the
				// controls.
				view.doScroll(stationLine.getLineX()-windowManager.getDefaultDisplay().getWidth()/2,stationLine.getLineY()-((windowManager.getDefaultDisplay().getHeight()-170)/2));
			
			}
		});		
	}
	
	/**
	 * Each of the three panel methods sets the selected drawable on its own button, resets the
	 * other two buttons and hides the other two panels.
	 */
	private void plandWorkButtonClick(){
		
		btnPlanedWork.setBackgroundResource(R.drawable.planned_view_sel);
		btnDiagramView.setBackgroundResource(R.drawable.diagram_button_selector);
		btnStripView.setBackgroundResource(R.drawable.stripview_button_selector);
		rlMap.setVisibility(View.GONE);
		rLStripView.setVisibility(View.GONE);
		rlPlandwork.setVisibility(View.VISIBLE);
	
	}
	private void diagramViewButtonClick(){
	
		
		btnPlanedWork.setBackgroundResource(R.drawable.planedwork_button_selector);
		btnDiagramView.setBackgroundResource(R.drawable.diagram_view_sel);
		btnStripView.setBackgroundResource(R.drawable.stripview_button_selector);
		rlMap.setVisibility(View.VISIBLE);
		rLStripView.setVisibility(View.GONE);
		rlPlandwork.setVisibility(View.GONE);
		
	}
	
	/**
	 * Unlike the other two panel methods, this one posts its changes through runOnUiThread, which
	 * runs them at once when called from the UI thread.
	 */
	private void StripViewButtonClick(){
		runOnUiThread(new Runnable() {
			public void run() 
			{
				btnPlanedWork.setBackgroundResource(R.drawable.planedwork_button_selector);
				btnDiagramView.setBackgroundResource(R.drawable.diagram_button_selector);
				btnStripView.setBackgroundResource(R.drawable.strip_view_sel);
				rlMap.setVisibility(View.GONE);
				rLStripView.setVisibility(View.VISIBLE);
				rlPlandwork.setVisibility(View.GONE);
			}
		});
		
	}
	
	private void loadLeftImages(){
		// The group is a comma-separated list of line ids; each becomes a clickable LineImageView
		// with a 20 pixel top margin. lineGroup must be loaded here before loadStripView, because
		// the strip adapter is given it.
		lineGroup=accesDataBase.getLineGroup("SELECT * FROM linesgroups WHERE line_id='"+lineId.toUpperCase()+"'");
		String[] lines=lineGroup.getLineGroup().split(",");
		
		lLLinesImages.removeAllViews();
		
		for (int i = 0; i < lines.length; i++) {
		LineImageView imageView=new LineImageView(this, lines[i].toLowerCase());
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 20, 0, 0);
		imageView.setLayoutParams(params);
		
		imageView.setOnClickListener(this);
		lLLinesImages.addView(imageView);
		}
		
	}
	
	private void loadStripView()
	{
		stationLinesList.clear();
	
		// Stations come back sorted by station_order, so the list shows them in the order they run
		// along the line.
		stationLinesList=accesDataBase.getStationLinesFormDB("SELECT * FROM station_lines WHERE line_id='"+lineId.toUpperCase()+"' order by station_order");
		lvStripView.setAdapter(new AdapterForServiceByLineStripView(this, R.layout.stripview_item, stationLinesList,lineGroup));

		
	}
	
	@Override
	public void setCoordinat(int x, int y, float scale) {
		// Divides by the current zoom scale to turn a view point into map coordinates; a tap at x
		// 600 at scale 2.0 becomes 300.
		loadStation((int) (x / scale), (int) (y / scale));
	}
	
	// Looks up a station lying within 20 units of the tapped map point
	private void loadStation(int x, int y) {

		
		// The bounds are exclusive and only this line's stations count. A tap at x 300 matches
		// 280 < line_x < 320.
		String query = "select * from station_lines where (line_x > "
				+ (x - 20) + " and line_x < " + (x + 20)
				+ ") and  (line_y > " + (y - 20) + " and line_y < "
				+ (y + 20) + " ) and line_id = ?";
		// The line id fills the query's single ? parameter.
		StationLines stationLines = new AccesDataBase()
				.getSingalStationLine(query, lineId.toUpperCase());
		loadStationData(stationLines);
	}

	private void loadStationData(StationLines stationLines) {

		
		// A null result, meaning no station near the tap, leaves the tap without effect.
		if (stationLines != null)
		{
			List<StationLines> stationLinesList = new AccesDataBase()
					.getStationLine(stationLines.getStationId());
			// Gives the map every line record for the tapped station before Plandwork opens over
			// it.
			view.setLineData(stationLinesList);
			Intent intent = new Intent(ServiceByLineStrip.this,Plandwork.class);
			intent.putExtra("stationname", stationLines.getStationName());
			intent.putExtra("stationid", stationLines.getStationId());
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.slide_bottum_in, 0);
			}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			// Both strip-list taps and map taps use request code 1, so an OK result from either
			// one switches the screen to the diagram.
			if (requestCode == 1) {
			loadMap();}
		}
	}
	
	private void loadMap()  {
		
		// The diagram is shown only when the line's map files exist on the device; otherwise the
		// download popup is shown in its place.
		if(library.isFileExist(lineId.toUpperCase()))
		{	
			loadMapView();
		}
		else
		{
			fileDownLoadPopUp.showPopUp("lines", lineId.toUpperCase());
		}
	}
}
