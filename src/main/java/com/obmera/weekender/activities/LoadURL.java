/*
 * Displays a web page whose address and title arrive as the "url" and "name" intent extras.
 * onCreate binds the views, puts the title in the bold header and adds a banner ad. It then calls
 * loadWebURL, which loads the page only when Library reports a network connection and otherwise
 * shows a message box. A loading indicator is shown before the load and hidden by the nested
 * client's onPageFinished.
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

public class LoadURL extends Activity implements OnClickListener {

	
	private WebView webView;
	private Button btnClose;
	private TextView txtHeader;
	private AdView adView;
	private String pageUrl;
	private Library library;
	private String seviceName="";
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.load_url);
		UserInfo.getinstance().setContext(LoadURL.this);
		library = new Library(LoadURL.this);
		pageUrl = getIntent().getStringExtra("url");
		seviceName = getIntent().getStringExtra("name");
		btnClose = (Button) findViewById(R.id.btnCloseOnLoadURL);
		txtHeader = (TextView) findViewById(R.id.txtHeaderOnLoadURL);
		webView = (WebView) findViewById(R.id.webViewOnLoadURL);		
		txtHeader.setTypeface(library.fontHanvetica, Typeface.BOLD);
		txtHeader.setText(seviceName);
		btnClose.setOnClickListener(this);
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		LinearLayout layout = (LinearLayout) findViewById(R.id.Addlayout);
		layout.addView(adView);
		adView.loadAd(new AdRequest());
		loadWebURL();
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
			// Pairs with the showLoading call in loadWebURL; each page finish, including loads of
			// links followed inside the view, hides the indicator again.
			library.hideLoading();
			super.onPageFinished(view, url);
		}
	}
	
	private void loadWebURL() {
		// When offline, nothing is loaded into the WebView, so the screen shows only its header,
		// close button and ad.
		if(library.haveNetworkConnection()){
			library.showLoading();
			webView.setBackgroundColor(Color.BLACK); 
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl(pageUrl);
			webView.setWebViewClient(new MyWebViewClient());
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);		
			
		}else {
			// The service name is also used as the dialog title, so the failure is labelled with
			// the page the user asked for.
			library.messageBox("Your mobile device is not connected to the Internet. or MTA server is not responding to your request.",seviceName);
		
		}
	
	}
	
}
