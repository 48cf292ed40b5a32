package net.oblenex.trimmer.view;

import android.app.IntentService;
import android.content.Intent;

import java.io.File;

/**
 * Deletes the file named in "FileDelete" on a worker thread.
 */
public class FileDeleteService extends IntentService {

	public FileDeleteService() {
		super("FileDeleteService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String path = intent.getStringExtra("FileDelete");
		if (path != null) {
			new File(path).delete();
		}
	}
}
