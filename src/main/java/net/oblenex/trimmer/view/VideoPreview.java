/*
 * Builds a VideoView in code as the whole screen, attaches the tap-to-show playback controls, and
 * starts the path or URL from "VideoURL"; playback begins once the video has loaded.
 */
package net.oblenex.trimmer.view;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Plays the video at "VideoURL" with the standard media controls.
 */
public class VideoPreview extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoPath(getIntent().getStringExtra("VideoURL"));
		videoView.start();
	}
}
