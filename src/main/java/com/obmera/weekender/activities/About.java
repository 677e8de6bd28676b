/*
 * Shows a static About screen. onCreate styles the header, fills a black WebView with an inline
 * HTML string describing the app, attaches a WebView client and appends a banner ad to the
 * Addlayout container. The close button's click handler finishes the activity. The nested client
 * keeps link navigation inside the same WebView.
 */
package com.obmera.weekender.activities;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmera.weekender.model.UserInfo;
import com.obmera.weekender.utils.Library;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class About extends Activity implements OnClickListener {
	private WebView webView;
	private Button btnClose;
	private TextView txtHeader;
	private AdView adView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		// Registers this activity as the current context on the UserInfo singleton; the other two
		// screens do the same in their onCreate.
		UserInfo.getinstance().setContext(About.this);
		btnClose=(Button)findViewById(R.id.btnCloseOnAbout);
		txtHeader = (TextView) findViewById(R.id.txtHeaderOnAbout);		
		txtHeader.setTypeface(new Library(About.this).fontHanvetica,Typeface.BOLD);
		
		webView = (WebView) findViewById(R.id.webViewOnAbout);
	    webView.setBackgroundColor(Color.BLACK); 
		btnClose.setOnClickListener(About.this);
		String htmlData = "<style>p {font-size:13px; color:#fff;}</style>"
				+ "<p><strong>The Weekender App</strong></p>"				
				+ "<p>Version 2.0</p>"
				+ "<p>The Weekender for Mobile is the mobile version of the New York Metropolitan Transportation Authority's popular Weekender web site. This is your guide to getting around New York City when Planned Work changes subway service.</p>"
				+ "<p>The app uses a diagrammatic map designed by Vignelli Associates, whose founder Massimo Vignelli created the iconic subway map used during the 1970's.</p>"
				+ "<p>Features:</p>"
				+ "<p>+ Blinking dots for stations indicating NYC subway planned work </p>"
				+ "<p>+ View subway planned work by Station, by Line, or by Borough before you start your travel </p>"
				+ "<p>+ Download and view neighborhood maps for areas around your station</p>"
				+ "<p>+ View real-time Subway Service Status and more.</p>"				
				+ "<p>\u00A9 2014 Metropolitan Transpotation Autority.</p>"
				+ "<p>All rights Reserved.</p>";
		webView.getSettings().setJavaScriptEnabled(true);

		// With a null base URL the HTML has no origin of its own, so only absolute links in it can
		// resolve.
		webView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
		webView.setWebViewClient(new MyWebViewClient());
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");

        // Lookup the LinearLayout that holds the banner
        LinearLayout layout = (LinearLayout)findViewById(R.id.Addlayout);

        // Add the adView to it
        layout.addView(adView);

        // Initiate a generic request to load it with an ad
        adView.loadAd(new AdRequest());

	}
	@Override
	public void onClick(View view) {
		if (view==btnClose) {
			finish();
			
		}		
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			System.out.println("shouldOverrideUrlLoading=======" + url);
			view.loadUrl(url);
			return true;

		}

		@Override
		public void onPageFinished(final WebView view, final String url) {			
			super.onPageFinished(view, url);
		}
	}

}
