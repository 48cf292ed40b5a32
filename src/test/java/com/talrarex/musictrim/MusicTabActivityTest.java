/*
 * Runs MusicTabActivity under Robolectric against a MediaStoreProvider registered for the "media"
 * authority. It reaches the activity the way the app does: clicking MainActivity's btn_gift must
 * start it, and that started intent builds it. One test inserts three songs and checks that both
 * tabs list them by title and artist through the right adapter. The other checks that an empty
 * store gives an empty list.
 */
package com.talrarex.musictrim;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrarex.picvidshare.R;

import net.oblenex.trimmer.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class MusicTabActivityTest {

	@Before
	public void setUp() {
		// Registered before each test so the media-store inserts and the activity's query both
		// reach this provider.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
	}

	private static MusicTabActivity open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_gift).performClick();
		// Uses the intent MainActivity actually started, so the test also checks that btn_gift
		// leads here.
		return Robolectric.buildActivity(MusicTabActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/**
	 * Renders each row with no recycled view and joins them as "title/artist" separated by spaces;
	 * trim drops the last space, giving for example "Rain/Ana Sun/Ben". Both adapters' rows must
	 * contain textView_title and textView_artist.
	 */
	private static String rows(ListView list) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			text.append(((TextView) row.findViewById(R.id.textView_title)).getText()).append('/')
					.append(((TextView) row.findViewById(R.id.textView_artist)).getText()).append(' ');
		}
		return text.toString().trim();
	}

	@Test
	public void bothTabsListTheSongs() {
		String[][] songs = { { "Rain", "Ana" }, { "Sun", "Ben" }, { "Wind", "Cy" } };
		for (String[] song : songs) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Audio.Media.TITLE, song[0]);
			values.put(MediaStore.Audio.Media.ARTIST, song[1]);
			values.put(MediaStore.Audio.Media.DATA, "/sdcard/Music/" + song[0] + ".mp3");
			// Duration and size only fill the columns that getSongs reads; the rows do not check
			// them.
			values.put(MediaStore.Audio.Media.DURATION, 1000);
			values.put(MediaStore.Audio.Media.SIZE, 2048);
			RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
		}
		MusicTabActivity music = open();
		ListView list = (ListView) music.findViewById(R.id.listView1);
		assertEquals(MusicCustomAdapter.class, list.getAdapter().getClass());
		// The query uses no sort order, so this expects the provider to return rows in insertion
		// order.
		assertEquals("Rain/Ana Sun/Ben Wind/Cy", rows(list));
		// Selecting position 1 fires onTabSelected, which swaps the adapter on the same ListView.
		music.getSupportActionBar().setSelectedNavigationItem(1);
		assertEquals(TrimMusicCustomAdapter.class, list.getAdapter().getClass());
		assertEquals("Rain/Ana Sun/Ben Wind/Cy", rows(list));
	}

	@Test
	public void noSongsLeaveTheListEmpty() {
		// Nothing was inserted, so the cursor is empty and the Music adapter holds no rows.
		assertEquals(0, ((ListView) open().findViewById(R.id.listView1)).getAdapter().getCount());
	}
}
