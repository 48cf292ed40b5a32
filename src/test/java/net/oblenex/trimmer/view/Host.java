package net.oblenex.trimmer.view;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * What the tests set up on the host: mounted storage with real files, and background tasks that
 * run when the test says, after the call that started them has returned (as on a device).
 */
public class Host {

	private static final List<Runnable> TASKS = new ArrayList<Runnable>();

	public static void mount() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TASKS.clear();
		ShadowPausedAsyncTask.overrideExecutor(TASKS::add);
	}

	/** Runs the started background tasks, then what they posted back. */
	public static void runTasks() {
		ShadowLooper.idleMainLooper();
		while (!TASKS.isEmpty()) {
			TASKS.remove(0).run();
			ShadowLooper.idleMainLooper();
		}
	}

	public static File file(String path) {
		File file = new File(Environment.getExternalStorageDirectory(), path);
		file.getParentFile().mkdirs();
		return file;
	}

	/** A real JPEG of a colour gradient. */
	public static File jpeg(String path, int width, int height) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				bitmap.setPixel(x, y, 0xff000000 | (x * 255 / width) << 16 | (y * 255 / height) << 8 | 0x40);
			}
		}
		File file = file(path);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
		return file;
	}

	/** A real three-second MP4, with the duration the host's media metadata reports for it. */
	public static File video(String path) throws IOException {
		File file = bytes(path, Host.class.getResourceAsStream("/media/clip.mp4").readAllBytes());
		ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
		return file;
	}

	public static File bytes(String path, byte[] content) throws IOException {
		File file = file(path);
		FileOutputStream out = new FileOutputStream(file);
		out.write(content);
		out.close();
		return file;
	}
}
