/*
 * An image view that keeps its last non-null bitmap, so that clearing the image and showing it
 * again is possible.
 */
package com.obmera.weekender.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class PlanedworkimageView extends ImageView {
	Bitmap bitmap=null;
	boolean isNullimage=false;
	public PlanedworkimageView(Context context) {
		super(context);
	}
	public void setImage(Bitmap bmp){
		if(bmp!=null){
			this.bitmap=bmp;
			this.isNullimage=false;
		}
		else{
			this.isNullimage=true;
		}
		this.setImageBitmap(bmp);
	}
	
	public Bitmap getimage(){
		if(this.isNullimage){
			return null;
		}
		else{
			return this.bitmap;
		}
	}
	
	/**
	 * Each call flips between showing nothing and showing the stored bitmap.
	 */
	public void blink(){
		if(isNullimage==false){
			this.setImage(null);		
		}
		else{
			this.setImage(this.bitmap);
		}
	}

}
