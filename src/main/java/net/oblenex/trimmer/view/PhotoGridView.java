/*
 * Shows a list of photo locations, passed in under the "PhotoListArray" extra, as a grid and opens
 * ImagePagerActivity at the tapped cell. onCreate styles the action bar, reads the list and builds
 * the click listener, then calls loadImage. loadImage binds an adapter over the same list,
 * together with that listener, to the grid through AQuery. The adapter and the listener both read
 * fb_photo_List without a null check, so the caller must supply the extra.
 */
package net.oblenex.trimmer.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.androidquery.AQuery;
import com.talrarex.picvidshare.R;

import java.util.ArrayList;

import net.oblenex.trimmer.view.MainActivity.ConstantObject;

public class PhotoGridView extends SherlockActivity {
	GridView grid_view;
	AQuery aq;

	AdapterView.OnItemClickListener listener;
	BaseAdapter adapter = null;
	private ArrayList<String> fb_photo_List = null;
	private ArrayList<String> above_touch_List = null;
	LinearLayout layout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_grid_view);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		 actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(ConstantObject.navigationColour)));
		actionBar.show();
		grid_view = (GridView) findViewById(R.id.album_grid_view);
		aq = new AQuery(this);
		// The adapter's count and cells and the pager intent all come from this list. An empty
		// list gives an empty grid.
		fb_photo_List = (ArrayList<String>) getIntent().getSerializableExtra(
				"PhotoListArray");
		above_touch_List = new ArrayList<String>();
		listener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				Intent intent = new Intent(PhotoGridView.this, ImagePagerActivity.class);
				intent.putExtra("PhotoListArray", fb_photo_List);
				// The position is sent as text, so a tap on the fourth cell passes "3", not the
				// int 3.
				intent.putExtra("Selected_Position", String.valueOf(position));
				startActivity(intent);
			}

		};
		loadImage();
	}
  @Override
public boolean onOptionsItemSelected(MenuItem item) {
	  
	  switch (item.getItemId()) {
	  case android.R.id.home:
		  finish();
		  break;
	  }
	  return true;
	  
  }
	public void loadImage() {
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return fb_photo_List.size();
			}

			@Override
			public Object getItem(int position) {
				return fb_photo_List.get(position);
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				ViewHolder holder;
				try {
					if (convertView == null) {
						convertView = aq.inflate(convertView,
								R.layout.grid_image, parent);
						holder = new ViewHolder();
						holder.iv = (ImageView) convertView
								.findViewById(R.id.grid_imageView);
						// The image view's id is overwritten with the row position on every bind.
						// Later lookups must go through the holder, not through
						// R.id.grid_imageView.
						holder.iv.setId(position);
						convertView.setTag(holder);
					} else {
						holder = (ViewHolder) convertView.getTag();
						holder.iv.setId(position);

						System.out.println("how");
					}
					String pathStr = fb_photo_List.get(position);
					// A new AQuery scoped to this cell makes progress(R.id.image_progress) find
					// the spinner inside this cell, not elsewhere in the activity.
					AQuery aq = new AQuery(convertView);

					Bitmap placeholder = aq.getCachedImage(R.drawable.ic_stub);

					// AQuery checks the parent's scroll state. While it asks for a delay, only the
					// stub bitmap is shown and the real load waits for a later bind.
					if (aq.shouldDelay(position, convertView, parent, pathStr)) {
						aq.id(holder.iv).image(placeholder, -1.0f);

					} else {

						// Caches in memory and on file, and shows the stub until the image
						// arrives. A ratio of 1.0 makes each cell square.
						aq.id(holder.iv).progress(R.id.image_progress)
								.image(pathStr, true, true, 0, 0, placeholder,0,1.0f);

					}

				} catch (Exception e) {
					// A failure while binding one cell is only logged, and the grid keeps going.
					e.printStackTrace();
				}
				return convertView;
			}
		};
		aq.id(grid_view).adapter(adapter).itemClicked(listener);
	}

	static class ViewHolder {
		ImageView iv;
		TextView tv;
		CheckBox cb;
	}

	 

}
