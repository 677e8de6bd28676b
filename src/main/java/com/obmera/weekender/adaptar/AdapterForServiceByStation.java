/*
 * Lists stations. Each row shows the station name in the shared font, one icon for each line
 * serving the station, and a work-status icon. getItem and getCount read the list passed to the
 * constructor directly. The first time a station is displayed, its lines are fetched from the
 * database and cached on the item, and the concatenated lowercase line ids are written back to it.
 */
package com.obmera.weekender.adaptar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmera.weekender.activities.R;
import com.obmera.weekender.database.AccesDataBase;
import com.obmera.weekender.model.StationLines;
import com.obmera.weekender.model.Stations;
import com.obmera.weekender.utils.Library;

import java.util.List;

public class AdapterForServiceByStation extends ArrayAdapter<Stations> 
{


	private LayoutInflater inflater=null;
	private int textViewResourceId;
	/**
	 * getItem and getCount read this field rather than the superclass's storage, so it decides
	 * both the rows shown and their number.
	 */
	private List<Stations> stationsList=null;
	private Library library;
	private AccesDataBase  accesDataBase= new AccesDataBase();
	private Context context;
	/**
	 * Pixel side length of the line icons. The constructor replaces it by display width, as in the
	 * strip adapter: 15, 20 or 25 for widths 240, 320 or 480, and 30 for any other width.
	 */
	private int imageHightWidth=35; // default value

	public AdapterForServiceByStation(Context context, int textViewResourceId, List<Stations> objects) {
		super(context, textViewResourceId, objects);
		this.textViewResourceId=textViewResourceId;
		this.context=context;
		this.stationsList=objects;
		this.library=new Library(context);
		this.inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(library.getDisplayWidth()==240){
			imageHightWidth=15;
		}else if(library.getDisplayWidth()==320){
			imageHightWidth=20;
		}
		else if(library.getDisplayWidth()==480){
			imageHightWidth=25;
		}else{
			imageHightWidth=30;
		}
	}

	@Override
	public Stations getItem(int position) {
		return stationsList.get(position);
	}

	@Override
	public int getCount() {
		return stationsList.size();
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {

		Stations item=getItem(position);	

		// A recycled view is reused only when it carries this adapter's ViewHolder tag; otherwise
		// a new row is inflated and tagged.
		if(row==null || !(row.getTag() instanceof ViewHolder))
		{
			row=inflateMyView();
			ViewHolder wrapper = new ViewHolder();
			wrapper.stationName=(TextView)row.findViewById(R.id.txtStationNameOnSbySItem);
			wrapper.workStatus=(ImageView)row.findViewById(R.id.imageViewWorkStatus);
			wrapper.imageLayout=(LinearLayout)row.findViewById(R.id.llayoutForImagesOnSbyS);
			row.setTag(wrapper);
		}

		ViewHolder viewHolder=(ViewHolder)row.getTag();
		// Clears the icons left over from whichever station this recycled row last showed.
		viewHolder.imageLayout.removeAllViews();
		viewHolder.workStatus.setVisibility(View.GONE);

		List<StationLines> stationLinesList;
		// Caching the fetched list on the item means each station is queried once, not on every
		// scroll past it.
		if(item.getStationLinesList()== null)
		{
			stationLinesList=accesDataBase.getStationLine(item.getStationId());
			item.setStationLinesList(stationLinesList);
		}else
			stationLinesList=item.getStationLinesList();
		String lineId="";
		int lineStatus=0;
		for(int i=0;i<stationLinesList.size();i++)
		{
			setimages(stationLinesList.get(i).getLineId().toLowerCase(), viewHolder);	
			lineId+=stationLinesList.get(i).getLineId();
			if(lineStatus==0)
			{
				lineStatus=stationLinesList.get(i).getStationStatus();
			}			
		}
		// The work-status icon is shown only when the first non-zero line status is 1. For
		// example, statuses 0, 2, 1 give 2 and leave it hidden.
		if(lineStatus==1)
		{
			viewHolder.workStatus.setVisibility(View.VISIBLE);
		}
		// Stored in lower case, so lines A and C give "ac".
		item.setLineId(lineId.toLowerCase());	

		viewHolder.stationName.setTypeface(library.fontHanvetica);		
		viewHolder.stationName.setText(item.getStationName());

		return row;
	}

	/**
	 * Adds a square icon named drawable/icon_s_ followed by the lowercase line id. If the name has
	 * no resource, getDrawable throws, the error is printed, and that icon is left out.
	 */
	private void setimages(String imagename,ViewHolder viewHolder)
	{
		try{
			ImageView iv=new ImageView(context);
			String uri="drawable/icon_s_"+imagename;
			int imageResource = context.getResources().getIdentifier(uri, null,context.getPackageName());
			Drawable image = context.getResources().getDrawable(imageResource);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			iv.setLayoutParams(params);
			iv.getLayoutParams().height = imageHightWidth;
			iv.getLayoutParams().width = imageHightWidth;
			Bitmap d = ((BitmapDrawable)image).getBitmap();
			iv.setImageBitmap(d);
			viewHolder.imageLayout.addView(iv);
		}catch(Exception e){
			System.out.println(" Exception Station List  "+e);
		}
	}

	private View inflateMyView()
	{
		View row =inflater.inflate(textViewResourceId,null);
		ViewHolder wrapper = new ViewHolder();
		wrapper.stationName=(TextView)row.findViewById(R.id.txtStationNameOnSbySItem);
		wrapper.workStatus=(ImageView)row.findViewById(R.id.imageViewWorkStatus);
		wrapper.imageLayout=(LinearLayout)row.findViewById(R.id.llayoutForImagesOnSbyS);
		row.setTag(wrapper);
		return row;

	}

	private class ViewHolder
	{
		TextView stationName;
		ImageView workStatus;
		LinearLayout imageLayout;
	}

}
