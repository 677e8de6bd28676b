/*
 * Turns a list of BoroughItem objects into list rows. Each row is inflated from the layout id
 * given to the constructor, and its txtMenuItemText view shows the item's borough name in a font
 * loaded once from the app assets.
 */
package com.obmera.weekender.adaptar;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obmera.weekender.activities.R;
import com.obmera.weekender.model.BoroughItem;

import java.util.List;

public class AdapterForBorough extends ArrayAdapter<BoroughItem>
{
	private Typeface titleFont;
	private LayoutInflater inflater;
	private int textViewResourceId;
	
	public AdapterForBorough(Context context, int textViewResourceId,List<BoroughItem> objects) 
	{
		super(context, textViewResourceId, objects);
		
		this.inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.textViewResourceId=textViewResourceId;
		
		this.titleFont=Typeface.createFromAsset(context.getAssets(), "fonts/HELVETIA.TTF");
	}
	
	@Override
	public View getView(int position, View row, ViewGroup parent)
	{
		// The recycled row passed in is dropped, so every call inflates a new view. This costs one
		// inflation per row, but nothing from a previously shown item can carry over.
		row=null;
		
		BoroughItem item=getItem(position);

		row = inflater.inflate(textViewResourceId,parent,false);
		
		TextView text=(TextView)row.findViewById(R.id.txtMenuItemText);
		text.setTypeface(this.titleFont);
		
		
		text.setText(item.getBoroughItemName());
	
	
		return row;
	}
	
	

}
