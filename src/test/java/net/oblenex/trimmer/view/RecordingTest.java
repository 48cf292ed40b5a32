/*
 * Tests audio recording: preferences and their defaults, the recorder screen with its service and
 * notification, the counter that names a new recording, sending the newest recording after a
 * successful result, and the recordings tab that lists, plays, pauses, renames and reports missing
 * storage. Recordings are 2 KB files in the audio folder whose durations are registered with
 * Robolectric's media shadows, so the list and player read them without decoding audio.
 * recordingsTab builds the tab fresh and drains queued work before the list is read; playback goes
 * through a static player on AudioRecordingList that the tests inspect between steps.
 */
package net.oblenex.trimmer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Environment;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.talrarex.picvidshare.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

	private Application app;

	@Before
	public void setUp() {
		Host.mount();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Writes 2048 zero bytes and sets the modified time that orders the list newest first; the
	 * retriever duration feeds the list row, while the player is told each file lasts 125000 ms
	 * with no preparation delay.
	 */
	private File recording(String name, long modified, String durationMs) throws Exception {
		File file = Host.bytes("WhatsAppShare/AudioRecording/" + name, new byte[2048]);
		file.setLastModified(modified);
		ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(125000, 0));
		return file;
	}

	/**
	 * Builds the recordings activity, switches to the third tab and drains its queued loading
	 * before handing back the list.
	 */
	private ListView recordingsTab() {
		VideoNdAudioActivity activity = Robolectric.buildActivity(VideoNdAudioActivity.class).setup().get();
		activity.getSupportActionBar().setSelectedNavigationItem(2);
		Host.runTasks();
		return (ListView) activity.findViewById(android.R.id.list);
	}

	@Test
	public void settingsShowEachPreferenceWithItsDefault() {
		// MainActivity is set up first; the false read below, despite a default of true in the
		// call, shows a value was stored rather than left absent.
		Robolectric.buildActivity(MainActivity.class).setup();
		PrefsActivity prefs = Robolectric.buildActivity(PrefsActivity.class).setup().get();
		for (String key : new String[] { "list_file_type", "chk_notify", "chk_file_rename", "chk_reording",
				"chk_video_reording", "search_url" }) {
			assertTrue(key, prefs.getPreferenceScreen().findPreference(key) != null);
		}
		// The file-type list defaults to 3GP.
		assertEquals("3GP", ((ListPreference) prefs.getPreferenceScreen().findPreference("list_file_type")).getValue());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("chk_video_reording", true));
	}

	@Test
	public void recordingTakesTheChosenTypeAndTheSharedCounter() {
		PrefsActivity prefs = Robolectric.buildActivity(PrefsActivity.class).setup().get();
		((ListPreference) prefs.getPreferenceScreen().findPreference("list_file_type")).setValue("MP4");
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("chk_notify", true)
				.putBoolean("chk_file_rename", true).commit();
		// The shared counter starts at 2, so the next recording is number 3.
		app.getSharedPreferences("FileIncrementNumber", 0).edit().putInt("FileIncrementNumber", 2).commit();

		RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class).setup().get();
		recorder.findViewById(R.id.button_start_stop_recording).performClick();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(AudioRecordService.class.getName(), start.getComponent().getClassName());
		// The service is built from the exact intent the recorder started; startCommand passes
		// flags 0 and start id 1.
		ServiceController<AudioRecordService> service = Robolectric.buildService(AudioRecordService.class, start).create().startCommand(0, 1);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// With notification on, the running service shows one notification.
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());

		recorder.findViewById(R.id.button_stop).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
		assertTrue(recorder.isFinishing());
		service.destroy();
		// Destroying the service removes its notification.
		assertEquals(0, shadowOf(notifications).getAllNotifications().size());
		String path = app.getSharedPreferences("renameFile", 0).getString("renameFile", null);
		// Counter 2 becomes Record3 and the chosen MP4 type gives the lowercase .mp4 extension;
		// with rename on, the path is kept under renameFile.
		assertEquals(Environment.getExternalStorageDirectory() + "/WhatsAppShare/AudioRecording/Record3.mp4", path);
	}

	@Test
	public void afterRecordingTheNewestIsSent() throws Exception {
		recording("Record1.3gp", 1000000, "1000");
		// The larger modified time makes Record2 the newest.
		File newest = recording("Record2.3gp", 2000000, "1000");
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("chk_reording", true).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_record_audio).performClick();
		Intent record = shadowOf(main).getNextStartedActivityForResult().intent;
		// The result carries "Recorded", which opens the options dialog.
		shadowOf(main).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("result", "Recorded"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Send", shadowOf(dialog).getItems()[1]);
		shadowOf(dialog).clickOnItem(1);
		// Sending moves the file: it is gone from the recordings folder and present in the sent
		// folder, then a send intent starts.
		assertFalse(newest.exists());
		assertTrue(Host.file("WhatsAppShare/SentAudios/Record2.3gp").exists());
		assertEquals(Intent.ACTION_SEND, shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void recordingsListNewestFirstSelectsAndPlays() throws Exception {
		recording("Record1.3gp", 1000000, "1000");
		File newest = recording("Record2.3gp", 2000000, "125000");
		ListView list = recordingsTab();
		assertEquals(2, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("Record2.3gp", ((TextView) row.findViewById(R.id.textView_file_name)).getText().toString());
		// 2048 bytes show as 2KB.
		assertEquals("2KB", ((TextView) row.findViewById(R.id.textView_size)).getText().toString());
		// 125000 ms is 125 s, which reads as 00:02:05.
		assertEquals("00:02:05", ((TextView) row.findViewById(R.id.textView_duration)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.textView_day)).getText().toString().contains("1970,"));

		// A long press starts the selection action mode with one row chosen; finishing it lets the
		// next tap act as a plain click.
		list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 1);
		assertEquals("1 selected", AudioRecordingList.mActionMode.getTitle().toString());
		AudioRecordingList.mActionMode.finish();

		list.performItemClick(row, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Play", shadowOf(dialog).getItems()[0]);
		shadowOf(dialog).clickOnItem(0);
		assertTrue(AudioRecordingList.mediaPlayer.isPlaying());
		assertEquals(DataSource.toDataSource(newest.getAbsolutePath()), shadowOf(AudioRecordingList.mediaPlayer).getDataSource());
		SeekBar seekBar = (SeekBar) ((Activity) list.getContext()).findViewById(R.id.seekBar1);
		// The seek bar maximum follows the player's duration, 125000 ms.
		assertEquals(125000, seekBar.getMax());
	}

	@Test
	public void playerPausesWithItsTimerAndGivesWayToTheNext() throws Exception {
		recording("Record1.3gp", 1000000, "1000");
		recording("Record2.3gp", 2000000, "125000");
		File unreadable = recording("Record3.3gp", 3000000, "1000");
		// Setting Record3 as the data source throws, so that recording can't be played.
		ShadowMediaPlayer.addException(DataSource.toDataSource(unreadable.getAbsolutePath()), new IOException("unreadable"));
		// A call in a state the real player refuses throws, as it does on a device.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
		// Newest first, positions 0, 1 and 2 hold Record3, Record2 and Record1.
		ListView list = recordingsTab();
		Activity activity = (Activity) list.getContext();
		play(list, 1);
		MediaPlayer first = AudioRecordingList.mediaPlayer;
		// Advances the main looper clock by five seconds while Record2 plays, so the timer moves.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		activity.findViewById(R.id.imageView_pause).performClick();
		assertFalse(first.isPlaying());
		// The chronometer stops at the five seconds played.
		assertEquals("00:05", ((Chronometer) activity.findViewById(R.id.Chronometer_timer)).getText().toString());

		play(list, 2);
		// Playing another file releases the previous player fully before a new one starts.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertTrue(AudioRecordingList.mediaPlayer.isPlaying());
		play(list, 0);
		// The unreadable Record3 leaves the new player not playing, and the ASSERT behaviour means
		// no call hit an invalid state on the way.
		assertFalse(AudioRecordingList.mediaPlayer.isPlaying());
	}

	/**
	 * Taps a row and picks the first dialog option, Play.
	 */
	private static void play(ListView list, int position) {
		list.performItemClick(null, position, position);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
	}

	@Test
	public void renameFromTheListAndAfterRecording() throws Exception {
		File older = recording("Record1.3gp", 1000000, "1000");
		File left = recording("Record2.3gp", 2000000, "1000");
		SharedPreferences renameFile = app.getSharedPreferences("renameFile", 0);
		// A path left in renameFile before the tab opens makes the tab offer its rename at once.
		renameFile.edit().putString("renameFile", left.getAbsolutePath()).commit();
		ListView list = recordingsTab();
		// Opening the tab clears the pending path, so the rename is offered once.
		assertNull(renameFile.getString("renameFile", null));
		rename(left, "memo.3gp");

		list.performItemClick(null, 1, 1);
		// The second option of a row's dialog opens the rename dialog for that file; the older
		// recording sits at position 1.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		rename(older, "talk.3gp");
	}

	private void rename(File file, String name) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.runTasks();
		Intent intent = shadowOf(app).getNextStartedService();
		// The rename runs by calling onHandleIntent directly with the started intent, so the file
		// work is done before the checks.
		Robolectric.buildService(RenameServices.class).create().get().onHandleIntent(intent);
		assertFalse(file.exists());
		assertTrue(new File(file.getParent(), name).exists());
		// The new path is handed to the media scanner.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(new File(file.getParent(), name).getPath()));
	}

	@Test
	public void recordingsWithoutStorageSaySo() {
		// Unmounted storage must end with this toast instead of a list.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		recordingsTab();
		assertEquals("SD Card not found", ShadowToast.getTextOfLatestToast());
	}
}
