/*
 * Renders menu labels as list rows, each with bold text in the asset font and an icon chosen by
 * the label's leading text. The constructor stores the layout id and loads the font once. getView
 * then inflates a fresh row on every call, ignoring any recycled view, so each row's icon is set
 * from scratch.
 */
package com.obmera.weekender.adaptar;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmera.weekender.activities.R;

import java.util.List;

public class AdapterForMenu extends ArrayAdapter<String>
{
	private Typeface titleFont;
	private LayoutInflater inflater;
	/**
	 * Layout resource id taken from the constructor; getView expects this layout to contain
	 * txtItemText and imageViewOnItemMenu.
	 */
	private int layout;

	public AdapterForMenu(Context context, int textViewResourceId,List<String> objects) 
	{
		super(context, textViewResourceId, objects);

		this.inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.layout=textViewResourceId;

		this.titleFont=Typeface.createFromAsset(context.getAssets(), "fonts/HELVETIA.TTF");		
	}

	@Override
	public View getView(int position, View row, ViewGroup parent)
	{
		row=null;
		String item=getItem(position);


		row = inflater.inflate(layout,parent,false);

		TextView text=(TextView)row.findViewById(R.id.txtItemText);
		ImageView img=(ImageView)row.findViewById(R.id.imageViewOnItemMenu);		

		text.setText(item);
		// The BOLD style is applied on top of the asset font loaded in the constructor.
		text.setTypeface(this.titleFont, Typeface.BOLD);
		
		// pick the menu icon by the item's label prefix
		if(item.startsWith("Service by Station"))
			img.setImageResource(R.drawable.service_by_station);
		else if(item.startsWith("Service by Line"))
			img.setImageResource(R.drawable.service_by_line);
		else if(item.startsWith("Service by Borough"))
			img.setImageResource(R.drawable.service_by_borough);
		else if(item.startsWith("TripPlanner+"))
			img.setImageResource(R.drawable.tripplanner);
		else if(item.startsWith("LIRR"))
			img.setImageResource(R.drawable.lirr);
		else if(item.startsWith("Metro-North"))
			img.setImageResource(R.drawable.lirr);
		else if(item.startsWith("Buses"))
			img.setImageResource(R.drawable.busses);
		else if(item.startsWith("Settings"))
			img.setImageResource(R.drawable.setting);
		else if(item.startsWith("About"))
			img.setImageResource(R.drawable.about);
		

		
		// The prefix checks run in order and the first match wins. A label matching none of them
		// leaves the image view showing whatever the inflated layout defines.
		return row;

	}

}
