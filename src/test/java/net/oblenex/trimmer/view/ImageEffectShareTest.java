/*
 * Tests the effects screen, which loads a photo by file path or content URI, shows it upright by
 * its EXIF orientation, applies filters as queued background tasks and saves the result before
 * offering share options. Each test starts from a fresh 64 by 48 JPEG written by Host; open passes
 * its path as the ImgePath extra, apply taps a filter button and drains the task queue, and shown
 * reads the bitmap back from the image view. change gives a mean per-channel difference, used for
 * filters whose output is only checked for a noticeable change.
 */
package net.oblenex.trimmer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.talrarex.picvidshare.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEffectShareTest {

	/**
	 * Rewritten for each test in setUp, so deletions and EXIF edits do not carry over.
	 */
	private File photo;

	@Before
	public void setUp() throws Exception {
		Host.mount();
		photo = Host.jpeg("WhatsAppShare/CameraCapture/photo.jpg", 64, 48);
	}

	private ImageEffectShare open(File file) {
		Intent intent = new Intent().putExtra("ImgePath", file.getAbsolutePath());
		return Robolectric.buildActivity(ImageEffectShare.class, intent).setup().get();
	}

	/**
	 * Reads the bitmap currently in the effect image view; the cast requires a BitmapDrawable to
	 * have been set.
	 */
	private static Bitmap shown(Activity activity) {
		ImageView view = (ImageView) activity.findViewById(R.id.imageView_effect);
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	/**
	 * The filter runs as a queued task, so the shown bitmap is read only after Host.runTasks
	 * drains it.
	 */
	private static Bitmap apply(Activity activity, int button) {
		activity.findViewById(button).performClick();
		Host.runTasks();
		return shown(activity);
	}

	/** The mean change of one colour channel between two pictures of one size. */
	private static double change(Bitmap a, Bitmap b) {
		// Sums absolute differences of the blue, green and red bytes (shifts 0, 8 and 16, alpha
		// left out), then divides by three times the pixel count; for a 2 by 1 image differing by
		// 30 in red at one pixel the result is 30 / 6 = 5. b is read at a's coordinates, so both
		// must be the same size.
		long sum = 0;
		for (int x = 0; x < a.getWidth(); x++) {
			for (int y = 0; y < a.getHeight(); y++) {
				for (int shift = 0; shift < 24; shift += 8) {
					sum += Math.abs((a.getPixel(x, y) >> shift & 0xff) - (b.getPixel(x, y) >> shift & 0xff));
				}
			}
		}
		return sum / (3.0 * a.getWidth() * a.getHeight());
	}

	@Test
	public void uprightPhotoChangesWithEachKindOfFilter() throws Exception {
		ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
		// Orientation 6 is a quarter turn, so the upright picture is 48 wide and 64 high.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
		exif.saveAttributes();
		ImageEffectShare activity = open(photo);
		Bitmap original = shown(activity);
		assertEquals(48, original.getWidth());
		assertEquals(64, original.getHeight());

		Bitmap gray = apply(activity, R.id.btnGrayscaleFilter);
		int pixel = gray.getPixel(10, 10);
		// Equal red and blue bytes at a pixel is the grayscale mark.
		assertEquals((pixel >> 16) & 0xff, pixel & 0xff);
		assertFalse(gray.sameAs(original));

		Bitmap inverted = apply(activity, R.id.btnINVERT_STYLE);
		// The inverse is checked against the original, not the gray result, so each filter starts
		// from the unfiltered picture.
		assertEquals(0xffffff - (original.getPixel(20, 30) & 0xffffff), inverted.getPixel(20, 30) & 0xffffff);

		Bitmap smart = apply(activity, R.id.btnSmartBlurFilter);
		assertFalse(smart.sameAs(inverted));

		for (int button : new int[] { R.id.btnMotionBlurFilter, R.id.btnTwirlFilter }) {
			// Blur and twirl outputs are only required to move each channel by more than 1 on
			// average.
			assertTrue(change(original, apply(activity, button)) > 1);
		}

		// The no-filter button restores a bitmap equal to the original.
		assertTrue(apply(activity, R.id.btnnoFilter).sameAs(original));
	}

	@Test
	public void savesTheFilteredPhotoAndOffersItsSharing() {
		ImageEffectShare activity = open(photo);
		// A filter is applied first; without one the apply menu only prompts, as
		// shareMenuDeletesThePhotoAndCloses shows.
		apply(activity, R.id.btnSolarizeFilter);
		shadowOf(activity).clickMenuItem(R.id.item_effect_apply);
		Host.runTasks();
		File[] saved = Host.file("WhatsAppShare/SaveImages/x").getParentFile().listFiles();
		assertEquals(1, saved.length);
		// Exactly one decodable .jpg is written for the single save.
		assertTrue(saved[0].getName().endsWith(".jpg"));
		assertNotNull(android.graphics.BitmapFactory.decodeFile(saved[0].getPath()));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Share", shadowOf(dialog).getItems()[0]);
		shadowOf(dialog).clickOnItem(1);
		// The second option reports the saved path in a toast.
		assertEquals(saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
		// From here a start with no matching activity fails as on a device, so the fifth option
		// reaches its not-installed toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(dialog).clickOnItem(4);
		assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPhotoThatCantBeWrittenIsNotOffered() throws Exception {
		// A file stands where the folder should be.
		Host.bytes("WhatsAppShare/SaveImages", new byte[1]);
		ImageEffectShare activity = open(photo);
		apply(activity, R.id.btnSolarizeFilter);
		shadowOf(activity).clickMenuItem(R.id.item_effect_apply);
		Host.runTasks();
		assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
		// The latest alert dialog is still the progress dialog, so no share options appeared after
		// the failure.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
	}

	@Test
	public void aPhotoGivenByItsContentAddressTakesEffects() {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, photo.getAbsolutePath());
		Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		// The photo arrives only as a media-store URI in a view intent, so the screen must look up
		// its file path itself.
		ImageEffectShare activity = Robolectric.buildActivity(ImageEffectShare.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
		apply(activity, R.id.btnGrayscaleFilter);
		shadowOf(activity).clickMenuItem(R.id.item_effect_apply);
		Host.runTasks();
		File[] saved = Host.file("WhatsAppShare/SaveImages/x").getParentFile().listFiles();
		// The saved image is 32 pixels wide, half the 64-pixel source.
		assertEquals(32, android.graphics.BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
	}

	@Test
	public void shareMenuDeletesThePhotoAndCloses() {
		ImageEffectShare activity = open(photo);
		shadowOf(activity).clickMenuItem(R.id.item_effect_apply);
		// Without a filter applied, the apply menu answers with this prompt.
		assertEquals("Apply Filter for share", ShadowToast.getTextOfLatestToast());
		shadowOf(activity).clickMenuItem(R.id.item_share);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete", shadowOf(dialog).getItems()[3]);
		shadowOf(dialog).clickOnItem(3);
		// The fourth share option deletes the source file itself and finishes the screen.
		assertFalse(photo.exists());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void capturedPhotosOpenTheEffectsUpright() throws Exception {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Two photos in one run, the second taken turned: each is shown upright by its own EXIF.
		for (String orientation : new String[] { "1", "6" }) {
			main.findViewById(R.id.btn_capture_image).performClick();
			Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
			assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
			// The platform hands the camera the file as a media-store URI.
			Cursor cursor = main.getContentResolver().query((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT),
					new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			// The single row holds the file path the camera would write to.
			cursor.moveToFirst();
			String path = cursor.getString(0);
			assertTrue(path.contains("/WhatsAppShare/CameraCapture/"));
			// Host.file resolves against external storage, so the path is cut down to its part
			// from the app folder onward.
			Host.jpeg(path.substring(path.indexOf("WhatsAppShare")), 64, 48);
			ExifInterface exif = new ExifInterface(path);
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
			exif.saveAttributes();
			// The result carries an empty intent, so the screen must rely on the path it chose
			// before starting the camera.
			shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent());
			Intent effects = shadowOf(main).getNextStartedActivity();
			assertEquals(ImageEffectShare.class.getName(), effects.getComponent().getClassName());
			assertEquals(path, effects.getStringExtra("ImgePath"));
			Bitmap shown = shown(Robolectric.buildActivity(ImageEffectShare.class, effects).setup().get());
			// Orientation 6 turns the 64 by 48 picture to 64 high; orientation 1 leaves it 48
			// high.
			assertEquals(orientation.equals("6") ? 64 : 48, shown.getHeight());
		}
	}
}
