/*
 * Screen that shows local photo files in a grid and lets the user pick up to four of them into a
 * row. onCreate sets up the action bar and the shared display options and reads the paths from the
 * intent. It then looks up the row views through createNextRow, and loadImage binds the grid and
 * its click listener. A tap goes to clickOnImage, which adds the path and a new image view to the
 * row. onClickDelete empties both, and onClickNext only reports the current count.
 */
package com.talrarex.newyrgreets;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.androidquery.AQuery;
import com.talrarex.picvidshare.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * 
 * Photos In Grid view class
 */
public class PhotoGriding extends BaseActivity
{
	GridView grid_view;
	/**
	 * Set in loadImage to an anonymous adapter over photo_List.
	 */
	ArrayAdapter<String> adapter = null;
	AQuery aq;

	/**
	 * File paths read from the "PhotoListArray" intent extra; getView and clickOnImage index into
	 * this list by grid position.
	 */
	private ArrayList<String> photo_List = null;
	/**
	 * Paths picked so far, in tap order; there are between zero and four of them.
	 */
	private ArrayList<String> temp_photo_List = null;
	private TextView img_count_txt;
	private ImageButton next_btn;
	private ViewGroup row_View;
	LinearLayout linearLayout;
	AdapterView.OnItemClickListener listener;

	/**
	 * Shared by the grid cells and the row images. It shows the stub while loading or when there
	 * is no URI, and the fail image on error. Images are cached in memory and on disc and decoded
	 * as RGB_565.
	 */
	DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_grid);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.show();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#759E37")));
		actionBar.setTitle(Html.fromHtml("<font color ='#ffffff'>Pic Frame</font>"));
		// display options for the grid thumbnails

		
			options = new DisplayImageOptions.Builder().showStubImage(R.drawable.ic_stub).showImageForEmptyUri(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_fail).cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
				
		

		grid_view = (GridView) findViewById(R.id.album_grid_view);
		aq = new AQuery(this);
		photo_List = (ArrayList<String>) getIntent().getSerializableExtra("PhotoListArray");
		
		temp_photo_List = new ArrayList<String>();
		// Must run before any tap or delete, because those use the views it looks up.
		createNextRow();
		
	

		// Wraps clickOnImage so that an exception is printed instead of ending the app.
		listener = new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id)
			{
				try
				{
					clickOnImage(index);
					
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		};

		// Runs after the listener is built, because loadImage registers that listener on the grid.
		loadImage();
		

	}
	/**
	 * Adds the tapped photo to the row as an equal-weight image view. It updates the counter (a
	 * third tap shows "3/4") and switches the next button to its active icon. A fifth tap is
	 * ignored, and tapping the same photo again adds it a second time.
	 */
	public void clickOnImage(int index){
		// Up to four photos go into the row.
		if (temp_photo_List.size() < 4) {
			String path = photo_List.get(index);
			temp_photo_List.add(path);
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
			imageLoader.displayImage("file://" + path, imageView, options);
			linearLayout.addView(imageView);
			img_count_txt.setText(temp_photo_List.size() + "/4");
			next_btn.setImageResource(R.drawable.next);
		}
	}
	public void createNextRow()
	{
		// Only looks up the row, the counter and the next button; nothing is created or cleared
		// here.
		linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
		img_count_txt = (TextView) findViewById(R.id.img_count_txt);
		next_btn = (ImageButton) findViewById(R.id.next_btn);
	}

	public void onClickNext(View view)
	{
		// Only reports the count; with nothing picked, it asks for a first image.
		if (temp_photo_List.size() == 0)
		{
			Toast.makeText(PhotoGriding.this, "Select First Image", Toast.LENGTH_SHORT).show();
		}
		else if (temp_photo_List.size() == 1)
		{
			Toast.makeText(PhotoGriding.this, "Array Count 1", Toast.LENGTH_SHORT).show();
		}
		else if (temp_photo_List.size() == 2)
		{
			Toast.makeText(PhotoGriding.this, "Array Count 2", Toast.LENGTH_SHORT).show();
		}
		else if (temp_photo_List.size() == 3)
		{
			Toast.makeText(PhotoGriding.this, "Array Count 3", Toast.LENGTH_SHORT).show();
		}
		else if (temp_photo_List.size() == 4)
		{
			Toast.makeText(PhotoGriding.this, "Array Count 4", Toast.LENGTH_SHORT).show();
		}

	}

	public void onClickDelete(View view)
	{
		// Returns the row to its starting state: no images, "0/4", the grey next icon and an empty
		// selection.
		linearLayout.removeAllViews();
		img_count_txt.setText("0/4");
		next_btn.setImageResource(R.drawable.next_gray);
		temp_photo_List.clear();

	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		switch (item.getItemId())
		{
			case android.R.id.home:
				// Up closes this screen; every item, handled or not, is reported as consumed.
				finish();
				break;
			default:
				break;
		}
		return true;
	}

	public void loadImage()
	{
		adapter = new ArrayAdapter<String>(this, R.layout.grid_image, photo_List)
		{
			public View getView(int position, View convertView, ViewGroup parent)
			{
				try
				{
					ViewHolder holder;
					if (convertView == null)
					{
						convertView = aq.inflate(convertView, R.layout.grid_image, parent);
						holder = new ViewHolder();
						holder.iv = (ImageView) convertView.findViewById(R.id.grid_imageView);
						convertView.setTag(holder);
					}
					else
					{
						holder = (ViewHolder) convertView.getTag();
					}

					String pathStr = photo_List.get(position);
					
					String pathstr = "file://";
					pathstr = pathstr + pathStr;

					imageLoader.displayImage(pathstr, holder.iv, options);

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				return convertView;
			}
		};

		// AQuery sets the adapter and the click listener on the grid in one chain.
		aq.id(grid_view).adapter(adapter).itemClicked(listener);

	}

	/**
	 * getView fills in only iv.
	 */
	static class ViewHolder
	{
		TextView tv;
		ImageView iv;
		CheckBox cb;
	}

	
}
