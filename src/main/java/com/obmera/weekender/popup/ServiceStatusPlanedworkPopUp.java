/*
 * Shows service-status planned-work details in a cancelable translucent dialog. The HTML goes into
 * a WebView, one line image per character of lineIds fills a row, and an ad banner loads below.
 * The whole build runs on the activity's UI thread, so callers on other threads may use it. Unlike
 * the station detail popup, there is no station name, and images come from library.getImageView.
 */
package com.obmera.weekender.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obmera.weekender.activities.R;
import com.obmera.weekender.utils.Library;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class ServiceStatusPlanedworkPopUp {
	private Context context;
	private Activity activity;
	private Dialog dialog=null;
	private LayoutInflater inflater;
	private Library library;
	

	public ServiceStatusPlanedworkPopUp(Context context) {
		super();
		this.context = context;
		// The cast requires an Activity context for runOnUiThread and the AdView.
		this.activity=(Activity) context;
		this.library=new Library(context);
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	public void showPopUp(final String HTML, final String lineIds) {
		activity.runOnUiThread(new Runnable() {
			
			public void run() {
				dialog=new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
				dialog.getWindow().getAttributes().windowAnimations = R.style.AnimationRightToLeft;
				dialog.setCancelable(true);
				View view=inflater.inflate(R.layout.servicestatus_planedwork_popup, null,false);
				
				Button btnClose=(Button) view.findViewById(R.id.btnCloseOnPlandWorkDeatailPopup );
				LinearLayout lLForImage=(LinearLayout) view.findViewById(R.id.LLForLineImageOnServiceStatusPlandWorkPopup);
				WebView webView=(WebView) view.findViewById(R.id.webViewOnPlandWorkDeatailPopup);
				
				webView.getSettings().setJavaScriptEnabled(true);
			    webView.setBackgroundColor(Color.BLACK);
			    // A drawable base URL lets relative image names in the HTML load from the app's
			    // drawable resources.
			    webView.loadDataWithBaseURL("file:///android_res/drawable/", HTML, "text/html", "UTF-8", null);
			    webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			    
			    
			    loadImage(lLForImage, lineIds);
			    
			    AdView adView = new AdView(activity, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		        LinearLayout layout = (LinearLayout)view.findViewById(R.id.Addlayout);
		        layout.addView(adView);
		        AdRequest adReq=new AdRequest();
		        adView.loadAd(adReq);
				
				btnClose.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				
				dialog.setContentView(view);
				dialog.show();	
			}
		});		
	}
	/**
	 * Each character is looked up on its own: "NQR" gives lookups for "N", "Q" and "R", added in
	 * that order. A failed lookup is printed and skipped. A null lineIds throws on the UI thread
	 * before any image is added, while an empty one adds nothing.
	 */
	private void loadImage(LinearLayout lLForImage, String lineIds) {
		
		for(int i=0;i<lineIds.length();i++)
		{
			ImageView imageView;
			try {
				imageView = library.getImageView(""+lineIds.charAt(i));
				lLForImage.addView(imageView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
}
