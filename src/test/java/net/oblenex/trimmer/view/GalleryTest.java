/*
 * Tests the photo gallery path from the main screen: albums built from media-store rows, an
 * album's photo grid, the pager opened at the tapped photo, and the hand-off to the effects screen
 * with that photo's path. Photos are real JPEGs written by Host into mounted storage and
 * registered with a media-store provider so queries find them. It also covers the saved-images tab
 * after the gallery is restored from saved state, and the picture-frame chooser that caps its
 * selection at four.
 */
package net.oblenex.trimmer.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrarex.newyrgreets.PhotoGriding;
import com.talrarex.picvidshare.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

	@Before
	public void setUp() {
		Host.mount();
		// Done here because several tests build their screens directly instead of starting at the
		// main screen.
		MainActivity.initImageLoader(RuntimeEnvironment.getApplication());
	}

	/**
	 * Writes a JPEG under DCIM/bucket and inserts a row with its path and bucket name so album
	 * queries see it; returns the absolute path for later comparison.
	 */
	private static String photo(String bucket, String name) throws Exception {
		File file = Host.jpeg("DCIM/" + bucket + "/" + name, 32, 24);
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		return file.getAbsolutePath();
	}

	@Test
	public void albumsOpenTheirPhotosAndThePagerAppliesEffects() throws Exception {
		// The provider must be registered under the media authority before photo inserts rows, or
		// the inserts have nowhere to go.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		photo("Camera", "a.jpg");
		String second = photo("Camera", "b.jpg");
		photo("Trips", "c.jpg");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_gallery).performClick();
		PictureForKikActivity gallery = Robolectric.buildActivity(PictureForKikActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		Host.runTasks();
		ListView albums = (ListView) gallery.findViewById(android.R.id.list);
		// Three photos in two buckets give two album rows.
		assertEquals(2, albums.getAdapter().getCount());
		// The second row is Trips, so Camera is the first row and the tap at position 0 opens it.
		assertEquals("Trips", ((TextView) albums.getAdapter().getView(1, null, albums).findViewById(R.id.textView_title)).getText().toString());

		albums.performItemClick(null, 0, 0);
		PhotoGridView grid = Robolectric.buildActivity(PhotoGridView.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
		GridView photos = (GridView) grid.findViewById(R.id.album_grid_view);
		assertEquals(2, photos.getAdapter().getCount());

		// Tapping position 1 picks b.jpg; the position is passed on as the string "1".
		photos.performItemClick(null, 1, 0);
		Intent page = shadowOf(grid).getNextStartedActivity();
		assertEquals("1", page.getStringExtra("Selected_Position"));
		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, page).setup().get();
		Host.runTasks();
		// The pager opens on the tapped photo instead of the first.
		assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());
		shadowOf(pager).clickMenuItem(R.id.item_effect_apply);
		Intent effects = shadowOf(pager).getNextStartedActivity();
		assertEquals(ImageEffectShare.class.getName(), effects.getComponent().getClassName());
		// The effects screen receives the path of b.jpg, the photo at pager index 1.
		assertEquals(second, effects.getStringExtra("ImgePath"));
	}

	@Test
	@Config(qualifiers = "large-mdpi")
	public void savedTabOpensTheSavedImage() throws Exception {
		// The file exists before the gallery opens so the saved tab lists it.
		File saved = Host.jpeg("WhatsAppShare/SaveImages/1.jpg", 32, 24);
		ActivityController<PictureForKikActivity> controller = Robolectric.buildActivity(PictureForKikActivity.class).setup();
		controller.get().getSupportActionBar().setSelectedNavigationItem(1);
		// The tab comes back when the system re-creates the screen from its saved state.
		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		PictureForKikActivity gallery = Robolectric.buildActivity(PictureForKikActivity.class).setup(state).get();
		// The tab is selected again on the restored instance before its tasks run.
		gallery.getSupportActionBar().setSelectedNavigationItem(1);
		Host.runTasks();
		assertEquals(90, gallery.findViewById(R.id.frameView).getLayoutParams().height);
		GridView grid = (GridView) gallery.findViewById(R.id.gridview);
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		Intent effects = shadowOf(gallery).getNextStartedActivity();
		assertEquals(saved.getPath(), effects.getStringExtra("ImgePath"));
	}

	@Test
	public void picFrameCountsUpToFourPhotos() throws Exception {
		// Five photos, one more than the selection cap of four.
		ArrayList<String> paths = new ArrayList<String>();
		for (int i = 0; i < 5; i++) {
			paths.add(Host.jpeg("DCIM/Frame/" + i + ".jpg", 32, 24).getAbsolutePath());
		}
		PhotoGriding frame = Robolectric.buildActivity(PhotoGriding.class,
				new Intent().putExtra("PhotoListArray", paths)).setup().get();
		TextView count = (TextView) frame.findViewById(R.id.img_count_txt);
		// Next with nothing selected is refused with a prompt.
		frame.onClickNext(null);
		assertEquals("Select First Image", ShadowToast.getTextOfLatestToast());
		GridView grid = (GridView) frame.findViewById(R.id.album_grid_view);
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 3, 3);
		frame.onClickNext(null);
		// Positions 0 and 3 give a count of two, shown as 2/4.
		assertEquals("Array Count 2", ShadowToast.getTextOfLatestToast());
		assertEquals("2/4", count.getText().toString());
		for (int i = 0; i < 3; i++) {
			grid.performItemClick(null, i, i);
		}
		// Three more taps, the first on the already chosen position 0, end at 4/4.
		assertEquals("4/4", count.getText().toString());
		// Delete clears the whole selection back to 0/4.
		frame.onClickDelete(null);
		assertEquals("0/4", count.getText().toString());
	}
}
