/*
 * Builds list rows for MusicInfo items from the row_layout_music_trim layout, setting each row's
 * title and artist text from the item at that position. A new row is inflated only when no
 * recycled row is offered, and its views are cached in a ViewHolder kept as the row's tag. A
 * recycled row gets its holder back from that tag and has its texts overwritten, so each row
 * object serves many items over time.
 */
package com.talrarex.musictrim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrarex.picvidshare.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class TrimMusicCustomAdapter extends ArrayAdapter<MusicInfo> {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ArrayList<MusicInfo> arrayList;
	private Context mtx;

	/**
	 * The resource id reaches only ArrayAdapter; rows come from the layout inflated in getView,
	 * which indexes the list stored here.
	 */
	public TrimMusicCustomAdapter(Context context, int textViewResourceId,
							  ArrayList<MusicInfo> objects) {
		super(context, textViewResourceId, objects);
		this.arrayList = objects;
		this.mtx = context;
	}


	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The index is read before any try block, so an out-of-range position throws to the
		// caller.
		final MusicInfo music = arrayList.get(position);
		View view = convertView;

		if (null == view) {

			try {
				LayoutInflater inflater = (LayoutInflater) mtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflating with no parent leaves the row unattached; the list attaches the
				// returned view itself.
				view = inflater.inflate(R.layout.row_layout_music_trim, null);

		        ViewHolder holder = new ViewHolder();
		        holder.title = (TextView) view.findViewById(R.id.textView_title);
				holder.artist = (TextView) view.findViewById(R.id.textView_artist);
				holder.imageAlbum = (ImageView) view.findViewById(R.id.imageView_album);

		        holder.title.setText(music.getTITLE());
		        holder.artist.setText(music.getARTIST());

				// Without this tag the cast in the else branch would fail when the row is
				// recycled.
				view.setTag(holder);

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} else {
			try {
				// Exceptions in either branch are printed, not rethrown, and the current view is
				// still returned.
				ViewHolder holder = (ViewHolder) view.getTag();
				holder.title.setText(music.getTITLE());
				holder.artist.setText(music.getARTIST());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}


		return view;
	}

	class ViewHolder {
		ImageView imageAlbum;
		TextView title;
		TextView artist;
	}
}
