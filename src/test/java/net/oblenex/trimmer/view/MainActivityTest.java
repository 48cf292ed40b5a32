/*
 * Tests the main screen: its seven buttons, title, menu routes and back handling, a camera result
 * delivered to an instance rebuilt from saved state, and the more-apps list with its single store
 * link.
 */
package net.oblenex.trimmer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.talrarex.picvidshare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsTheLandingScreenAndBackLeaves() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		int[] buttons = { R.id.btn_capture_image, R.id.btn_capture_video, R.id.btn_record_audio,
				R.id.btn_videos, R.id.btn_gallery, R.id.btn_gift, R.id.button_greets };
		for (int id : buttons) {
			assertTrue(activity.findViewById(id) instanceof Button);
		}
		// The title comes from the constant in MainActivity.ConstantObject.
		assertEquals(MainActivity.ConstantObject.naviTitleName, activity.getSupportActionBar().getTitle().toString());
		shadowOf(activity).clickMenuItem(R.id.menu_more);
		assertEquals(MoreAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(R.id.menu_setting);
		assertEquals(PrefsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// Back finishes the landing screen instead of leaving it open.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aCapturedPhotoReachesAMainScreenRecreatedMeanwhile() {
		Host.mount();
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Tapping capture makes the screen pick an output file under the camera-capture folder
		// before the camera starts.
		controller.get().findViewById(R.id.btn_capture_image).performClick();
		Bundle state = new Bundle();
		// Rebuilding from the bundle drops every field not saved in it, so the chosen path must
		// survive through saved state.
		controller.saveInstanceState(state);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(state).get();
		// The result goes straight to the rebuilt instance with the request code the screen uses
		// for photos.
		main.onActivityResult(main.TAKE_PICTURE, Activity.RESULT_OK, new Intent());
		assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("ImgePath").contains("/WhatsAppShare/CameraCapture/"));
	}

	@Test
	public void moreAppsTapSendsTheMarketLink() {
		MoreAppActivity activity = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		// The tap opens a store details link through a view intent.
		assertTrue(sent.getData().toString().startsWith("market://details?id="));
	}
}
