/*
 * Stand-in for the device's media store (authority "media"), which Robolectric does not have:
 * it keeps the inserted rows of each collection in memory and answers query (with the projection
 * asked for), openFile (an item's _data file) and the platform's scan of one file. Tests and the start register it.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {

	private final Map<String, List<ContentValues>> collections = new HashMap<String, List<ContentValues>>();

	@Override
	public boolean onCreate() {
		return true;
	}

	private List<ContentValues> collection(String path) {
		List<ContentValues> rows = collections.get(path);
		if (rows == null) {
			rows = new ArrayList<ContentValues>();
			collections.put(path, rows);
		}
		return rows;
	}

	/**
	 * The rows a collection URI names, or the one row an item URI (collection/id) names.
	 */
	private List<ContentValues> rows(Uri uri) {
		String last = uri.getLastPathSegment();
		if (last != null && last.matches("\\d+")) {
			String path = uri.getPath();
			List<ContentValues> found = new ArrayList<ContentValues>();
			for (ContentValues row : collection(path.substring(0, path.lastIndexOf('/')))) {
				if (row.getAsString(MediaStore.MediaColumns._ID).equals(last)) {
					found.add(row);
				}
			}
			return found;
		}
		return collection(uri.getPath());
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		List<ContentValues> rows = collection(uri.getPath());
		ContentValues row = new ContentValues(values);
		long id = rows.size() + 1;
		row.put(MediaStore.MediaColumns._ID, id);
		rows.add(row);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<ContentValues> rows = rows(uri);
		if (projection == null) {
			projection = rows.isEmpty() ? new String[] { MediaStore.MediaColumns._ID }
					: rows.get(0).keySet().toArray(new String[0]);
		}
		MatrixCursor cursor = new MatrixCursor(projection);
		for (ContentValues row : rows) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				values[i] = row.get(projection[i]);
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Only an item address (collection/id) names a file, as on a device.
		List<ContentValues> rows = rows(uri);
		if (rows.isEmpty() || !String.valueOf(uri.getLastPathSegment()).matches("\\d+")) {
			throw new FileNotFoundException(uri.toString());
		}
		File file = new File(rows.get(0).getAsString(MediaStore.MediaColumns.DATA));
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
	}

	/**
	 * The platform's scan of one file (MediaStore.scanFile, the path in arg): the file becomes a row of the files
	 * collection, whose URI is returned under EXTRA_STREAM.
	 */
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		if (MediaStore.SCAN_FILE_CALL.equals(method)) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, arg);
			out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Files.getContentUri("external"), values));
		}
		return out;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
