package com.mivotec.linshi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric (see README): the stand-in server, the launcher activity, each screen it
 * reaches, then the taps named in -Dtaps=id,id… (up:id pulls that view up, text:id=value types, row:id=n taps a
 * row of a list, open:Screen=key=value opens that screen with an extra, back is the back key); prints a dialog left open and
 * saves a screenshot of the last screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		// The native runtime sets its JNI constants up once, with the JNIEnv of whichever thread asks first; two image
		// loader threads asking together (BitmapFactory.decodeFile -> nativeIsSeekable) abort or hang the JVM. A first
		// decodeFile (of an empty file) on the main thread sets them up before the loaders start.
		BitmapFactory.decodeFile(File.createTempFile("blank", ".png").getPath());
		AppDriver app = new AppDriver();
		app.launch();
		// An unset property yields one empty entry, which the last branch skips.
		for (String tap : System.getProperty("taps", "").split(",")) {
			// Takes everything after the first ':' and splits it at the first '=' only; a plain
			// tap has no ':', so indexOf gives -1 and the whole string is kept.
			String[] idAndValue = tap.substring(tap.indexOf(':') + 1).split("=", 2);
			if (tap.startsWith("up:")) {
				System.out.println("pull up: " + tap.substring(3));
				app.pullUp(tap.substring(3));
			} else if (tap.startsWith("text:")) {
				System.out.println("type: " + tap.substring(5));
				app.type(idAndValue[0], idAndValue[1]);
			} else if (tap.startsWith("row:")) {
				System.out.println("row: " + tap.substring(4));
				app.row(idAndValue[0], Integer.parseInt(idAndValue[1]));
			} else if (tap.startsWith("open:")) {
				System.out.println("open: " + tap.substring(5));
				// The value part is split once more into the extra's key and value; with no value,
				// an empty array is passed.
				app.open(idAndValue[0], idAndValue.length > 1 ? idAndValue[1].split("=", 2) : new String[0]);
			} else if (tap.equals("back")) {
				System.out.println("back");
				app.back();
			} else if (!tap.isEmpty()) {
				System.out.println("tap: " + tap);
				app.tap(tap);
			}
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a dialog still showing is printed; one already dismissed is ignored.
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
		}
		View v = app.current.getWindow().getDecorView();
		// Uses the decor view's laid-out size, which the w360dp-h720dp qualifiers fix.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		// The target directory must already exist, or FileOutputStream throws.
		try (FileOutputStream o = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, o);
		}
		System.out.println("screenshot: target/start.png (" + app.current.getClass().getName() + ")");
	}

	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + " ";
		}
		StringBuilder texts = new StringBuilder();
		// A view that is neither a TextView nor a ViewGroup adds nothing.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts.toString();
	}
}
