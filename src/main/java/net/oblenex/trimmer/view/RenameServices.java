package net.oblenex.trimmer.view;

import android.app.IntentService;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * An IntentService handles each rename on a worker thread, one intent at a time.
 */
public class RenameServices extends IntentService {

	public RenameServices() {
		super("RenameService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String old_file_Name = intent.getStringExtra("OldFile");
		String new_file_Name = intent.getStringExtra("NewFile");
		// Both extras are required. If either is missing, nothing happens.
		if(old_file_Name != null && new_file_Name != null) {
			 File from = new File(old_file_Name);
			 // NewFile is a bare name, and the file stays in OldFile's directory.
			 File to = new File(from.getParent() + "/" + new_file_Name);
			 
			 boolean flag = from.renameTo(to);
			 // The rescan goes out only after a successful rename. From API 19 apps may no longer
			 // broadcast ACTION_MEDIA_MOUNTED, so both names are scanned instead.
			 if (flag && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				 MediaScannerConnection.scanFile(this, new String[] { from.getPath(), to.getPath() }, null, null);
			 } else if (flag) {
	                //now send broadcast:
	                sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
	                        Uri.parse("file://" + Environment.getExternalStorageDirectory())));
	            }
		}
	}

}
