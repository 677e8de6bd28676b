/*
 * Prompts the user to refresh the planned-work data once the stored update time is more than an
 * hour old. The constructor starts a background loop that checks right away, then rechecks every
 * five minutes while isLive stays true. The prompt's yes button shows a spinner and runs
 * UpdateStatusService on another thread. That thread then closes the dialog and reports success or
 * failure in a message box. isNotDownloading stops a second download from starting and keeps the
 * no button from closing the dialog during one.
 */
package com.obmera.weekender.popup;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obmera.weekender.activities.R;
import com.obmera.weekender.database.AccesDataBase;
import com.obmera.weekender.network.UpdateStatusService;
import com.obmera.weekender.utils.Library;

public class DownLoadPopUp {
	
	private ProgressDialog progressDialog = null;
	private Dialog dialog = null;
	private Activity activity;
	private Context context;
	private Library library;
	private LayoutInflater inflater;
	/**
	 * Guard shared by both buttons; it is false from the yes tap until the download thread
	 * finishes either way.
	 */
	private boolean isNotDownloading = true;
	/**
	 * Public so the owner can end the check loop by setting it false; the loop only sees the
	 * change after its current sleep.
	 */
	public boolean isLive = true;
	
	private ProgressBar progressBar;
	private TextView txtWait;
	

	public DownLoadPopUp(Context context) {
		super();
		this.context = context;
		this.activity = (Activity) context;
		library = new Library(context);
		inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Because polling starts here, creating the object is enough to begin the expiry checks.
		UpdateDelay();
		
	}


	private void UpdateDelay()
	{
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					
					if (isDataExpire()) 
					{
						showPopUp(context.getResources().getString(R.string.download_message));
						// After this first prompt the loop begins two seconds later and checks
						// again at once; that second showPopUp call does nothing while the first
						// dialog is still open.
						Thread.sleep(2000);
					}
					

					while (isLive) 
					{	
						if (isDataExpire()) 
						{		
							showPopUp(context.getResources().getString(R.string.download_message2));
						}
						
						Thread.sleep(300000); // 5 minute	
					}
					
				} catch (InterruptedException e) {

					e.printStackTrace();
				}
			}
		});
		
		thread.start();
		
	}
	
	public void showPopUp(final String downloadText) {

		// A non-null dialog means a prompt already exists, so repeated stale checks add nothing
		// until a button or the download clears the field.
		if (dialog  == null) 
		{
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					dialog = new Dialog(context,
							android.R.style.Theme_Translucent_NoTitleBar);
					dialog.getWindow().getAttributes().windowAnimations = R.style.AnimationPopup;
					// Not cancelable, so only the buttons or the download thread close it.
					dialog.setCancelable(false);
					View view = inflater.inflate(R.layout.download_popup,
							null, false);
					Button btnConnect = (Button) view
							.findViewById(R.id.btnYesOnDownloadPopup);
					Button btnNotConnect = (Button) view
							.findViewById(R.id.btnNoOnDownloadPopup);
					progressBar = (ProgressBar) view
							.findViewById(R.id.progressBarOnDownloadPopup);
					TextView txtDownloadTitle = (TextView) view
							.findViewById(R.id.txtDownlodString);
					txtWait = (TextView) view
							.findViewById(R.id.txtWaitOnDPopup);
					txtDownloadTitle.setText(downloadText);

					// Set font family
					txtDownloadTitle.setTypeface(library.fontHanvetica,
							Typeface.BOLD);
					txtWait.setTypeface(library.fontHanvetica);


					btnConnect.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							if (isNotDownloading) 
							{
								isNotDownloading = false;
								showloader();
								downloadData();
							}
						}
					});

					btnNotConnect
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									if (isNotDownloading) {
										dialog.dismiss();
										dialog = null;
									}

								}
							});

					dialog.setContentView(view);
					dialog.show();
				}
			});
		}
	}

	private void showloader() {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				progressBar.setVisibility(View.VISIBLE);
				txtWait.setVisibility(View.VISIBLE);

			}
		});
	}

	/**
	 * Compares whole minutes since the epoch. The stored milliseconds and the current time are
	 * each divided by 60000 and subtracted; stored 61 minutes ago gives diff 61 and returns true,
	 * while 60 gives false. A value that doesn't parse leaves diff at 0, so it counts as fresh.
	 */
	private boolean isDataExpire() {

		String selectQuery = "select updatedate from ddate";
		AccesDataBase accesDataBase = new AccesDataBase();
		String strDate = accesDataBase.getStringFromQuery(selectQuery).trim();
		int diff = 0;
		try {
			long oldLongUpdateTime = Long.parseLong(strDate);
			long currentTime = System.currentTimeMillis();
			int oldminute = (int)(oldLongUpdateTime / 60000);
			int consumedTime = (int)(currentTime / 60000);
			
			diff = consumedTime - oldminute; 	
		} catch (Exception e) {
			diff = 0;
		}
		
		return diff > 60;

	}
	
	private void downloadData() {
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Constructing the service performs the update; any exception it throws is
					// reported with the connection message below.
					new UpdateStatusService();
					dialog.dismiss();
					dialog = null;
					isNotDownloading = true;
					library.messageBox("Planned Work data is downloaded.","Successful !");
				} catch (Exception e) {
					isNotDownloading = true;
					dialog.dismiss();
					dialog = null;
					library.messageBox("Your mobile device is not connected to the Internet. or MTA server is not responding to your request.","Update");
					e.printStackTrace();
				}		
			}
		});
		
		thread.start();
	
		
	}

}
