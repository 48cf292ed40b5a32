package net.oblenex.trimmer.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

/**
 * Trimmed videos, sent videos, recordings and saved MP3s as action-bar tabs.
 */
public class VideoNdAudioActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7463dc")));
		actionBar.setTitle(Html.fromHtml("<font color ='#ffffff'>PicVid For Share</font>"));
		TabListener.addTab(actionBar, "Trimmed", new TrimmedVideos(this));
		TabListener.addTab(actionBar, "Sent", new SentVideos(this));
		TabListener.addTab(actionBar, "Recordings", new AudioRecordingList(this));
		TabListener.addTab(actionBar, "MP3", new SavedMP3(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The tabs show now, so the loading dialog MainActivity opened for them goes.
		if (MainActivity.mDialog != null) {
			MainActivity.mDialog.dismiss();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
