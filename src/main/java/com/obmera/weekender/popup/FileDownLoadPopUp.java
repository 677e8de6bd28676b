/*
 * Asks whether to download a map file and, on yes, downloads it on a background thread while
 * showing progress. showPopUp records the file type and name, builds the dialog on the UI thread
 * and keeps its buttons, spinner, progress bar and wait text in fields. This lets showloader and
 * the download thread reach them. After a successful download the dialog closes and the owning
 * activity, if it is one of three known screens, reloads its map view. On failure a message box is
 * shown instead.
 */
package com.obmera.weekender.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obmera.weekender.activities.Plandwork;
import com.obmera.weekender.activities.R;
import com.obmera.weekender.activities.ServiceByLineStrip;
import com.obmera.weekender.activities.ServiceByStationDetail;
import com.obmera.weekender.utils.Library;

public class FileDownLoadPopUp {

	private Dialog dialog = null;
	private ProgressBar progressBar = null;
	private Activity activity;
	private Context context;
	/**
	 * The same reference as context, kept as Object so the download thread can test its type and
	 * call the matching loadMapView.
	 */
	private Object object;
	private Library library;
	private LayoutInflater inflater;
	private String fileName;
	private String fileType;
	private Button btnYes;
	private Button btnNo;
	private ProgressBar progressWheel;
	private TextView txtWait;
	
	public FileDownLoadPopUp(Context context) {
		super();
		this.context = context;
		this.object = context;
		this.activity = (Activity) context;
		library = new Library(context);
		inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Each call builds a new dialog and overwrites the stored file details and view fields.
	 */
	public void showPopUp(String lFileType,String lFileName) {
        
		fileName = lFileName;
		fileType = lFileType;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				dialog = new Dialog(context,
						android.R.style.Theme_Translucent_NoTitleBar);
				dialog.getWindow().getAttributes().windowAnimations = R.style.AnimationPopup;
				// Not cancelable, so it closes only through the no button or the download thread.
				dialog.setCancelable(false);
				View view = inflater.inflate(R.layout.file_download_popup, null,
						false);
				btnYes = (Button) view
						.findViewById(R.id.btnYesOnDownloadPopup);
				btnNo = (Button) view
						.findViewById(R.id.btnNoOnDownloadPopup);
				progressWheel = (ProgressBar) view
						.findViewById(R.id.progressBarOnDownloadPopup);
				progressBar = (ProgressBar) view
						.findViewById(R.id.progressBardownload);
				TextView txtTitle = (TextView) view
						.findViewById(R.id.txtDownlodTitleString);
				TextView txtDownloadTitle = (TextView) view
						.findViewById(R.id.txtDownlodString);
				txtWait = (TextView) view
						.findViewById(R.id.txtWaitOnDPopup);
				
				// Set font family
				txtTitle.setTypeface(library.fontHanvetica,Typeface.BOLD);
				txtDownloadTitle.setTypeface(library.fontHanvetica,Typeface.BOLD);
				txtWait.setTypeface(library.fontHanvetica);

				btnYes.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					
						// The loader is posted to the UI thread while the download starts at once
						// on a worker thread. showloader hides both buttons when it runs.
						showloader();
						downloadData();
							
					}
				});

				btnNo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						dialog.dismiss();
						dialog = null;
					}
				});

				dialog.setContentView(view);
				dialog.show();
			}
		});

	}

	private void showloader() {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				progressWheel.setVisibility(View.VISIBLE);
				txtWait.setVisibility(View.VISIBLE);
				btnYes.setVisibility(View.GONE);
				btnNo.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);

			}
		});
	}

	private void downloadData() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The progress bar and wait text are handed to downloadMapFile so its progress
					// shows in this dialog.
					library.downloadMapFile(fileType,fileName,progressBar,txtWait);
					dialog.dismiss();
					// Only activities of these three types get a map reload; for any other context
					// the dialog just closes.
					if (object instanceof Plandwork) 
					{
						((Plandwork) object).loadMapView();
					}
					else if (object instanceof ServiceByLineStrip) 
					{
						((ServiceByLineStrip) object).loadMapView();
					}
					else if (object instanceof ServiceByStationDetail) 
					{
						((ServiceByStationDetail) object).loadMapView();
					}
				} catch (Exception e) {
					dialog.dismiss();
					dialog = null;
					library.messageBox("Your mobile device is not connected to the Internet. or MTA server is not responding to your request.","Download");
					e.printStackTrace();
				}
			}
		});

		thread.start();
	}
}
