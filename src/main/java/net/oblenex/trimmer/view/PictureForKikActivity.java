/*
 * Builds two action-bar tabs through TabListener.addTabs: "Albums", an AlbumsFragment, and
 * "Saved", a SentKikImages. AlbumsFragment queries the media store for every external image's path
 * and bucket name once its activity exists. It groups the paths by bucket into PhotoAlbumClass
 * entries and lists each one with its name, photo count and first photo as the cover. Tapping a
 * row starts PhotoGridView with that album's list of paths.
 */
package net.oblenex.trimmer.view;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.MenuItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrarex.picvidshare.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Gallery: the device's photo albums and the saved images as action-bar tabs.
 */
public class PictureForKikActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabListener.addTabs(this, new String[] { "Albums", "Saved" },
				new AlbumsFragment(), new SentKikImages(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The media store's photos grouped by bucket; a tap opens the album in PhotoGridView.
	 */
	public static class AlbumsFragment extends SherlockListFragment {

		/**
		 * The same list backs the adapter, so a clicked position maps straight to its album.
		 */
		private ArrayList<PhotoAlbumClass> albums;

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			albums = getAlbums(getActivity());
			setListAdapter(new ArrayAdapter<PhotoAlbumClass>(getActivity(), R.layout.row_layout, albums) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// A recycled row is reused, and a new one is inflated only when none is given.
					if (convertView == null) {
						convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_layout, parent, false);
					}
					PhotoAlbumClass album = getItem(position);
					((TextView) convertView.findViewById(R.id.textView_title)).setText(album.getAlbumName());
					((TextView) convertView.findViewById(R.id.textView_size)).setText(album.getImageList().size() + " photos");
					ImageLoader.getInstance().displayImage("file://" + album.getImagePath(),
							(ImageView) convertView.findViewById(R.id.imageView_trimmed));
					return convertView;
				}
			});
		}

		@Override
		public void onListItemClick(ListView l, View v, int position, long id) {
			Intent intent = new Intent(getActivity(), PhotoGridView.class);
			// The album's paths travel as a Serializable ArrayList extra.
			intent.putExtra("PhotoListArray", albums.get(position).getImageList());
			startActivity(intent);
		}

		private static ArrayList<PhotoAlbumClass> getAlbums(Context context) {
			// LinkedHashMap keeps albums in the order their bucket first appears. For example,
			// rows x.jpg in Camera, y.jpg in Screens and z.jpg in Camera give Camera [x, z] with
			// cover x, then Screens [y].
			LinkedHashMap<String, PhotoAlbumClass> albums = new LinkedHashMap<String, PhotoAlbumClass>();
			String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
			Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projection, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String path = cursor.getString(0);
					String bucket = cursor.getString(1);
					// The key is the bucket's display name, so two folders with the same name
					// merge into one album.
					PhotoAlbumClass album = albums.get(bucket);
					if (album == null) {
						album = new PhotoAlbumClass();
						album.setAlbumName(bucket);
						// The first path met in a bucket becomes its cover.
						album.setImagePath(path);
						album.setImageList(new ArrayList<String>());
						albums.put(bucket, album);
					}
					album.getImageList().add(path);
				}
				cursor.close();
			}
			// A null cursor gives an empty album list.
			return new ArrayList<PhotoAlbumClass>(albums.values());
		}
	}
}
