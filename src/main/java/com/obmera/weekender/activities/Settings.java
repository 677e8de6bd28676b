/*
 * Settings screen that shows the data date range and last update time from the database and offers
 * three buttons: close, ask to refresh the data through RefreshDataPopUp, and clear the station
 * history. updateDateStatus reads the stored dates, formats the update time and sets the text
 * views on the UI thread.
 */
package com.obmera.weekender.activities;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmera.weekender.database.AccesDataBase;
import com.obmera.weekender.model.Updatedate;
import com.obmera.weekender.model.UserInfo;
import com.obmera.weekender.popup.RefreshDataPopUp;
import com.obmera.weekender.utils.Library;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Settings extends Activity implements View.OnClickListener {
	private Button btnClose, btnRefreshdata, btnCrearStations;
	private TextView txtTitle,txtHeading, txtFrom, txtTo, txtUpdate, txtDateFrom, txtDateTo, txtDateUpdate;
	private RefreshDataPopUp refreshDataPopUp;
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		UserInfo.getinstance().setContext(this);
		refreshDataPopUp = new RefreshDataPopUp(this);
		btnClose = (Button) findViewById(R.id.btnCloseOnSetting);
		btnRefreshdata = (Button) findViewById(R.id.btnRefreshDataOnSettings);
		btnCrearStations = (Button) findViewById(R.id.btnClearViewdStationsOnSettings);
		txtHeading=(TextView) findViewById(R.id.txtTitleOnSetting);
		txtTitle = (TextView) findViewById(R.id.txtTitleOnsettings);
		txtFrom = (TextView) findViewById(R.id.txtFromOnSetting);
		txtTo = (TextView) findViewById(R.id.txtToOnSettings);
		txtUpdate = (TextView) findViewById(R.id.txtUpdateOnSettings);
		txtDateFrom = (TextView) findViewById(R.id.txtFrom2OnSetting);
		txtDateTo = (TextView) findViewById(R.id.txtTo2OnSetting);
		txtDateUpdate = (TextView) findViewById(R.id.txtUpdate2Onsettings);
		// One font is loaded from the assets and shared by every text view; only the heading is
		// bold.
		Typeface titleFont = Typeface.createFromAsset(getAssets(), "fonts/HELVETIA.TTF");
		txtTitle.setTypeface(titleFont);
		txtHeading.setTypeface(titleFont,Typeface.BOLD);
		txtFrom.setTypeface(titleFont);
		txtTo.setTypeface(titleFont);
		txtUpdate.setTypeface(titleFont);
		txtDateFrom.setTypeface(titleFont);
		txtDateTo.setTypeface(titleFont);
		txtDateUpdate.setTypeface(titleFont);
		btnClose.setOnClickListener(this);
		btnRefreshdata.setOnClickListener(this);
		btnCrearStations.setOnClickListener(this);
		updateDateStatus();
		adView = new AdView(this, AdSize.BANNER,"YOUR_AD_UNIT_ID");
		LinearLayout layout = (LinearLayout)findViewById(R.id.Addlayout);
		layout.addView(adView);
	    adView.loadAd(new AdRequest());
	}

	@Override
	public void onClick(View v) {
		if (v == btnClose) {
			finish();
		} else if (v == btnRefreshdata) {

			refreshDataPopUp.showPopUp("Would you like to update data ?");
		} else if (v == btnCrearStations) {
		
			// The history list is static in ServiceByStation, so clearing it here affects that
			// screen as well.
			ServiceByStation.stationsViewedList.clear(); 
			Library library=new Library(this);
			library.messageBox("History deleted successfully.", "Clear Data");
		}
	}

	/**
	 * Reads the single date record, turns its stored update value into a date and posts all three
	 * texts to the UI thread, so it can also be called off the UI thread.
	 */
	public void updateDateStatus() {

		final Updatedate updatedate = new AccesDataBase().getdateStatus();
		// The update date is stored as a string of epoch milliseconds; a non-numeric value makes
		// Long.parseLong throw NumberFormatException.
		final long yourmilliseconds = Long.parseLong(updatedate.getUpdateDate());
		// Month without padding, two-digit day, four-digit year and a 12-hour clock with an AM/PM
		// marker, in the device time zone.
		final SimpleDateFormat sdf = new SimpleDateFormat("M/dd/yyyy hh:mm:ss aa");
		final Date resultdate = new Date(yourmilliseconds);

		runOnUiThread(new Runnable() {
			public void run() {
				txtDateFrom.setText(updatedate.getDateFrom());
				txtDateTo.setText(updatedate.getDateTo());
				txtDateUpdate.setText(sdf.format(resultdate) + "");

			}
		});
	}
}
