/*
 * Shows a list of MusicInfo items as rows of the row_layout_music layout, filling each row's title
 * and artist text from the item at that position. getView either inflates a fresh row and caches
 * its child views in a ViewHolder stored as the row's tag, or reuses a recycled row by reading
 * that tag back. The tag must therefore be set when a row is first built, before the list can hand
 * that row back for reuse.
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

public class MusicCustomAdapter extends ArrayAdapter<MusicInfo> {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ArrayList<MusicInfo> arrayList;
	private Context mtx;

	/**
	 * The resource id goes only to the superclass, because getView inflates its own row layout;
	 * the same list is kept here so getView can index it directly.
	 */
	public MusicCustomAdapter(Context context, int textViewResourceId,
							  ArrayList<MusicInfo> objects) {
		super(context, textViewResourceId, objects);
		this.arrayList = objects;
		this.mtx = context;
	}


	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This lookup sits outside both try blocks, so a position outside 0 to size-1 throws
		// rather than being printed.
		final MusicInfo music = arrayList.get(position);
		View view = convertView;

		// A null convertView means there is no recycled row, so one is built from the layout.
		if (null == view) {

			try {
				LayoutInflater inflater = (LayoutInflater) mtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.row_layout_music, null);

		        ViewHolder holder = new ViewHolder();
		        holder.title = (TextView) view.findViewById(R.id.textView_title);
				holder.artist = (TextView) view.findViewById(R.id.textView_artist);
				holder.imageAlbum = (ImageView) view.findViewById(R.id.imageView_album);
		        
		        holder.title.setText(music.getTITLE());
		        holder.artist.setText(music.getARTIST());

				// Storing the holder lets the else branch skip the findViewById lookups when this
				// row is reused.
				view.setTag(holder);

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} else {
			try {
				// A recycled row still shows its previous item, so both texts are set again here.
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
