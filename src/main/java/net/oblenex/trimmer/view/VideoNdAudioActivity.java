package net.oblenex.trimmer.view;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

/**
 * Trimmed videos, sent videos, recordings and saved MP3s as action-bar tabs.
 */
public class VideoNdAudioActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabListener.addTabs(this, new String[] { "Trimmed", "Sent", "Recordings", "MP3" },
				new TrimmedVideos(this), new SentVideos(this), new AudioRecordingList(this), new SavedMP3(this));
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
