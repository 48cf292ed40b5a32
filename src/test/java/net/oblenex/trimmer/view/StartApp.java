/*
 * Boots MainActivity under Robolectric with native graphics and the in-memory media provider,
 * prints the text of every shown TextView in its view tree, then draws the whole window into a
 * bitmap and writes it as a PNG.
 */
package net.oblenex.trimmer.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import mediastore.MediaStoreProvider;

/**
 * The start: launches MainActivity as the host does, prints what the screen shows and saves a
 * screenshot to target/screenshot.png. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Registered before the activity is built, so any media-store query made while it starts
		// reaches the in-memory provider.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("Title: " + activity.getSupportActionBar().getTitle());
		View root = activity.getWindow().getDecorView();
		print(root);
		// The bitmap takes the decor view's laid-out size, so setup() must have run layout first;
		// a zero width or height would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/screenshot.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/screenshot.png");
	}

	/**
	 * Depth-first walk: a shown TextView, including subclasses such as buttons and edit fields,
	 * prints its class name and text; a hidden one prints nothing, and groups are walked child by
	 * child.
	 */
	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
