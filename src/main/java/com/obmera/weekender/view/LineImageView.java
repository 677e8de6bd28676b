/*
 * Shows a line icon bitmap at its own size. The constructor loads the bitmap from a drawable
 * resource named after the line id, onMeasure sizes the view to that bitmap, and onDraw paints it
 * at the origin.
 */
package com.obmera.weekender.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public class LineImageView extends View{
	private Paint paint;

	private Context context;
	private String lineId;
	private Bitmap backGrnBitmap;
	private int parentHeight=0;
	private int parentWidth;
	
	public LineImageView(Context context, String lineId) {
		super(context);
		this.lineId = lineId;
		this.context = context;
		
		paint=new Paint();
		paint.setColor(Color.WHITE);

		String imageDrawableName="drawable/icon_"+lineId;
		
		// The resource is looked up by name at runtime, so the drawable for this id must be a
		// bitmap drawable or the cast below fails.
		int imageResIndex = getResources().getIdentifier(imageDrawableName,null, context.getPackageName());
		Drawable drawableBackGrnd = getResources().getDrawable(imageResIndex);
		backGrnBitmap=((BitmapDrawable)drawableBackGrnd).getBitmap();
		parentHeight = backGrnBitmap.getHeight();
		parentWidth = backGrnBitmap.getWidth();
	}
	
	/**
	 * The parent's measure specs are ignored, so the view is always exactly the bitmap's size.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(parentWidth, parentHeight);
	}
	protected void onDraw(Canvas canvas)
	{
		canvas.drawBitmap(backGrnBitmap, 0, 0, paint);
		super.onDraw(canvas);
	}

	public String getLineId() {
		return lineId;
	}
}
