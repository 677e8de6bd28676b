/*
 * Builds one row of the real-time list from a transit feed entry. The constructor stores the feed
 * and creates a Library helper, then loadView inflates the row layout, fills in the line icon,
 * station name and time, applies the helper's font, and adds the row as this layout's only child.
 */
package com.obmera.weekender.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmera.weekender.activities.R;
import com.obmera.weekender.model.TransitFeed;
import com.obmera.weekender.utils.Library;

public class RealTimeView extends RelativeLayout {

	private LayoutInflater inflater;
	private Bitmap lineImage;
	private String stationName;
	private TransitFeed transitFeed;

	private Library library;
	
	private Context context;


	public RealTimeView(Context context, TransitFeed transitFeed) {
		super(context);
		this.transitFeed = transitFeed;
		this.context = context;
		library = new Library(context);
		
		 inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		loadView();
	}

	private void loadView() {

		// The root is passed with attachToRoot false, so the row gets layout params from this
		// parent but is attached later by addView.
		View realTimeView = inflater.inflate(R.layout.real_time_item, this,
				false);

		ImageView imageView = (ImageView) realTimeView
				.findViewById(R.id.imageViewOnRealTimeItem);
		TextView txtStationName=(TextView)realTimeView
				.findViewById(R.id.txtStationNameOnRealTimeItem);
		TextView txtTime=(TextView)realTimeView
				.findViewById(R.id.txtTimeOnRealTimeItem);
		// Only the first letter of the line id picks the icon, e.g. "G1" becomes "g", which then
		// maps to the "s" icon. An empty id or a failed icon lookup is caught and just leaves the
		// image unset.
		try { String lineId = transitFeed.getLineId().substring(0, 1)
				.toLowerCase();
			if (lineId.equals("g")) {
				lineId = "s";
			}

			imageView.setImageBitmap(library.getBitMapBySize(lineId));
			// The icon size is fixed at 25 pixels, because layout param sizes are in pixels, not
			// dp.
			imageView.getLayoutParams().height = 25;
			imageView.getLayoutParams().width = 25;
		} catch (Exception ex) {
			System.out
					.println("Exception lineImage View = " + ex);
		}
		
		txtStationName.setText(transitFeed.getStationName());
		txtTime.setText(transitFeed.getDesplayTime());
		
		txtStationName.setTypeface(library.fontHanvetica, Typeface.BOLD);
		txtTime.setTypeface(library.fontHanvetica);
		
		addView(realTimeView);
	}

}
