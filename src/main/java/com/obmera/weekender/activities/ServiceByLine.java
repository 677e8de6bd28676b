/*
 * Lets the user pick a line from a grid of buttons and opens ServiceByLineStrip for it. onCreate
 * binds every button from the layout, routes all their clicks to the one onClick, and appends a
 * banner ad to a container view. onClick compares the clicked view by reference against each field
 * to choose a one-character line id. It then starts the detail screen with that id in the "lineId"
 * extra. The close button only finishes the activity.
 */
package com.obmera.weekender.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmera.weekender.R;
import com.google.ads.AdRequest;

public class ServiceByLine extends Activity implements View.OnClickListener{

	private Button btnClose;
	private Button btn1;
	private Button btn2;
	private Button btn3;
	private Button btn4;
	private Button btn5;
	private Button btn6;
	private Button btn7;
	private Button btnA;
	private Button btnB;
	private Button btnC;
	private Button btnD;
	private Button btnE;
	private Button btnF;
	private Button btnG;
	private Button btnM;
	private Button btnN;
	private Button btnQ;
	private Button btnR;
	private Button btnL;
	private Button btnJ;
	private Button btnZ;
	private Button btnSir;
	private TextView txtHeader;
	private com.google.ads.AdView adView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serviceby_line);
		
		btnClose=(Button)findViewById(R.id.btnCloseOnServiceByLine);
		
		txtHeader=(TextView)findViewById(R.id.txtHeader);
		// The font is read from the assets folder on each creation and drawn bold, so the file
		// must exist at that asset path.
		txtHeader.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/HELVETIA.TTF"),Typeface.BOLD);
		
		btn1=(Button)findViewById(R.id.button1);
		btn2=(Button)findViewById(R.id.Button01);
		btn3=(Button)findViewById(R.id.Button02);
		btn4=(Button)findViewById(R.id.Button03);
		btn5=(Button)findViewById(R.id.Button04);
		btn6=(Button)findViewById(R.id.Button05);
		btn7=(Button)findViewById(R.id.Button06);
		// Fields and layout ids do not pair in order, for example btnB takes Button11 while btnC
		// takes Button08, so each pairing must be checked when the layout changes.
		btnA=(Button)findViewById(R.id.Button07);
		btnB=(Button)findViewById(R.id.Button11);	
		btnC=(Button)findViewById(R.id.Button08);
		btnD=(Button)findViewById(R.id.Button12);
		btnE=(Button)findViewById(R.id.Button09);
		btnF=(Button)findViewById(R.id.Button13);
		btnG=(Button)findViewById(R.id.Button10);
		btnM=(Button)findViewById(R.id.Button14);
		btnN=(Button)findViewById(R.id.Button15);
		btnQ=(Button)findViewById(R.id.Button16);
		btnR=(Button)findViewById(R.id.Button17);
		btnL=(Button)findViewById(R.id.Button18);
		btnJ=(Button)findViewById(R.id.Button19);
		btnZ=(Button)findViewById(R.id.Button20);
		btnSir=(Button)findViewById(R.id.Button21);
		
		// Every button shares this listener, so a button bound here but missing from the onClick
		// chain does nothing when tapped.
		btnClose.setOnClickListener(this);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btn5.setOnClickListener(this);
		btn6.setOnClickListener(this);
		btn7.setOnClickListener(this);
		btnA.setOnClickListener(this);
		btnB.setOnClickListener(this);
		btnC.setOnClickListener(this);
		btnD.setOnClickListener(this);
		btnE.setOnClickListener(this);
		btnF.setOnClickListener(this);
		btnG.setOnClickListener(this);
		btnM.setOnClickListener(this);
		btnN.setOnClickListener(this);
		btnQ.setOnClickListener(this);
		btnR.setOnClickListener(this);
		btnL.setOnClickListener(this);
		btnJ.setOnClickListener(this);
		btnZ.setOnClickListener(this);
		btnSir.setOnClickListener(this);
		
		// The banner is built in code and added to the Addlayout container; if the layout lacks
		// that id, findViewById returns null and addView throws a NullPointerException.
		adView = new com.google.ads.AdView(this, com.google.ads.AdSize.BANNER, "YOUR_AD_UNIT_ID");
        LinearLayout layout = (LinearLayout) findViewById(R.id.Addlayout);
        layout.addView(adView);
        adView.loadAd(new AdRequest());
		
	}

	@Override
	public void onClick(View v) {
		
		// lineId stays unset when the close button or an unknown view is tapped, and the check at
		// the end uses that to skip starting a screen.
		String lineId="";
		
		// finish does not return from onClick, so control still reaches the final check, which
		// does nothing because lineId was not set.
		if(v==btnClose)
			finish();
		
		else if (v == btn1) {

			lineId = "1";
		}

		else if (v == btn2) {

			lineId = "2";
		}

		else if (v == btn3) {

			lineId = "3";
		}

		else if (v == btn4) {

			lineId = "4";
		}

		else if (v == btn5) {

			lineId = "5";
		}

		else if (v == btn6) {

			lineId = "6";
		}

		else if (v == btn7) {

			lineId = "7";
		}

		else if (v == btnA) {

			// Letter buttons map to lowercase letters, and the detail screen upper-cases the id
			// before its queries and file paths.
			lineId = "a";

		}

		else if (v == btnB) {

			lineId = "b";
		}

		else if (v == btnC) {

			lineId = "c";
		}

		else if (v == btnD) {

			lineId = "d";
		}

		else if (v == btnE) {

			lineId = "e";
		}

		else if (v == btnF) {

			lineId = "f";
		}

		else if (v == btnG) {

			lineId = "g";
		}

		else if (v == btnM) {

			lineId = "m";
		}

		else if (v == btnN) {

			lineId = "n";
		}

		else if (v == btnQ) {

			lineId = "q";
		}

		else if (v == btnR) {
			lineId = "r";
		}

		else if (v == btnL) {

			lineId = "l";		}

		else if (v == btnJ) {

			lineId = "j";
		}

		else if (v == btnZ) {

			lineId = "z";
		}

		else if (v == btnSir) {

			// btnSir breaks the pattern of the other fields, since its id is "s" and not a name
			// taken from the field.
			lineId = "s";
		}

		if (!lineId.equals("")) {

			Intent intent = new Intent(ServiceByLine.this,
					ServiceByLineStrip.class);
			// The key must match the one ServiceByLineStrip reads in its onCreate.
			intent.putExtra("lineId", lineId);
			startActivity(intent);
		}	
	}
}
