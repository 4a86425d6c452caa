package com.privaria.project;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, the Android host here, and writes a PNG of the started
 * activity's window to target/. Not part of the test suite; run it as the README says:
 * -Dactivity=MainActivity (default), SkinActivity or a class name; -Durl=an address for the intent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	public void launch() throws Exception {
		String name = System.getProperty("activity", "MainActivity");
		String className = name.contains(".") ? name
				: name.equals("SkinActivity") ? "com.privaria.project.ime.skin.SkinActivity"
				: "com.privaria.project.browser.ui.activities." + name;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(className));
		String url = System.getProperty("url");
		if (url != null && url.length() > 0) {
			intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(url));
		}
		Activity activity = Robolectric.buildActivity(
				Class.forName(className).asSubclass(Activity.class), intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target", "screenshot-" + className.substring(className.lastIndexOf('.') + 1) + ".png");
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		}
		System.out.println("Started " + className + "; screenshot: " + out.getAbsolutePath());
	}
}
