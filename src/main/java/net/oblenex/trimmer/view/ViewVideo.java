package net.oblenex.trimmer.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.actionbarsherlock.app.SherlockActivity;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultFragmenterImpl;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.talrarex.picvidshare.R;

import java.io.FileOutputStream;
import java.util.LinkedList;
import java.util.List;

import net.oblenex.trimmer.util.FileUtils;
import net.oblenex.trimmer.util.TimeUtils;

/**
 * Trims the video "videofilename" ("Length" ms long) to the picked start and end, writes the cut
 * under WhatsAppShare/.TrimmedVideo and sets "Refresh" so TrimmedVideos reloads.
 */
public class ViewVideo extends SherlockActivity {

	private String videoFileName;
	private SeekBar seekStart, seekEnd;
	private TextView textStart, textEnd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_video);
		videoFileName = getIntent().getStringExtra("videofilename");
		int length = (int) getIntent().getLongExtra("Length", 0);
		VideoView videoView = (VideoView) findViewById(R.id.videoView);
		videoView.setVideoPath(videoFileName);
		textStart = (TextView) findViewById(R.id.textView_start);
		textEnd = (TextView) findViewById(R.id.textView_end);
		seekStart = (SeekBar) findViewById(R.id.seekBar_start);
		seekEnd = (SeekBar) findViewById(R.id.seekBar_end);
		SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				textStart.setText("Start " + TimeUtils.toFormattedTime(seekStart.getProgress()));
				textEnd.setText("End " + TimeUtils.toFormattedTime(seekEnd.getProgress()));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		};
		seekStart.setOnSeekBarChangeListener(listener);
		seekEnd.setOnSeekBarChangeListener(listener);
		seekStart.setMax(length);
		seekEnd.setMax(length);
		seekEnd.setProgress(length);
		listener.onProgressChanged(seekStart, 0, false);
		((Button) findViewById(R.id.btn_trim)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String target = FileUtils.getTargetFileName(videoFileName, ViewVideo.this);
					trim(videoFileName, target, seekStart.getProgress() / 1000.0, seekEnd.getProgress() / 1000.0);
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ViewVideo.this).edit();
					editor.putBoolean("Refresh", true);
					editor.commit();
					Toast.makeText(ViewVideo.this, target, Toast.LENGTH_LONG).show();
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Keeps the samples of every track that fall between start and end seconds. The cut starts on
	 * the key frame at or before start, in every track, so that it parses and plays.
	 */
	private static void trim(String source, String target, double start, double end) throws Exception {
		Movie movie = MovieCreator.build(source);
		List<Track> tracks = movie.getTracks();
		movie.setTracks(new LinkedList<Track>());
		for (Track track : tracks) {
			if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
				start = syncTimeAt(track, start);
			}
		}
		for (Track track : tracks) {
			movie.addTrack(new CroppedTrack(track, sampleAt(track, start), sampleAt(track, end)));
		}
		DefaultMp4Builder builder = new DefaultMp4Builder();
		// The builder's own chunking writes no chunks for a cut that holds a single key frame.
		builder.setFragmenter(new DefaultFragmenterImpl(2));
		Container out = builder.build(movie);
		FileOutputStream fos = new FileOutputStream(target);
		out.writeContainer(fos.getChannel());
		fos.close();
	}

	/**
	 * The first sample that starts at or after the given seconds, counted in the track's timescale.
	 */
	private static long sampleAt(Track track, double seconds) {
		long limit = Math.round(seconds * track.getTrackMetaData().getTimescale());
		long time = 0;
		long sample = 0;
		for (long delta : track.getSampleDurations()) {
			if (time >= limit) {
				break;
			}
			time += delta;
			sample++;
		}
		return sample;
	}

	/**
	 * The time in seconds of the last sync sample at or before the given seconds.
	 */
	private static double syncTimeAt(Track track, double seconds) {
		double timescale = track.getTrackMetaData().getTimescale();
		long[] deltas = track.getSampleDurations();
		long[] syncs = track.getSyncSamples();
		long time = 0;
		long sync = 0;
		int next = 0;
		for (int i = 0; i < deltas.length && time <= Math.round(seconds * timescale); i++) {
			// Sync sample numbers count from 1.
			if (next < syncs.length && syncs[next] == i + 1) {
				sync = time;
				next++;
			}
			time += deltas[i];
		}
		return sync / timescale;
	}
}
