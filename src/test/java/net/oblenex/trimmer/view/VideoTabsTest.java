/*
 * Exercises VideoNdAudioActivity's tabbed lists of trimmed and sent videos under Robolectric:
 * unreadable files skipped, row text and thumbnail reuse, search filtering with deletion, play and
 * delete actions, and survival across a configuration change, a recreation and a restore from
 * saved state. It also covers the Videos button's loading dialog and the move of a shared video
 * into the sent folder. Each test starts on fresh storage with two trimmed videos, one sent video
 * and sixteen unreadable files in each folder. The activity is built lazily by the first tab()
 * call and kept in two fields that tests reassign when they rebuild it.
 */
package net.oblenex.trimmer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrarex.nonactivityclass.VideoFileInformation;
import com.talrarex.picvidshare.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoTabsTest {

	/**
	 * Null until tab() first builds the activity; tests that recreate the screen reassign both
	 * fields so later tab() calls reach the new instance.
	 */
	private ActivityController<VideoNdAudioActivity> controller;
	private VideoNdAudioActivity activity;

	@Before
	public void setUp() throws Exception {
		Host.mount();
		Host.video("WhatsAppShare/.TrimmedVideo/beach.mp4");
		Host.video("WhatsAppShare/.TrimmedVideo/party.mp4");
		Host.video("WhatsAppShare/.SentVideos/sent.mp4");
		// Files that can't be read stand among the videos, in whatever order the folder lists them;
		// the lists leave them out.
		for (int i = 0; i < 16; i++) {
			// Sixteen zero bytes are not a readable video, so the lists must drop these files
			// rather than show them.
			Host.bytes("WhatsAppShare/.TrimmedVideo/unreadable-" + i + ".mp4", new byte[16]);
			Host.bytes("WhatsAppShare/.SentVideos/unreadable-" + i + ".mp4", new byte[16]);
		}
	}

	/**
	 * Builds and sets up the activity on first use, then selects the tab and runs pending tasks so
	 * the list's loading work is done before the ListView is read.
	 */
	private ListView tab(int index) {
		if (activity == null) {
			controller = Robolectric.buildActivity(VideoNdAudioActivity.class).setup();
			activity = controller.get();
			// Runs the work queued while the activity started, before any tab is chosen.
			Host.runTasks();
		}
		activity.getSupportActionBar().setSelectedNavigationItem(index);
		Host.runTasks();
		return (ListView) activity.findViewById(android.R.id.list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void videosButtonOpensTheTabsWhichDismissTheLoadingDialog() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_videos).performClick();
		// mDialog is static on MainActivity, so the tabs activity, built separately below, can
		// dismiss it.
		assertTrue(MainActivity.mDialog.isShowing());
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(VideoNdAudioActivity.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildActivity(VideoNdAudioActivity.class, intent).setup();
		assertFalse(MainActivity.mDialog.isShowing());
	}

	@Test
	public void tabsListTheVideosAndTheSearchFiltersThem() {
		ListView trimmed = tab(0);
		// Two readable videos out of 18 files; the 16 unreadable ones are left out.
		assertEquals(2, trimmed.getAdapter().getCount());
		View row = trimmed.getAdapter().getView(0, null, trimmed);
		String first = text(row, R.id.textView_title);
		// Order follows the folder's listing, so either name may come first.
		assertTrue(first.equals("beach") || first.equals("party"));
		assertEquals("mp4 | 1KB", text(row, R.id.textView_size));
		assertEquals("00:03", text(row, R.id.textView_duration));
		// A reused row shows the placeholder for a video without a thumbnail, not the last one's.
		Bitmap thumbnail = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		((VideoFileInformation) trimmed.getAdapter().getItem(0)).setBitmap(thumbnail);
		// Row 1 is given row 0's view as convertView, which still holds the thumbnail just set.
		View reused = trimmed.getAdapter().getView(1, trimmed.getAdapter().getView(0, null, trimmed), trimmed);
		assertNotSame(thumbnail, ((BitmapDrawable) ((ImageView) reused.findViewById(R.id.imageView_trimmed)).getDrawable()).getBitmap());

		RoboMenu menu = new RoboMenu(activity);
		// The options menu is filled directly to reach the search field in the action bar.
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		EditText search = (EditText) menu.findItem(R.id.menu_search).getActionView();
		// Matching ignores case: "PAR" finds "party".
		search.setText("PAR");
		assertEquals(1, trimmed.getAdapter().getCount());
		assertEquals("party", text(trimmed.getAdapter().getView(0, null, trimmed), R.id.textView_title));
		// A row deleted while the search is on stays gone when the search is cleared.
		trimmed.performItemClick(null, 0, 0);
		// Item 2 asks to delete; the positive button confirms it, and queued tasks then run.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.runTasks();
		search.setText("");
		assertEquals(1, trimmed.getAdapter().getCount());
		assertEquals("beach", text(trimmed.getAdapter().getView(0, null, trimmed), R.id.textView_title));

		ListView sent = tab(1);
		assertEquals(1, sent.getAdapter().getCount());
		assertEquals("sent", text(sent.getAdapter().getView(0, null, sent), R.id.textView_title));

		// Turning the device keeps the screen and its tabs as they are.
		tab(2);
		Configuration turned = new Configuration(activity.getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// configurationChange keeps the same instance only when the activity handles the change
		// itself; otherwise Robolectric recreates it.
		controller.configurationChange(turned);
		assertSame(activity, controller.get());
	}

	@Test
	public void tabsComeBackWhenTheSystemRecreatesThem() {
		// Visits tabs 3 down to 0, so all four have been shown and tab 0 ends selected.
		for (int i = 3; i >= 0; i--) {
			tab(i);
		}
		// Re-created for a change the screen doesn't handle itself: its dialogs belong to the new one.
		controller.recreate();
		activity = controller.get();
		tab(0).performItemClick(null, 0, 0);
		// The dialog's context wraps the new activity, not the destroyed one.
		assertSame(activity, ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
		// Re-created from saved state, as after the process was killed.
		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		// State saved from the running screen is handed to a fresh controller, as the system does
		// on restore.
		controller = Robolectric.buildActivity(VideoNdAudioActivity.class).setup(state);
		activity = controller.get();
		assertEquals(2, tab(0).getAdapter().getCount());
		// A single child under content shows the restore did not stack a second copy of the
		// screen's view.
		assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
	}

	@Test
	public void rowsPlayAndDelete() {
		ListView sent = tab(1);
		sent.performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent play = shadowOf(activity).getNextStartedActivity();
		// Item 0 starts VideoPreview with the file's path in VideoURL; building it checks it
		// starts with that extra.
		assertEquals(VideoPreview.class.getName(), play.getComponent().getClassName());
		File file = Host.file("WhatsAppShare/.SentVideos/sent.mp4");
		assertEquals(file.getPath(), play.getStringExtra("VideoURL"));
		Robolectric.buildActivity(VideoPreview.class, play).setup();

		sent.performItemClick(null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.runTasks();
		// The row leaves the list at once; the file itself goes only when FileDeleteService
		// handles the started intent, called here by hand since Robolectric records started
		// services without running them.
		assertEquals(0, sent.getAdapter().getCount());
		Intent delete = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(FileDeleteService.class).create().get().onHandleIntent(delete);
		assertFalse(file.exists());
	}

	@Test
	public void aVideoSharedOnWhatsAppMovesToSentOnResume() throws Exception {
		File shared = Host.video("WhatsAppShare/Video_1.mp4");
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("isToMoveFile", true).putString("FilePath", shared.getAbsolutePath()).commit();
		// With isToMoveFile set, starting MainActivity queues FileMoveService for FilePath; its
		// handler is run directly and leaves the file in .SentVideos.
		Robolectric.buildActivity(MainActivity.class).setup();
		Intent move = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(FileMoveService.class).create().get().onHandleIntent(move);
		assertFalse(shared.exists());
		assertTrue(Host.file("WhatsAppShare/.SentVideos/Video_1.mp4").exists());
	}
}
