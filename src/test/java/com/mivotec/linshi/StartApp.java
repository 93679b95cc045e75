package com.mivotec.linshi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric (see README): the launcher activity, each screen it reaches, then the taps
 * named in -Dtaps=id,id… ; saves a screenshot of the last screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// native graphics starts on the main thread, before the app's image loaders decode in the background
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		AppDriver app = new AppDriver();
		app.launch();
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (!tap.isEmpty()) {
				System.out.println("tap: " + tap);
				app.tap(tap);
			}
		}
		View v = app.current.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream o = new FileOutputStream("target/start.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		System.out.println("screenshot: target/start.png (" + app.current.getClass().getName() + ")");
	}
}
