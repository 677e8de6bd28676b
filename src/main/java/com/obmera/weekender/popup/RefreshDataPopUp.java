/*
 * Asks the user to confirm a data refresh in a non-cancelable dialog. Yes shows a progress
 * indicator and runs the update on a new thread, and No closes the dialog. The dialog field
 * doubles as an open flag: showPopUp does nothing while it is non-null, and it is set back to null
 * when No is tapped or the worker finishes, so the next call builds a new dialog. After a
 * successful update, the context is told to refresh its status if it is the Settings activity.
 */
package com.obmera.weekender.popup;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obmera.weekender.activities.R;
import com.obmera.weekender.activities.Settings;
import com.obmera.weekender.network.UpdateStatusService;
import com.obmera.weekender.utils.Library;

public class RefreshDataPopUp {
	private Context context;
	private Activity activity;
	/**
	 * Same object as context, kept untyped so the worker can test whether it is the Settings
	 * activity.
	 */
	private Object object;
	private ProgressDialog progressDialog = null;
	private Dialog dialog=null;
	private LayoutInflater inflater;
	private Library library;
	/**
	 * Assigned when the dialog is built and made visible by showloader, so showloader must only
	 * run after showPopUp's runnable has executed.
	 */
	private ProgressBar progressBar;
	private TextView txtWait;
	/**
	 * Gates both buttons: while an update runs, Yes and No do nothing. Yes sets it to false before
	 * the worker starts, and the worker resets it to true on success and on failure.
	 */
	private boolean isNotDownloading=true;

	public RefreshDataPopUp(Context context) {
		super();
		this.context = context;
		this.activity=(Activity) context;
		this.object=context;
		this.library=new Library(context);
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	
	public void showPopUp(final String downloadText) {
				
		if(dialog==null)
		{
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				dialog=new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
				dialog.getWindow().getAttributes().windowAnimations = R.style.AnimationPopup;
				// Not cancelable, so back cannot close it mid-update; only No while idle, or the
				// worker's end, removes it.
				dialog.setCancelable(false);
				View view=inflater.inflate(R.layout.download_popup, null,false);
				Button btnYes=(Button) view.findViewById(R.id.btnYesOnDownloadPopup );
				Button btnNo=(Button) view.findViewById(R.id.btnNoOnDownloadPopup );
				progressBar=(ProgressBar) view.findViewById(R.id.progressBarOnDownloadPopup );
				TextView txtDownloadTitle=(TextView) view.findViewById(R.id.txtDownlodString );
				txtWait=(TextView) view.findViewById(R.id.txtWaitOnDPopup);
				
				txtDownloadTitle.setText(downloadText);
				txtDownloadTitle.setTypeface(library.fontHanvetica, Typeface.BOLD);
				txtWait.setTypeface(library.fontHanvetica);
				
				btnYes.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						
						if(isNotDownloading)
						{
						// Cleared before the worker starts, so a second tap on Yes while the
						// update runs is ignored.
						isNotDownloading=false;
						showloader();
						downloadData();	
						}
					}
				});
				btnNo.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						
						if(isNotDownloading)
						{
							dialog.dismiss();
							dialog=null;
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
			
			
			public void run() {
				
				progressBar.setVisibility(View.VISIBLE);
				txtWait.setVisibility(View.VISIBLE);
			
			
			}
		});
	}
	private void downloadData() {
		
		Thread thread=new Thread(new Runnable() {
			
			
			public void run() {
				try
				{
				// Any exception from the update or from the Settings call falls to the catch
				// block, which closes the dialog and shows an error message instead.
				new UpdateStatusService();
				if(object instanceof Settings)
				{
					Settings settings=(Settings) object;
					settings.updateDateStatus();
				}
				dialog.dismiss();
				dialog=null;
				isNotDownloading=true;
				}
				catch (Exception e) {
					isNotDownloading=true;
					dialog.dismiss();
					dialog=null;
					library.messageBox("Your mobile device is not connected to the Internet." +
							" or MTA server is not responding to your request.", "Refresh");
					
					e.printStackTrace();
					
				}
			}
		});
		
		thread.start();
		
	}
	
}
