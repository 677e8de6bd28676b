/*
 * Shows planned-work details for one station in a translucent, cancelable dialog. The given HTML
 * is rendered in a WebView, the station name is set in bold, one image per character of lineIds is
 * added to a row, and an ad banner is loaded. All view work is posted to the activity's UI thread,
 * so showPopUp may be called from any thread. Each call builds a fresh dialog and stores it in the
 * dialog field, which the close button reads when tapped.
 */
package com.obmera.weekender.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmera.weekender.activities.R;
import com.obmera.weekender.utils.Library;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class PlanedworkDetailPopUp {
	private Context context;
	private Activity activity;
	private Dialog dialog=null;
	private LayoutInflater inflater;
	private Library library;
	

	public PlanedworkDetailPopUp(Context context) {
		super();
		this.context = context;
		// The cast throws ClassCastException unless the context is an Activity; the activity is
		// needed for runOnUiThread and for the AdView.
		this.activity=(Activity) context;
		this.library=new Library(context);
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	public void showPopUp(final String HTML, final String stationName, final String lineIds) {
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				dialog=new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
				dialog.getWindow().getAttributes().windowAnimations = R.style.AnimationRightToLeft;
				// Cancelable, so the back key closes it as well as the close button.
				dialog.setCancelable(true);
				// Inflating with a null root and attachToRoot false leaves the view detached until
				// setContentView attaches it to the dialog.
				View view=inflater.inflate(R.layout.planedwork_detail_popup, null,false);
				
				Button btnClose=(Button) view.findViewById(R.id.btnCloseOnPlandWorkDeatailPopup );
				TextView txtStationName=(TextView)view.findViewById(R.id.txtStationNameOnPlandWorkDeatailPopup );
				LinearLayout lLForImage=(LinearLayout) view.findViewById(R.id.LLForLineImageOnPlandWorkDeatailPopup);
				WebView webView=(WebView) view.findViewById(R.id.webViewOnPlandWorkDeatailPopup);
				
				webView.getSettings().setJavaScriptEnabled(true);
			    webView.setBackgroundColor(Color.BLACK);
			    // With a drawable base URL, relative image names in the HTML load from the app's
			    // drawable resources.
			    webView.loadDataWithBaseURL("file:///android_res/drawable/", HTML, "text/html", "UTF-8", null);
			    webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			    
			    txtStationName.setTypeface(library.fontHanvetica, Typeface.BOLD);
			    txtStationName.setText(stationName);
			    
			    loadImage(lLForImage, lineIds);
			    
			    AdView adView = new AdView(activity, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		        LinearLayout layout = (LinearLayout)view.findViewById(R.id.Addlayout);
		        layout.addView(adView);
		        AdRequest adReq=new AdRequest();
		        adView.loadAd(adReq);
				
				btnClose.setOnClickListener(new OnClickListener() {
					
					@Override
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
	 * Treats each character of lineIds as one line id: "ACE" makes three lookups with "A", "C" and
	 * "E" and appends their images in that order. A lookup that throws is printed and skipped, so
	 * the other lines still show. An empty string adds nothing.
	 */
	private void loadImage(LinearLayout lLForImage, String lineIds) {
		
		for(int i=0;i<lineIds.length();i++)
		{
			ImageView imageView;
			try {
				imageView = library.getImageViewBySize(""+lineIds.charAt(i));
				lLForImage.addView(imageView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}
}
