package com.tormeto.gosport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tormeto.gosport.activity.GuideActivity;
import com.tormeto.gosport.activity.R;
import com.tormeto.gosport.activity.StartActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (`mvn -Prun test`): the API stand-in, then the app from its launcher screen in its host,
 * as a user goes on: each screen reached is printed (its visible texts) and drawn to
 * target/screens/<Activity>.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		if (System.getProperty("gosport.location") == null) {
			// A location given on the command line with -D takes precedence over this default.
			System.setProperty("gosport.location", "30.6586,104.0648,成都市,武侯区");
		}
		// The API server runs before the first screen so the app's requests get answers.
		TestSupport.store();
		Activity screen = TestSupport.start(StartActivity.class);
		// At most three screens are followed. The loop ends early when a screen starts no other.
		for (int i = 0; i < 3 && screen != null; i++) {
			// Three seconds let timers on the first screen fire and its threads finish.
			idle(3000);
			show(screen);
			if (screen instanceof GuideActivity) {
				// 翻到最后一页，点立即体验
				ViewPager pager = (ViewPager) screen.findViewById(R.id.guide_pager);
				// The start button is on the last page, so the pager is turned there first.
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				screen.findViewById(R.id.guide_start_btn).performClick();
			}
			Intent next = TestSupport.started(screen);
			// The next screen is built from the class named in the intent and gets that intent.
			screen = next == null ? null
					: (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
							.asSubclass(Activity.class), next).setup().get();
		}
	}

	/** Runs the app for the given time, on its threads and its main looper. */
	private static void idle(long millis) throws InterruptedException {
		// The looper moves in 100 ms steps with 30 ms real sleeps between them, so 3000 ms takes
		// 30 steps. The sleeps give the app's own threads time to run.
		for (long t = 0; t < millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(30);
		}
	}

	private static void show(Activity screen) throws Exception {
		String name = screen.getClass().getSimpleName();
		View root = screen.getWindow().getDecorView();
		System.out.println("== " + name + ": " + TestSupport.texts(root));
		// The decor view must already be laid out. createBitmap rejects a width or height of 0.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("   drawn to target/screens/" + name + ".png");
	}
}
