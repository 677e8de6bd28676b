/*
 * Lists the five boroughs in a cancelable dialog with an ad banner, and opens a
 * BroughPlandWorkPopUp for whichever borough the user taps. The class is its own item click
 * listener, so the ListView calls onItemClick here. boroughList is both the adapter's data and the
 * lookup table for taps, which keeps a row's position equal to its index in the list.
 */
package com.obmera.weekender.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obmera.weekender.activities.R;
import com.obmera.weekender.adaptar.AdapterForBorough;
import com.obmera.weekender.model.BoroughItem;
import com.obmera.weekender.utils.Library;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class ServiceByBroughPopUp implements OnItemClickListener {
	private Context context;
	private Activity activity;
	private Dialog dialog=null;
	private LayoutInflater inflater;
	private Library library;
	private List<BoroughItem> boroughList=new ArrayList<BoroughItem>();

	public ServiceByBroughPopUp(Context context) {
		super();
		this.context = context;
		// The cast requires an Activity context, which is used for runOnUiThread and for the
		// AdView.
		this.activity=(Activity) context;
		this.library=new Library(context);
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	public void showPopUp() {
		activity.runOnUiThread(new Runnable() {
			
			public void run() {
				dialog=new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
				dialog.getWindow().getAttributes().windowAnimations = R.style.AnimationRightToLeft;
				dialog.setCancelable(true);
				View view=inflater.inflate(R.layout.service_by_brough_popup, null,false);
				
				Button btnClose=(Button) view.findViewById(R.id.btnCloseOnPlandWorkPopup );
				TextView txtHeader=(TextView) view.findViewById(R.id.txtHeader );
				ListView lvPlanedWork=(ListView)view.findViewById(R.id.listViewBroughOnBroughList);
				// Routes row taps to onItemClick on this instance.
				lvPlanedWork.setOnItemClickListener(ServiceByBroughPopUp.this);

				txtHeader.setTypeface(library.fontHanvetica, Typeface.BOLD);
				
				// The list is filled before the adapter is created over it, so the first layout
				// already shows every borough.
				fillData();
				loadListAdaptar(lvPlanedWork);
				 AdView adView = new AdView(activity, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
				 LinearLayout layout = (LinearLayout)view.findViewById(R.id.Addlayout);
			     layout.addView(adView);
			     AdRequest adReq=new AdRequest();
			     adView.loadAd(adReq);
				
				btnClose.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						dialog.dismiss();
						dialog=null;
					}
				});
				
				dialog.setContentView(view);
				dialog.show();	
			}
		});		
	}
	private void loadListAdaptar(ListView listView) {
		
		listView.setAdapter(new AdapterForBorough(context, R.layout.brough_item, boroughList));
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Looks up the tapped row by position, so tapping the second row passes "Brooklyn". The
		// new popup opens while this dialog stays open underneath.
		new BroughPlandWorkPopUp(context).showPopUp(boroughList.get(position).getBoroughItemName());
		
	}
	/**
	 * Adds the five borough names in the order they appear on screen.
	 */
	private void fillData() {
		boroughList.add(new BoroughItem("Manhattan"));
		boroughList.add(new BoroughItem("Brooklyn"));
		boroughList.add(new BoroughItem("Queens"));
		boroughList.add(new BoroughItem("The Bronx"));
		boroughList.add(new BoroughItem("Staten Island"));
	}
}
