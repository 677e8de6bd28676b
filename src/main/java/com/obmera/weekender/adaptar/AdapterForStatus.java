/*
 * Renders a status board list in which each Status item becomes one of two kinds of row, chosen by
 * whether its update time is empty. A status row shows up to four line icons, one for each
 * character of the name, and the status text in a colour picked by its value. A time row uses the
 * updatetime_item layout to show the update time. Every call inflates a new view, so a recycled
 * row of the other kind is never reused by mistake.
 */
package com.obmera.weekender.adaptar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obmera.weekender.activities.R;
import com.obmera.weekender.model.Status;

import java.util.List;

public class AdapterForStatus extends ArrayAdapter<Status>
{
	private Typeface titleFont;
	private LayoutInflater inflater;
	private int layout;
	private Context context;

	public AdapterForStatus(Context context, int textViewResourceId,List<Status> objects) 
	{
		super(context, textViewResourceId, objects);
		
		this.layout=textViewResourceId;
		this.context=context;
		
		this.inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.titleFont=Typeface.createFromAsset(context.getAssets(), "fonts/HELVETIA.TTF");
	}
	
	@Override
	public View getView(int position, View row, ViewGroup parent)
	{
		row=null;
		
		Status item=getItem(position);
		// items without an update time are status rows, the others are time rows
		if(item.getUpdateTime().equals(""))
		{
			row = inflater.inflate(layout,parent,false);
			
			ImageView img1=(ImageView)row.findViewById(R.id.imageViewicon1);
			ImageView img2=(ImageView)row.findViewById(R.id.imageViewicon2);
			ImageView img3=(ImageView)row.findViewById(R.id.imageViewicon3);
			ImageView img4=(ImageView)row.findViewById(R.id.imageViewicon4);
			
			
			// Each character of the name selects drawable/icon_ followed by that character, so
			// "nqr" loads icon_n, icon_q and icon_r into the first three slots. Characters after
			// the fourth are ignored. A missing resource is printed and leaves that slot with its
			// layout image.
			if(!item.getName().equals("sir"))
			{
				char[] chararray=item.getName().toCharArray();
				
				for(int i=0;i<chararray.length;i++){
					try{
					String uri="drawable/icon_"+chararray[i];
					int imageResource = context.getResources().getIdentifier(uri, null,context.getPackageName());
					Drawable image = context.getResources().getDrawable(imageResource);
					if(i==0){
						img1.setImageDrawable(image);
					}else if(i==1){
						img2.setImageDrawable(image);
					}
					else if(i==2){
						img3.setImageDrawable(image);
					}
					else if(i==3){
						img4.setImageDrawable(image);
					}
					
					}catch(Exception e){
						System.out.println(e+"");
					}
				}
			}else{
				// The name "sir" uses one combined icon and hides the other three slots.
				String uri="drawable/icon_sir";
				int imageResource = context.getResources().getIdentifier(uri, null,context.getPackageName());
				Drawable image = context.getResources().getDrawable(imageResource);
				img1.setImageDrawable(image);
				img4.setVisibility(View.GONE);
				img3.setVisibility(View.GONE);
				img2.setVisibility(View.GONE);
			}
			
			// Slots beyond the name's length are hidden: length 3 hides slot 4, length 2 hides
			// slots 3 and 4, and length 1 hides slots 2 to 4. A name of four or more characters
			// keeps all four slots.
			if(item.getName().length()==3){
				img4.setVisibility(View.GONE);
			}else if(item.getName().length()==2){
				img4.setVisibility(View.GONE);
				img3.setVisibility(View.GONE);
			}else if(item.getName().length()==1){
				img4.setVisibility(View.GONE);
				img3.setVisibility(View.GONE);
				img2.setVisibility(View.GONE);
			}
			
			TextView statusText=(TextView)row.findViewById(R.id.txtworkstatus);
			statusText.setTypeface(this.titleFont);
			
			
			// The status text must match exactly. Each of the three known values gets its own
			// colour, and any other value gets the fourth colour.
			if(item.getStatus().equals("GOOD SERVICE")){
				statusText.setTextColor(Color.parseColor("#1e781e"));
			}else if(item.getStatus().equals("DELAYS")){
				statusText.setTextColor(Color.parseColor("#930027"));
			}else if(item.getStatus().equals("PLANNED WORK")){
				statusText.setTextColor(Color.parseColor("#935e00"));
			}else{
				statusText.setTextColor(Color.parseColor("#4592ec"));
			}
			statusText.setText(item.getStatus());
		}else{
			// Time rows always use this fixed layout, not the layout id passed to the constructor.
			row =inflater.inflate(R.layout.updatetime_item,parent,false);
			TextView udateTime=(TextView)row.findViewById(R.id.txtDateTimeOnTimeItem);
			udateTime.setTypeface(this.titleFont);
			
			udateTime.setText(item.getUpdateTime());
		}
		
		return row;
		
	}
	
}
