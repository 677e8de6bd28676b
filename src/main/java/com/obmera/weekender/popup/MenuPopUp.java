/*
 * Shows a slide-in menu of nine fixed entries and routes each tap, by row position, to an
 * activity, the borough popup or a web page screen. showPopUp builds the dialog once and
 * afterwards toggles it between shown and hidden. loadPopup fills menuList, which both the adapter
 * and the click handler read. The order of labels in getMenuList must match the position checks in
 * onItemClick, since rows are told apart only by index.
 */
package com.obmera.weekender.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obmera.weekender.activities.About;
import com.obmera.weekender.activities.LoadURL;
import com.obmera.weekender.activities.R;
import com.obmera.weekender.activities.ServiceByLine;
import com.obmera.weekender.activities.ServiceByStation;
import com.obmera.weekender.activities.Settings;
import com.obmera.weekender.adaptar.AdapterForMenu;
import com.obmera.weekender.utils.Library;

import java.util.ArrayList;
import java.util.List;

public class MenuPopUp implements AdapterView.OnItemClickListener {

	private Dialog dialog = null;
	private Activity activity;
	private Context context;
	private Library library;
	private LayoutInflater inflater;
	/**
	 * Entries in display order; row n of the list view is entry n here, and onItemClick reads
	 * labels from it.
	 */
	private List<String> menuList = new ArrayList<String>();

	public MenuPopUp(Context context) {
		super();
		this.context = context;
		this.activity = (Activity) context;
		library = new Library(context);
		inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The first call builds the dialog; later calls hide it if it is showing and otherwise show it
	 * again, reusing the same dialog and list.
	 */
	public void showPopUp() {
        
		if (dialog == null) {
			loadPopup();
		} else if (dialog.isShowing()) {
			dialog.dismiss();
		} else {
			dialog.show();
		}

	}

	private void loadPopup() {
		// The dialog field is assigned inside this posted runnable, so until it runs a further
		// showPopUp call still sees null.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				dialog = new Dialog(context,
						android.R.style.Theme_Translucent_NoTitleBar);
				dialog.getWindow().getAttributes().windowAnimations = R.style.AnimationLeftToRight;
				dialog.setCancelable(true);
				View view = inflater.inflate(R.layout.menu_popup,
						null, false);
				// Filled before the adapter is created so the adapter receives the complete list.
				menuList = getMenuList();
				Button btnMenu = (Button) view
						.findViewById(R.id.btnMenuOnMenuPopup);
				TextView txtMenu = (TextView) view
						.findViewById(R.id.txtMenuOnMenuPopup);
				ListView lvPlanedWork = (ListView) view
						.findViewById(R.id.listViewOnMenuPopup);
				lvPlanedWork.setOnItemClickListener(MenuPopUp.this);

				// Set font family
				txtMenu.setTypeface(library.fontHanvetica, Typeface.BOLD);

				// Load Adaptar
				loadListAdaptar(lvPlanedWork);

				// Set button events
				btnMenu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Dismiss only hides the dialog and keeps the field, so the next showPopUp
						// call shows the same one again.
						dialog.dismiss();
					}
				});

				dialog.setContentView(view);
				dialog.show();
			}
		});
	}

	private void loadListAdaptar(final ListView listView) {
		listView.setAdapter(new AdapterForMenu(context,
				R.layout.menu_item, menuList));
	}

	/**
	 * Clears the field and returns a fresh list that the caller assigns back; the nine labels
	 * below are positions 0 to 8 in this order.
	 */
	private List<String> getMenuList() {
		menuList.clear();
		List<String> tempList = new ArrayList<String>();
		tempList.add("Service by Station");
		tempList.add("Service by Line");
		tempList.add("Service by Borough");
		tempList.add("TripPlanner+");
		tempList.add("LIRR");
		tempList.add("Metro-North");
		tempList.add("Buses");
		tempList.add("Settings");
		tempList.add("About");
		return tempList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (position == 0) // Service by Station
		{
			activity.startActivity(new Intent(context,ServiceByStation.class));
		} 
		else if (position == 1) // Service by Line
		{
			activity.startActivity(new Intent(context,ServiceByLine.class));
		} 
		else if (position == 2) // Service by Borough
		{
			// Opens another popup rather than an activity, and this menu dialog is left as it is.
			new ServiceByBroughPopUp(context).showPopUp();
		} 
		else if (position == 3) // TripPlanner+
		{
			// The four web entries, positions 3 to 6, open LoadURL with the row label as "name"
			// and a page address as "url".
			Intent intent = new Intent(context,LoadURL.class);
			intent.putExtra("name", menuList.get(position));
			intent.putExtra("url", "http://m.mta.info/mt/new.mta.info?un_jtt_v_home=trip_planner");
			activity.startActivity(intent);		
		}
		else if (position == 4) // LIRR
		{
			Intent intent = new Intent(context,LoadURL.class);
			intent.putExtra("name", menuList.get(position));
			intent.putExtra("url", "http://mta.info/lirr");
			activity.startActivity(intent);		
		}
		else if (position == 5) // Metro-North
		{
			Intent intent = new Intent(context,LoadURL.class);
			intent.putExtra("name", menuList.get(position));
			intent.putExtra("url", "http://mta.info/mnr");
			activity.startActivity(intent);		
		}
		else if (position == 6) // Buses
		{
			Intent intent = new Intent(context,LoadURL.class);
			intent.putExtra("name", menuList.get(position));
			intent.putExtra("url", "http://mta.info/bustime");
			activity.startActivity(intent);		
		}
		else if (position == 7) // Settings
		{
			Intent intent = new Intent(context,Settings.class);
			activity.startActivity(intent);		
		}
		else if (position == 8) // About
		{
			Intent intent = new Intent(context,About.class);
			activity.startActivity(intent);		
		}
		
	}
}
