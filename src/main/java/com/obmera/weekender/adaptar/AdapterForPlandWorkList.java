/*
 * Shows HTML strings as list rows. getView cuts each string at its first "$$" marker and renders
 * the part before it as styled text. Any img tags are resolved through imgGetter, which maps an
 * image file name to a drawable resource of this package using the stored context.
 */
package com.obmera.weekender.adaptar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obmera.weekender.activities.R;

import java.util.List;

public class AdapterForPlandWorkList extends ArrayAdapter<String>
{
	private LayoutInflater inflater;
	private int layout;
	private Context context;
	
	public AdapterForPlandWorkList(Context context, int textViewResourceId,List<String> objects) 
	{
		super(context, textViewResourceId, objects);
		
		this.inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		this.layout=textViewResourceId;
		
		this.context=context;
			
	}
	
	@Override
	public View getView(int position, View row, ViewGroup parent)
	{
		row=null;
	
		String item=getItem(position);

		row = inflater.inflate(layout,parent,false);

		TextView text=(TextView)row.findViewById(R.id.webViewOnPlandWorkItem);
		String spanned;
		try{
			// indexOf returns -1 when there is no "$$", which makes substring throw; the catch
			// then shows the whole string. Example: "<b>A</b>$$x" shows "<b>A</b>".
			spanned=item.substring(0,item.indexOf("$$"));
		}catch(Exception e){
			System.out.println("Exception"+e);
			spanned=item;
		}		
		text.setText(Html.fromHtml(spanned,imgGetter,null));
		
		return row;
		
	}
	
	/**
	 * Html.fromHtml calls this once for each img tag source. Everything from the first dot on is
	 * dropped, so "icon_ff.png" becomes "drawable/icon_ff", which is then looked up by name.
	 */
	Html.ImageGetter imgGetter = new Html.ImageGetter()
	{
		@Override
		public Drawable getDrawable(String source)
		{
			
			String uri="drawable/"+source.split("\\.")[0];
			
		    int imageResource = context.getResources().getIdentifier(uri, null,context.getPackageName());
		    
		    Drawable drawable = context.getResources().getDrawable(imageResource);
	    		    
		    // A drawable needs bounds before it can be drawn inside text. icon_ff gets a wide
		    // 234x16 box and every other image gets a 22x22 box.
		    if(uri.equals("drawable/icon_ff"))
		    	drawable.setBounds(0,0,234,16);
		    else
		    	drawable.setBounds(0,0,22,22);
		     
		    return drawable;
		}
	};
}
