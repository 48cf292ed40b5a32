/*
 * Opens the front camera in onCreate and previews it on the surface. One button toggles recording,
 * using whether recorder is null as the state. Starting unlocks the camera and hands it to a
 * MediaRecorder that writes a timestamped MP4 under WhatsAppShare. Stopping ends the file, locks
 * the camera again, adds a media-store video row for the file, and finishes with that row's URI as
 * the result. onDestroy releases the camera.
 */
package net.oblenex.trimmer.view;

import android.content.ContentValues;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.actionbarsherlock.app.SherlockActivity;
import com.talrarex.picvidshare.R;

import java.io.File;

/**
 * Records a video with the front camera. Stop registers the file with the media store and returns
 * its content URI as the result.
 */
public class FrontCameraActivity extends SherlockActivity {

	private Camera camera;
	private MediaRecorder recorder;
	private SurfaceHolder holder;
	private File videoFile;
	private Button btnRecord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.front_camera);
		holder = ((SurfaceView) findViewById(R.id.surface_camera)).getHolder();
		btnRecord = (Button) findViewById(R.id.btn_record);
		try {
			camera = Camera.open(MainActivity.findFrontFacingCamera());
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
		btnRecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After a stop the activity finishes, so this toggle only ever goes from start to
				// stop once.
				if (recorder == null) {
					startRecording();
				} else {
					stopRecording();
				}
			}
		});
	}

	private void startRecording() {
		File dir = new File(Environment.getExternalStorageDirectory() + "/WhatsAppShare");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// The current milliseconds in the name give each recording a new file.
		videoFile = new File(dir, "Video_" + System.currentTimeMillis() + ".mp4");
		try {
			// The camera must be unlocked before a MediaRecorder can take it over.
			camera.unlock();
			recorder = new MediaRecorder();
			recorder.setCamera(camera);
			// MediaRecorder needs this order: sources, then output format, then encoders, output
			// file and preview, then prepare and start; a different order throws
			// IllegalStateException.
			recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			recorder.setOutputFile(videoFile.getAbsolutePath());
			recorder.setPreviewDisplay(holder.getSurface());
			recorder.prepare();
			recorder.start();
			// The label changes only when start succeeded, since an exception skips this line.
			btnRecord.setText("Stop");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void stopRecording() {
		try {
			recorder.stop();
			recorder.release();
			// Locking hands the camera back to this activity, so onDestroy can stop the preview
			// and release it.
			camera.lock();
			ContentValues values = new ContentValues();
			values.put(MediaStore.Video.Media.TITLE, videoFile.getName());
			values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
			values.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());
			// The insert registers the file so gallery apps can find it, and returns the content
			// URI that the caller gets back.
			Uri uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
			setResult(RESULT_OK, new Intent().setData(uri));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even if stopping failed; then no result was set, so the caller gets the default
		// RESULT_CANCELED.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// camera stays null if opening it threw in onCreate.
		if (camera != null) {
			camera.stopPreview();
			camera.release();
		}
	}
}
