/*
 * Shows every station loaded from the local database in one list, with a letter and digit index
 * beside it that scrolls that list to the first station whose name starts with the tapped entry.
 * Tapping a station in the main list opens ServiceByStationDetail with that station as the
 * "stations" extra. It also adds the station to a static recently viewed list, which sits above
 * the main list in a panel whose height follows its size. A banner ad is loaded into a layout at
 * the bottom of the screen.
 */
package com.obmera.weekender.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmera.weekender.adaptar.AdapterForServiceByStation;
import com.obmera.weekender.database.AccesDataBase;
import com.obmera.weekender.model.Stations;
import com.obmera.weekender.utils.Library;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class ServiceByStation extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener {
									 															
	private ListView lvServiceByStation,lvViewedStation,lvSeachrIndex;
	private TextView txtViewedStstion,header,txtAllStations;
	private RelativeLayout rlViewStation,rlAllStationHaeder,rlListViewContainer;
	private Button btnClose;
	/**
	 * Filled from the database in onCreate; a tapped row position in lvServiceByStation is used
	 * directly as an index into this list.
	 */
	private List<Stations> stationsList = new ArrayList<Stations>();
	private Library library;
	/**
	 * Holds the last position found by the index search and keeps it between taps; it starts at 0.
	 */
	private int index;
	/**
	 * Each row of lvSeachrIndex is one of these entries in this order, so the tapped position
	 * selects the prefix. The prefix is matched with case-sensitive startsWith.
	 */
	private String[] alphabtic = {"1","2","3","4","5","6","7","8","9","A","B","C","D","E","F",
			   						"G","H","I","J","K","L","M","N","O","P","Q",
			   						"R","S","T","U","V","W","X","Y","Z"};
	/**
	 * Static, so viewed stations outlive this activity and reappear when the screen is reopened in
	 * the same process. This class only adds to it, and it skips stations whose id is already
	 * present.
	 */
	public static List<Stations> stationsViewedList = new ArrayList<Stations>();
	private RelativeLayout.LayoutParams params;
	private AdView adView;
	private WindowManager windowManager;
	private int desplayWidth = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serviceby_station);
		library=new Library(this);
		//Initializing the objects.
		btnClose = (Button)findViewById(R.id.btnCloseOnServicByStation);
		windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		// Display width in pixels; setLayoutHeight uses the values 240 and 320 to choose a smaller
		// row height.
		desplayWidth = windowManager.getDefaultDisplay().getWidth();
		lvServiceByStation = (ListView)findViewById(R.id.lvOnServicbyStation);
		rlViewStation = (RelativeLayout)findViewById(R.id.rlViewedViewOnServicbyStation);
		rlAllStationHaeder = (RelativeLayout)findViewById(R.id.rlAllStations);
		rlListViewContainer = (RelativeLayout)findViewById(R.id.rlListContainer);
		lvViewedStation = (ListView)findViewById(R.id.listViewForViewedStations);
		lvSeachrIndex = (ListView)findViewById(R.id.lvSearchIndex);
		txtViewedStstion = (TextView)findViewById(R.id.txtViewedStation);
		header = (TextView)findViewById(R.id.txtHeader);
		txtAllStations = (TextView)findViewById(R.id.txtAllStation);
		txtViewedStstion.setTypeface(library.fontHanvetica);
		txtAllStations.setTypeface(library.fontHanvetica);
		header.setTypeface(library.fontHanvetica,Typeface.BOLD);
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Safe to call before the database load because it reads only the static viewed list and
		// the display width.
		setLayoutHeight();
		//Adding OnClickListener on button.
		btnClose.setOnClickListener(this);
		//Adding OnItemClickListener on ListViews.
		lvViewedStation.setOnItemClickListener(this);
		lvSeachrIndex.setOnItemClickListener(this);
		lvServiceByStation.setOnItemClickListener(this);
		//For getting the data from local database. 
		stationsList = new AccesDataBase().getStations();
		//Setting the data on listview.
		lvViewedStation.setAdapter(new AdapterForServiceByStation(this,R.layout.servicebystation_item,stationsViewedList));
		lvSeachrIndex.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, alphabtic));
		lvServiceByStation.setAdapter(new AdapterForServiceByStation(this,R.layout.servicebystation_item,stationsList));
		
		//Adding the Ads on AdMob.
		adView=new AdView(ServiceByStation.this,AdSize.BANNER,"YOUR_ADMOB_PUBLISHER_ID");
		  //Find the LinearLayout where we want to ad the AdView 
		LinearLayout ll=(LinearLayout) findViewById( R.id.Addlayout);
		  //Add the AdView to it.
		ll.addView( adView );
		  //Initiate a generic request to load it with an ad.
		adView.loadAd(new AdRequest());
	}
	/**
	 * This is click listener method.
	 */
	@Override
	public void onClick(View v) {
		 if (v == btnClose) {
			finish();
		}
	}
	
	/**
	 * Hides the viewed panel and the all-stations header when nothing has been viewed. Otherwise
	 * it sizes the list container to one row more than the number of viewed entries, capped at
	 * five rows.
	 */
	private void setLayoutHeight() {
		if (stationsViewedList.size() == 0) {
			rlViewStation.setVisibility(View.GONE);
			rlAllStationHaeder.setVisibility(View.GONE);
		}else {
			int hight = 65;
			if (desplayWidth == 240) {
				hight = 35;
			}else if (desplayWidth == 320) {
				hight = 35;
			}
			// For example, two viewed stations on a 320-pixel-wide display give 35 per row, so the
			// height is (2+1)*35 = 105. Seven stations on any other width give 5*65 = 325.
			if (stationsViewedList.size() <5) {
				params.height = ((stationsViewedList.size()+1)*hight);
			} else {
				params.height = hight*5;
			}
			rlListViewContainer.setLayoutParams(params);
			rlViewStation.setVisibility(View.VISIBLE);
			rlAllStationHaeder.setVisibility(View.VISIBLE);
		}
	}
	/**
	 *  This method is use for perform on list item click.
	 */
	@Override
	public void onItemClick(AdapterView<?> parant, View view, int position, long id) {
		if (parant == lvViewedStation) {
			//Sending the station object over the intent.
			Intent intent = new Intent(ServiceByStation.this,ServiceByStationDetail.class);
			intent.putExtra("stations", stationsViewedList.get(position));
			startActivity(intent);
		} else if(parant == lvSeachrIndex) {
			// Linear scan of the full list. If no name matches, index keeps its previous value and
			// the list jumps there.
			for (int i = 0; i < stationsList.size(); i++) {
				if (stationsList.get(i).getStationName().startsWith(alphabtic[position])) {
					index = i;
					break;
				}
			}
			lvServiceByStation.setSelection(index);
		}else {
			Intent intent = new Intent(ServiceByStation.this,ServiceByStationDetail.class);
			intent.putExtra("stations", stationsList.get(position));
			startActivity(intent);
			// Compares by station id so the same station is not listed twice, even when it comes
			// from a separate database load.
			boolean isExist = false;
			for (int i = 0; i < stationsViewedList.size(); i++) {
				if (stationsViewedList.get(i).getStationId() == stationsList.get(position).getStationId()) {
					isExist = true;
					break;
				}
			}
			if (!isExist) {
				stationsViewedList.add(stationsList.get(position));
				// Re-runs setLayoutHeight first so the panel becomes visible and grows before the
				// adapter redraws its rows.
				notifyDataSetChangedUserList(lvViewedStation);
			}
		}
	}
	public void notifyDataSetChangedUserList(final ListView listview) {
		setLayoutHeight();
		// The adapter refresh is posted to the UI thread. Any exception, such as a failing cast of
		// the adapter, is only printed and the list is left as it was.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					((AdapterForServiceByStation) listview.getAdapter()).notifyDataSetChanged();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}
}
