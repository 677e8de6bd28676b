/*
 * Shows a dialog that lists planned-work messages for one borough and opens a message's details
 * when its row is tapped. showPopUp stores the borough name and builds the dialog on the UI
 * thread. loadData then maps the name to a short code and runs the query on a background thread.
 * The results are posted back to the UI thread to fill the list. The name, the code and the
 * message list are fields shared by these threads and the click handler, so a tap reads whatever
 * list the last load assigned.
 */
package com.obmera.weekender.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obmera.weekender.activities.R;
import com.obmera.weekender.adaptar.AdapterForPlandWorkList;
import com.obmera.weekender.database.AccesDataBase;
import com.obmera.weekender.utils.Library;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class BroughPlandWorkPopUp implements AdapterView.OnItemClickListener {

	private Dialog dialog = null;
	private Activity activity;
	private Context context;
	private Library library;
	private LayoutInflater inflater;
	/**
	 * Replaced rather than refilled by each load; the click handler indexes into it by row
	 * position, so its order must match the adapter's rows.
	 */
	private List<String> plandWorkList = new ArrayList<String>();
	/**
	 * Short borough code placed into the query; it keeps its previous value (empty at first) when
	 * the name matches none of the five known names.
	 */
	private String  boroughShort="";
	private String  broughName="";

	public BroughPlandWorkPopUp(Context context) {
		super();
		this.context = context;
		this.activity = (Activity) context;
		library = new Library(context);
		inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	public void showPopUp(String borughName) {
		// Set before posting to the UI thread because loadData's worker thread reads this field to
		// choose the code.
		this.broughName = borughName;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			
				dialog = new Dialog(context,
						android.R.style.Theme_Translucent_NoTitleBar);
				dialog.getWindow().getAttributes().windowAnimations = R.style.AnimationPopup;
				dialog.setCancelable(true);
				View view = inflater.inflate(R.layout.brough_planedwork_popup,
						null, false);
				Button btnDialogClose = (Button) view
						.findViewById(R.id.btnCloseOnPlandWorkPopup);
				TextView txtStationName = (TextView) view
						.findViewById(R.id.txtStationNameOnPlandWorkPopup);
				TextView txtHeader = (TextView) view
						.findViewById(R.id.txtHeader);
				ListView lvPlanedWork = (ListView) view
						.findViewById(R.id.listViewPlandWorkOnPlandWorkPopup);
				// This object handles row taps, which look up the message text in plandWorkList by
				// position.
				lvPlanedWork.setOnItemClickListener(BroughPlandWorkPopUp.this);

				// Set font family
				txtStationName.setTypeface(library.fontHanvetica, Typeface.BOLD);
				txtHeader.setTypeface(library.fontHanvetica, Typeface.BOLD);

				// Load data
				loadData(lvPlanedWork);
				
				// Set strings
				txtStationName.setText(broughName);

				//Create an ad.
		        AdView adView = new AdView(activity, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		        
		        //Add the adView to it
		        LinearLayout layout = (LinearLayout)view.findViewById(R.id.Addlayout);
		        layout.addView(adView);
		        
		        //Initiate a generic request to load it with an ad
		        adView.loadAd(new AdRequest());
		        
		        // Set button events
				btnDialogClose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						dialog = null;
					}
				});

				// The view is attached only after its children, list data request and ad are set
				// up, then the dialog is shown.
				dialog.setContentView(view);
				dialog.show();
			}
		});
	}

	private void loadListAdaptar(final ListView listView) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				listView.setAdapter(new AdapterForPlandWorkList(context,
						R.layout.pland_work_item, plandWorkList));
			}
		});
	}

	private void loadData(final ListView listView) {
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				// Exact, case-sensitive comparison; for example "The Bronx" gives "BX".
				if (broughName.equals("Manhattan")) {
					boroughShort = "MN";
				} else if (broughName.equals("Brooklyn")) {
					boroughShort = "BK";
				} else if (broughName.equals("Queens")) {
					boroughShort = "QN";
				} else if (broughName.equals("The Bronx")) {
					boroughShort = "BX";
				} else if (broughName.equals("Staten Island")) {
					boroughShort = "SI";
				}
				
				// Clearing first empties the list the current adapter holds, then the field is
				// pointed at the new list from the query.
				plandWorkList.clear();
				plandWorkList = getMessage();
				// Setting the adapter is posted to the UI thread because this code runs on the
				// worker thread.
				loadListAdaptar(listView);
			}
		});
		
		thread.start();
	
	}
	
	/**
	 * Runs a nested query from borough code to station ids, then message ids, then message texts,
	 * and passes each text through library.getHtmlString, keeping the returned order.
	 */
	private List<String> getMessage()
	{
		String query = "select message  from plannedworkmessages where message_id in (select distinct  message_id from stationplannedwork where station_id in (select distinct  station_id from brough where borough= '"+boroughShort+"'))"; 
		AccesDataBase accesDataBase = new AccesDataBase();
		List<String> list = accesDataBase.getStationMessagesArray(query);
		List<String> listTemp = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			listTemp.add(i,library.getHtmlString(list.get(i)));
		}
		
		return listTemp;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Each item is expected to contain "$$"; only its first occurrence is cut out, so "ab$$cd"
		// becomes "abcd". That text goes to the detail popup with the borough name and an empty
		// third argument.
		String strHTML = plandWorkList.get(position);
		String beforeMarker = strHTML.substring(0, strHTML.indexOf("$$"));
		String afterMarker = strHTML.substring(strHTML.indexOf("$$") + 2, strHTML.length());
		new PlanedworkDetailPopUp(context).showPopUp(beforeMarker + afterMarker ,broughName,"");
		
	}
}
