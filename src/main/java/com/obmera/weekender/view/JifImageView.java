/*
 * Plays an animated image resource as a looping animation. The constructor decodes the named raw
 * resource into a Movie and closes the stream; each onDraw picks a frame from elapsed uptime and
 * invalidates, so drawing repeats while the view is shown.
 */
package com.obmera.weekender.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class JifImageView extends View {
	/**
	 * Zero means no frame has been drawn yet; the first onDraw stores its start time here.
	 */
	long	moviestart;
	Movie	movie;
	InputStream is=null;
	Drawable image;
	BitmapDrawable bd;
	int paddingLeft,paddingRight;
	
	public JifImageView(Context context, String resourceImage,int moveToLeft, int moveToRight)
	{
		super(context);
		paddingLeft=moveToLeft;
		paddingRight=moveToRight;
		
		String imageDrawableName="drawable/jif_"+resourceImage;
		int imageResIndex=context.getResources().getIdentifier(imageDrawableName,null, context.getPackageName()); 
		is=context.getResources().openRawResource(imageResIndex);
		movie=Movie.decodeStream(is);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {

		canvas.drawColor(Color.TRANSPARENT);
		super.onDraw(canvas);
		long now=SystemClock.uptimeMillis();
		if (moviestart == 0)
		{ // first time
			moviestart = now;
		}
		// Elapsed time wraps around the movie length, e.g. a 1000 ms movie with 2500 ms elapsed
		// shows the frame at 500 ms.
		final int relTime = (int) ((now - moviestart) % movie.duration());
		movie.setTime(relTime);
		// Offsets shift the draw origin back from the view centre: the first from x, the second
		// from y.
		movie.draw(canvas, (this.getWidth()/2)-paddingLeft, (this.getHeight()/2)-paddingRight);
		// Requesting another draw keeps the animation advancing.
		this.invalidate();

	}

}
