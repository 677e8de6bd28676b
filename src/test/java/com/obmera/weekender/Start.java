/*
 * Boots the launcher activity under Robolectric, waits for the activity it starts, builds that
 * activity from the same intent and saves a picture of its window as a PNG. The main method runs
 * the single test method through JUnit, so the Robolectric runner and native graphics mode apply.
 */
package com.obmera.weekender;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.obmera.weekender.activities.SplashScreen;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric as Android would: SplashScreen, then the activity it opens, whose
 * screenshot goes to target/start.png. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	public static void main(String[] args) {
		JUnitCore.main(Start.class.getName());
	}

	@Test
	public void start() throws Exception {
		// setup() takes the activity through create, start and resume, as the system does on
		// launch.
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Intent next = null;
		// Polls every 100 ms with no upper bound, so the run lasts as long as SplashScreen takes
		// to start its next activity.
		while (next == null) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		// Passing the intent on hands its extras to the new activity.
		Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		// Runs work posted to the main thread, such as layout, so the window has its size before
		// it is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View view = shown.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory.
		File png = new File("target/start.png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Showing: " + shown.getClass().getName());
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}
}
