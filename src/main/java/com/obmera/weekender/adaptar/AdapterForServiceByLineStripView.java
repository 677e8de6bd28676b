/*
 * Builds strip-style rows for the stations of one line group. Each row has a background in the
 * group's RGB colour, the station name, a small icon for each line serving the station, and a
 * status image area. getView reuses rows through their StripViewHolder tag, empties the icon
 * containers, and takes the station's line list from the item or, if that is null, from the
 * database. setimages adds the line icons, sized by a value chosen from the display width. When
 * the first non-zero line status is 1, a weekend icon is stacked under a black image that blinks
 * with the adapter's alpha animation; otherwise only the black image is shown.
 */
package com.obmera.weekender.adaptar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmera.weekender.activities.R;
import com.obmera.weekender.database.AccesDataBase;
import com.obmera.weekender.model.LineGroup;
import com.obmera.weekender.model.StationLines;
import com.obmera.weekender.utils.Library;

import java.util.List;

//==================================================================ArrayAdapter ServiceByLineStripView===================
public class AdapterForServiceByLineStripView extends ArrayAdapter<StationLines>
{
	private int textViewResourceId;
	private LineGroup lineGroup;
	private AccesDataBase  accesDataBase= new AccesDataBase();
	private Context context;
	/**
	 * Created once in the constructor and started on each blinking black overlay image that
	 * getView adds.
	 */
	Animation animation;
	private Library library;
	private LayoutInflater inflater;
	/**
	 * Side length in pixels of each line icon. The constructor always replaces the initial 35.
	 */
	private int imageHightWidth=35; // default value

	public AdapterForServiceByLineStripView(Context context, int textViewResourceId, List<StationLines> objects, LineGroup linegroup) {
		super(context, textViewResourceId, objects);

		this.context=context;

		// blinking overlay animation
		animation = new AlphaAnimation(1.0f, 0.0f);
		// Fades from fully opaque to transparent over 500 ms and then reverses, repeating without
		// end.
		animation.setDuration(500);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE); 
		this.lineGroup=linegroup;

		library=new Library(context);
		this.textViewResourceId=textViewResourceId;
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Only exact widths are matched: 240 gives 15, 320 gives 20 and 480 gives 25. Any other
		// width, for example 720, gives 30.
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
	public View getView(int position, View row, ViewGroup parent) {

		StationLines item=getItem(position);		

		// A row is reused only if it carries a StripViewHolder tag. inflateMyView already attaches
		// a holder, and this block then builds a second holder for the same views, which replaces
		// the first.
		if(row==null || !(row.getTag() instanceof StripViewHolder))  
		{
			row=inflateMyView();
			StripViewHolder wrapper = new StripViewHolder();
			wrapper.strip=(RelativeLayout)row.findViewById(R.id.rlStripOnStripview);
			wrapper.stripstationName=(TextView)row.findViewById(R.id.txtStationNameOnStripViewItem);
			wrapper.stripworkStatus=(ImageView)row.findViewById(R.id.imageViewWorkStatusOnStripViewItem);
			wrapper.stripimageLayout=(LinearLayout)row.findViewById(R.id.llayoutForImagesOnStripViewItem);
			wrapper.stripimageJif=(RelativeLayout)row.findViewById(R.id.rlayoutForjifOnStripViewItem);
			row.setTag(wrapper);
		}

		StripViewHolder viewHolder=(StripViewHolder)row.getTag();
		// A recycled row still holds the previous station's icons and overlay, so both containers
		// are emptied and the status icon is hidden before the row is filled again.
		viewHolder.stripimageLayout.removeAllViews();
		viewHolder.stripimageJif.removeAllViews();
		viewHolder.stripworkStatus.setVisibility(View.GONE);

		List<StationLines> stationLinesList;
		// A list fetched from the database here is not stored back on the item, so a station whose
		// list is null is queried again on each getView.
		if(item.getStationLinesList()== null)
		{
			stationLinesList=accesDataBase.getStationLinesFormDB("SELECT * FROM station_lines WHERE station_id="+item.getStationId()+" ORDER BY station_order");
		}else
			stationLinesList=item.getStationLinesList();


		String lineId="";
		int lineStatus=0;
		// Concatenates the line ids, so lines A, C and E give "ACE". It keeps the status of the
		// first line whose status is non-zero; later lines cannot change it. For example, statuses
		// 0, 1, 2 give 1.
		for(int i=0;i<stationLinesList.size();i++)
		{
			setimages(stationLinesList.get(i).getLineId().toLowerCase(), viewHolder);	
			lineId+=stationLinesList.get(i).getLineId();
			if(lineStatus==0)
			{
				lineStatus=stationLinesList.get(i).getStationStatus();
			}
		}
		// The concatenated id is stored on the item in its original case.
		item.setLineId(lineId);
		viewHolder.strip.setBackgroundColor(Color.rgb(this.lineGroup.getR(), this.lineGroup.getG(), this.lineGroup.getB()));
		viewHolder.stripstationName.setTypeface(this.library.fontHanvetica);

		// Any exception in either branch falls back to adding only the black image, for example
		// when there is no resource for the weekend icon. Nothing is added to stripimageJif before
		// the point where such a lookup could fail.
		try{
			if(lineStatus==1)
			{
				viewHolder.stripstationName.setText(item.getStationName());
				// The resource name is built from the item's weekend icon code in lower case, so a
				// code "XY" becomes drawable/png_xy.
				String mainUri="drawable/png_"+item.getWeekendIcon1().toLowerCase();
				int mainImageResource = context.getResources().getIdentifier(mainUri, null,context.getPackageName());
				Bitmap m = ((BitmapDrawable)context.getResources().getDrawable(mainImageResource)).getBitmap();
				ImageView miv=new ImageView(context);
				miv.setImageBitmap(m);
				viewHolder.stripworkStatus.setVisibility(View.VISIBLE);
				String uri="drawable/png_black";
				int imageResource = context.getResources().getIdentifier(uri, null,context.getPackageName());
				Bitmap d = ((BitmapDrawable)context.getResources().getDrawable(imageResource)).getBitmap();
				ImageView iv=new ImageView(context);
				iv.setImageBitmap(d);
				// The overlay is added after the weekend icon, so it is drawn on top of it inside
				// the RelativeLayout and its blinking shows and hides the icon beneath.
				iv.startAnimation(animation);
				viewHolder.stripimageJif.addView(miv);
				viewHolder.stripimageJif.addView(iv);
			}else{
				viewHolder.stripstationName.setText(item.getStationName());
				ImageView iv=new ImageView(context);
				String uri="drawable/png_black";
				int imageResource = context.getResources().getIdentifier(uri, null,context.getPackageName());
				Bitmap d = ((BitmapDrawable)context.getResources().getDrawable(imageResource)).getBitmap();
				iv.setImageBitmap(d);
				viewHolder.stripimageJif.addView(iv);
			}
		}catch(Exception e){
			ImageView iv=new ImageView(context);
			String uri="drawable/png_black";
			int imageResource = context.getResources().getIdentifier(uri, null,context.getPackageName());
			Bitmap d = ((BitmapDrawable)context.getResources().getDrawable(imageResource)).getBitmap();
			iv.setImageBitmap(d);
			viewHolder.stripimageJif.addView(iv);
		}
		return row;
	}

	/**
	 * Adds one icon for a lowercase line id to the icon row, as a square of side imageHightWidth;
	 * for example "a" maps to drawable/icon_s_a. If no resource has that name, getIdentifier
	 * returns 0 and getDrawable throws. The catch logs the name and skips the icon, so the row
	 * shows one icon fewer.
	 */
	private void setimages(String imagename, StripViewHolder viewHolder)
	{
		String uri="drawable/icon_s_"+imagename;
		try{

			ImageView iv=new ImageView(context);
			int imageResource = context.getResources().getIdentifier(uri, null,context.getPackageName());
			Drawable image = context.getResources().getDrawable(imageResource);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			iv.setLayoutParams(params);
			iv.getLayoutParams().height = imageHightWidth;
			iv.getLayoutParams().width = imageHightWidth;
			Bitmap d = ((BitmapDrawable)image).getBitmap();
			iv.setImageBitmap(d);
			viewHolder.stripimageLayout.addView(iv);
		}catch(Exception e){
			System.out.println("File Name =====================" + uri);
			System.out.println(" Exception Strip File Name  "+e);
		}
	}

	/**
	 * Inflates the row with no parent, so the root layout parameters from the XML are not applied,
	 * and tags it with a fresh holder.
	 */
	private View inflateMyView()
	{
		View row =inflater.inflate(textViewResourceId,null);
		StripViewHolder wrapper = new StripViewHolder();
		wrapper.strip=(RelativeLayout)row.findViewById(R.id.rlStripOnStripview);
		wrapper.stripstationName=(TextView)row.findViewById(R.id.txtStationNameOnStripViewItem);
		wrapper.stripworkStatus=(ImageView)row.findViewById(R.id.imageViewWorkStatusOnStripViewItem);
		wrapper.stripimageLayout=(LinearLayout)row.findViewById(R.id.llayoutForImagesOnStripViewItem);
		wrapper.stripimageJif=(RelativeLayout)row.findViewById(R.id.rlayoutForjifOnStripViewItem);

		row.setTag(wrapper);
		return row;

	}

	/**
	 * Caches the row's child views so that a recycled row does not have to look them up again.
	 */
	private class StripViewHolder
	{
		RelativeLayout strip;
		TextView stripstationName;
		ImageView stripworkStatus;
		LinearLayout stripimageLayout;
		RelativeLayout stripimageJif;
	}

}
