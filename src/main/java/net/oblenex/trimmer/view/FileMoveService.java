/*
 * Handles each intent on the IntentService worker thread, one at a time. The file keeps its name
 * in the target folder, and an intent with no path does nothing.
 */
package net.oblenex.trimmer.view;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

/**
 * Moves the file named in "FileMove" into WhatsAppShare/.SentVideos, the folder SentVideos lists.
 */
public class FileMoveService extends IntentService {

	public FileMoveService() {
		super("FileMoveService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String path = intent.getStringExtra("FileMove");
		if (path != null) {
			File from = new File(path);
			File dir = new File(Environment.getExternalStorageDirectory() + "/WhatsAppShare/.SentVideos");
			// The folder is created on the first move.
			if (!dir.exists()) {
				dir.mkdirs();
			}
			from.renameTo(new File(dir, from.getName()));
		}
	}
}
