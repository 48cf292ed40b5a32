/*
 * Array adapter for the video list that draws each VideoFileInformation into a row and narrows the
 * rows to titles containing a search text. The constructor keeps the caller's list as the shown
 * list and copies its contents once into arrayList, the full set that filter picks from. getCount,
 * getItem and getView all read the shown list, so a filter call changes what they return.
 */
package net.oblenex.trimmer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrarex.nonactivityclass.VideoFileInformation;
import com.talrarex.picvidshare.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.oblenex.trimmer.util.TimeUtils;

public class CustomAdapterVedios extends ArrayAdapter<VideoFileInformation> {
	/**
	 * The same list object handed to the constructor and to super, so filter also changes the
	 * caller's list.
	 */
	private List<VideoFileInformation> shownList = null;
	private ArrayList<VideoFileInformation> arrayList;
	private Context mtx;

	public CustomAdapterVedios(Context context, int resource,
			ArrayList<VideoFileInformation> shownList) {
		super(context, resource, shownList);
		this.shownList = shownList;
		// A copy taken once here; filtering always starts from the items present at construction.
		arrayList = new ArrayList<VideoFileInformation>();
		arrayList.addAll(shownList);
		mtx = context;
	}

	/**
	 * Caches a row's views in the row's tag so recycled rows skip the lookups.
	 */
	class ViewHolder {
		TextView title;
		ImageView image;
		TextView duration;
		TextView size;
		ImageView imagePreview;

	}

	@Override
	public int getCount() {
		return shownList.size();
	}

	@Override
	public VideoFileInformation getItem(int position) {
		return shownList.get(position);
	}

	@Override
	@SuppressLint("NewApi")
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		VideoFileInformation fileInformation = shownList
				.get(position);
		if (view == null) {
			try {
				LayoutInflater inflater = (LayoutInflater) mtx
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.row_layout, null);
				holder = new ViewHolder();
				holder.title = (TextView) view.findViewById(R.id.textView_title);
				holder.size = (TextView) view.findViewById(R.id.textView_size);
				holder.duration = (TextView) view
						.findViewById(R.id.textView_duration);
				holder.image = (ImageView) view
						.findViewById(R.id.imageView_trimmed);
				holder.title.setText(fileInformation.getTitle());
				holder.size.setText(fileInformation.getFormatt() + " | "
						+ fileInformation.getSize());
				holder.duration.setText(fileInformation.getDuration());
				// A new row without a bitmap keeps the layout's own image.
				if (fileInformation.getBitmap() != null) {
					holder.image.setImageBitmap(fileInformation.getBitmap());
				}
				view.setTag(holder);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			try {

				holder = (ViewHolder) view.getTag();
				holder.title.setText(fileInformation.getTitle());
				holder.size.setText(fileInformation.getFormatt() + " | "
						+ fileInformation.getSize());
				holder.duration.setText(fileInformation.getDuration());
				if (fileInformation.getBitmap() != null) {
					holder.image.setImageBitmap(fileInformation.getBitmap());
				} else {
					// Recycled rows get the stub image so a previous item's bitmap doesn't remain.
					holder.image.setImageResource(R.drawable.ic_stub);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return view;
	}

	private String getTime(Cursor data, String col) {
		int time = getInt(data, col);
		return TimeUtils.toFormattedTime(time);
	}

	private int getInt(Cursor data, String col) {
		// getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no such
		// column.
		int index = data.getColumnIndexOrThrow(col);
		return data.getInt(index);
	}

	/**
	 * Matching is a case-insensitive substring test on the title; for example, "cat" matches "My
	 * Cat Clip". Empty text restores every item.
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		// The shown list is emptied first, so when nothing matches, no rows appear.
		shownList.clear();
		if (charText.length() == 0) {
			shownList.addAll(arrayList);
		} else {
			for (VideoFileInformation video : arrayList) {
				if (video.getTitle().toLowerCase(Locale.getDefault())
						.contains(charText)) {
					shownList.add(video);
				}
			}
		}
		notifyDataSetChanged();
	}

}
