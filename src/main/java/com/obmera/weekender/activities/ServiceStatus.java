/*
 * Lists service status per line group, built by joining status rows with line group rows from the
 * local database and ending with one row that holds only the last update time. On creation it
 * shows the stored data, then downloads a fresh feed if none has been requested yet or the last
 * request was more than 120 seconds ago. The download runs on a worker thread that parses the
 * response, rebuilds the list through fillData and hides the loading dialog. The request time
 * lives in the UserInfo singleton, so the 120-second window carries over to later instances of
 * this screen. Tapping a disrupted line opens a popup with that line's status text.
 */
package com.obmera.weekender.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obmera.weekender.adaptar.AdapterForStatus;
import com.obmera.weekender.database.AccesDataBase;
import com.obmera.weekender.model.LineGroup;
import com.obmera.weekender.model.Status;
import com.obmera.weekender.model.UserInfo;
import com.obmera.weekender.network.NetWork;
import com.obmera.weekender.parser.XMLParser;
import com.obmera.weekender.popup.ServiceStatusPlanedworkPopUp;
import com.obmera.weekender.utils.Library;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ServiceStatus extends Activity implements View.OnClickListener {

	private Button btnClose;
	private TextView txtTitle;
	private ListView lvStatus;
	/**
	 * Every status row from the database, including the text the popup shows; the displayed rows
	 * carry only name and status, so the click handler looks the text up here.
	 */
	private List<Status> tempserviceStatusList = new ArrayList<Status>();
	/**
	 * The rows shown in the list; fillData replaces it on the UI thread, so the click handler and
	 * the adapter always see the same list.
	 */
	private List<Status> serviceStatusList = new ArrayList<Status>();
	private List<LineGroup> lineGroupList = new ArrayList<LineGroup>();
	private Library library;
	private ServiceStatusPlanedworkPopUp planedworkPopUp;

	private XMLParser xmlParser = new XMLParser();
	ProgressDialog progressDialog = null;
	private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_status);
		UserInfo.getinstance().setContext(this);
		library = new Library(this);
		planedworkPopUp = new ServiceStatusPlanedworkPopUp(this);
		btnClose = (Button) findViewById(R.id.btnCloseOnServiceByStatus);
		txtTitle = (TextView) findViewById(R.id.textView1);
		txtTitle.setTypeface(library.fontHanvetica, Typeface.BOLD);
		lvStatus = (ListView) findViewById(R.id.listViewStatus);
		lvStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Returns for a row with a non-empty update time, such as the final update-time
				// row, and for lines reading GOOD SERVICE, so only disrupted lines open the popup.
				if(!serviceStatusList.get(position).getUpdateTime().equals("")||serviceStatusList.get(position).getStatus().equals("GOOD SERVICE"))
					return;
				
				// Matches the displayed name to the database rows ignoring case; the first match
				// is shown and the loop stops.
				for(int i=0;i<tempserviceStatusList.size();i++)
					if (tempserviceStatusList.get(i).getName().equalsIgnoreCase(serviceStatusList.get(position).getName())) {
						planedworkPopUp.showPopUp(library.getHtmlString(tempserviceStatusList.get(i).getText()),tempserviceStatusList.get(i).getName());
						break;
					}

			}
		});

		btnClose.setOnClickListener(this);
		fillData();
		if(UserInfo.getinstance().getStatusClickTime()==0)
			sendRequestForStatus();
		else{
			
			// Elapsed seconds since the last request, e.g. 150000 ms ago gives 150, which is over
			// 120 and refreshes; 90000 ms gives 90 and keeps the stored data.
			int secound=(int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()-UserInfo.getinstance().getStatusClickTime());
			System.out.println("Time Difference ==== "+secound);
			if(secound>120)
				sendRequestForStatus();
			else{
				fillData();
			}
		}
		adView = new AdView(this, AdSize.BANNER,"YOUR_AD_UNIT_ID");
		LinearLayout layout = (LinearLayout)findViewById(R.id.Addlayout);
		layout.addView(adView);
	    adView.loadAd(new AdRequest());
		
	}

	@Override
	public void onClick(View v) {

		if (v==btnClose) {
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
			finish();
		}
	}

	/**
	 * For each line group, keeps a row only if a stored status has the same name as the group's
	 * icon, so groups with no matching status are left out.
	 */
	private void fillData() {
		// A new list each time keeps repeated calls from stacking duplicate rows, and leaves the
		// shown list alone until the UI thread swaps it in.
		final List<Status> serviceStatusList = new ArrayList<Status>();
		tempserviceStatusList = new AccesDataBase().getStatus();
		lineGroupList = new AccesDataBase().getLineGroup();
		for (int i = 0; i < lineGroupList.size(); i++) {
			Status status = new Status();
			// Takes the text before the first dot, e.g. an icon "abc.png" gives "abc"; an icon
			// with no dot is used whole.
			String iconString = lineGroupList.get(i).getIcon().split("\\.")[0];
			for (int j = 0; j < tempserviceStatusList.size(); j++) {
				if (tempserviceStatusList.get(j).getName().equalsIgnoreCase(iconString)) {
					status.setName(iconString);
					status.setStatus(tempserviceStatusList.get(j).getStatus());
					serviceStatusList.add(status);
					break;
				}
			}
		}
		// The trailing row carries only the update time; the click handler tells it apart by its
		// non-empty update time.
		Status status = new Status();
		status.setUpdateTime(UserInfo.getinstance().getUpDateTime());
		
		serviceStatusList.add(status);

		// fillData also runs on the worker thread in sendRequestForStatus, so the list and the
		// adapter are set on the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				ServiceStatus.this.serviceStatusList = serviceStatusList;
				lvStatus.setAdapter(new AdapterForStatus(ServiceStatus.this, R.layout.status_item, serviceStatusList));
			}
		});

	}

	public void showLoading() {
		runOnUiThread(new Runnable() {
			public void run() {
				// When called on the UI thread, as from onCreate, runOnUiThread runs this at once,
				// so progressDialog is set before the worker starts and before hideLoading reads
				// it.
				progressDialog = ProgressDialog.show(ServiceStatus.this, "", "Loading...", true, true);
				// Not cancelable, so the user cannot dismiss it; hideLoading closes it.
				progressDialog.setCancelable(false);
				if (!progressDialog.isShowing())
					progressDialog.show();
			}
		});
	}

	public void hideLoading() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (progressDialog.isShowing())
					progressDialog.cancel();
			}
		});
	}

	public void sendRequestForStatus() {

		showLoading();
		Thread th = new Thread() {
			public void run() {
				try {
					// The time is stored before the download, so a failed request also starts the
					// 120-second window.
					UserInfo.getinstance().setStatusClickTime(System.currentTimeMillis());
					String reString = new NetWork().doHttpGet("http://web.mta.info/status/serviceStatus.txt");
					// The response is turned into bytes with the platform default charset and
					// wrapped as a stream for the parser.
					xmlParser.statusParser(new ByteArrayInputStream(reString.getBytes()));
					// fillData rereads the database after parsing and posts the new list to the UI
					// thread.
					fillData();
					hideLoading();
				} catch (Exception e) {
					e.printStackTrace();
					hideLoading();
					messageBox("Your mobile device is not connected to the Internet.  "+"or"+
							"  MTA server is not responding to your request.");
				}

			}
		};
		th.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Called from the worker thread, so the dialog is built on the UI thread; the OK button only
	 * closes it.
	 */
	public void messageBox(String massage) {
		final String msg = massage;

		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder alertbox = new AlertDialog.Builder(ServiceStatus.this);
				alertbox.setTitle("Downloading");
				alertbox.setMessage(msg);
				alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alertbox.show();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
