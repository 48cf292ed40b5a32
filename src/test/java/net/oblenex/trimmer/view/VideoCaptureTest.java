/*
 * Drives the capture-and-trim flow under Robolectric. One path trims a clip through ViewVideo's
 * seek bars and measures the written file with mp4parser. Another records with a front camera,
 * resolves the returned content URI to a file and walks the option dialog's trim and share items.
 * A third covers the toast shown when no front camera exists. Host.mount runs before each test,
 * and the front-camera test also registers the in-memory media provider so the recorder's result
 * can be looked up.
 */
package net.oblenex.trimmer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.talrarex.picvidshare.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class VideoCaptureTest {

	@Before
	public void setUp() {
		Host.mount();
	}

	/**
	 * Longest track in seconds: each track counts its duration in its own timescale units, so
	 * 48000 units at timescale 16000 give 3.0 s.
	 */
	private static double seconds(File file) throws Exception {
		Movie movie = MovieCreator.build(file.getPath());
		double longest = 0;
		for (Track track : movie.getTracks()) {
			longest = Math.max(longest, (double) track.getDuration() / track.getTrackMetaData().getTimescale());
		}
		return longest;
	}

	/**
	 * Opens ViewVideo on the source as a 3000 ms clip, sets both seek bars in milliseconds, taps
	 * Trim and returns the file named by the latest toast; the activity must be finishing, so a
	 * trim that fails shows up here rather than as a wrong file.
	 */
	private static File trim(File source, int startMs, int endMs) {
		Intent intent = new Intent().putExtra("videofilename", source.getPath()).putExtra("Length", 3000L);
		ViewVideo activity = Robolectric.buildActivity(ViewVideo.class, intent).setup().get();
		((SeekBar) activity.findViewById(R.id.seekBar_start)).setProgress(startMs);
		((SeekBar) activity.findViewById(R.id.seekBar_end)).setProgress(endMs);
		// Both starts used here, 1400 ms and 1000 ms, read as 00:01, so this label check holds for
		// either call.
		assertEquals("Start 00:01", ((TextView) activity.findViewById(R.id.textView_start)).getText().toString());
		activity.findViewById(R.id.btn_trim).performClick();
		assertTrue(activity.isFinishing());
		return new File(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void trimWritesShorterNumberedCuts() throws Exception {
		File source = Host.video("WhatsAppShare/clip.mp4");
		// The clip has a key frame each second: the cut starts at the one before 1.4 s.
		File first = trim(source, 1400, 2600);
		// The first cut is numbered 1 and lands in .TrimmedVideo with the source's name after the
		// number.
		assertEquals(Host.file("WhatsAppShare/.TrimmedVideo/Vid_Trimmed-1-clip.mp4"), first);
		// From the key frame at 1.0 s to the end at 2.6 s gives 1.6 s.
		assertEquals(1.6, seconds(first), 0.001);
		// The source keeps its full length of about 3 s.
		assertTrue(seconds(source) > 2.9);
		// Trimming leaves the Refresh preference set to true.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("Refresh", false));
		// The second cut takes number 2; starting on the key frame at 1.0 s, 1000 to 2000 ms
		// yields exactly 1.0 s.
		File second = trim(source, 1000, 2000);
		assertEquals("Vid_Trimmed-2-clip.mp4", second.getName());
		assertEquals(1.0, seconds(second), 0.001);
	}

	@Test
	public void frontCameraRecordsAndTheResultOffersTrim() throws Exception {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		// Camera 0 reports facing front, so the capture button opens FrontCameraActivity instead
		// of showing the no-camera toast.
		ShadowCamera.addCameraInfo(0, front);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("chk_video_reording", true).commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_capture_video).performClick();
		// The capture is started for a result; this same intent is later given to receiveResult as
		// the request being answered.
		Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(FrontCameraActivity.class.getName(), capture.getComponent().getClassName());

		FrontCameraActivity camera = Robolectric.buildActivity(FrontCameraActivity.class, capture).setup().get();
		// Two taps: the first starts recording and the second stops it, after which the activity
		// has set its result.
		camera.findViewById(R.id.btn_record).performClick();
		camera.findViewById(R.id.btn_record).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
		Intent result = shadowOf(camera).getResultIntent();
		// The result is a content URI, not a path, so the media store is queried for its _data
		// column to find the file.
		assertEquals("content", result.getData().getScheme());
		Cursor cursor = main.getContentResolver().query(result.getData(), new String[] { MediaStore.Video.Media.DATA }, null, null, null);
		cursor.moveToFirst();
		String path = cursor.getString(0);
		cursor.close();
		// What the device's recorder would have written there.
		Host.video(path.substring(path.indexOf("WhatsAppShare")));

		// Handing the result back to MainActivity opens a five-item dialog; item 1 sends the video
		// to ViewVideo with its path and a 3000 ms length.
		shadowOf(main).receiveResult(capture, Activity.RESULT_OK, result);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(5, shadowOf(dialog).getItems().length);
		shadowOf(dialog).clickOnItem(1);
		Intent trim = shadowOf(main).getNextStartedActivity();
		assertEquals(ViewVideo.class.getName(), trim.getComponent().getClassName());
		assertEquals(path, trim.getStringExtra("videofilename"));
		assertEquals(3000L, trim.getLongExtra("Length", 0));

		// After Share on WhatsApp, Share still goes to the app picked from the list.
		ResolveInfo player = new ResolveInfo();
		player.activityInfo = new ActivityInfo();
		player.activityInfo.applicationInfo = new ApplicationInfo();
		player.activityInfo.applicationInfo.packageName = main.getPackageName();
		// One app answers ACTION_SEND for video, so the picker list has a row; its package is the
		// app's own so the final share can be matched against it.
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("video/*"), player);
		// The result is delivered again before each option, so a new dialog is showing each time;
		// item 2 starts a chooser.
		shadowOf(main).receiveResult(capture, Activity.RESULT_OK, result);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
		shadowOf(main).receiveResult(capture, Activity.RESULT_OK, result);
		// Item 3 lists the apps that take the video; picking row 0 and running the queued tasks
		// sends ACTION_SEND aimed at that app's package.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list)).performItemClick(null, 0, 0);
		Host.runTasks();
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(main.getPackageName(), share.getPackage());
	}

	@Test
	public void noFrontCameraSaysSo() {
		// No CameraInfo is added in this test, so no camera faces front and the button only shows
		// a toast.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btn_capture_video).performClick();
		assertEquals("Device don't have front camera", ShadowToast.getTextOfLatestToast());
	}
}
