/*
 * Adapter that fills grid cells with thumbnails for a list of ImageUrlDetailClass items, loading
 * each thumbnail URL through AQuery. getView reuses recycled cells through a ViewHolder kept in
 * the view's tag, and it shows a cached placeholder bitmap instead of the thumbnail while the list
 * scrolls fast.
 */
package com.talrarex.newyrgreets;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrarex.picvidshare.R;

import java.util.ArrayList;

public class CustomArrayAdapter extends  ArrayAdapter<ImageUrlDetailClass>
{
	AQuery aq;
	private Activity activity; 
	public  ArrayList<ImageUrlDetailClass> listImages;
	public ImageLoader imageLoader; 
	public CustomArrayAdapter(Activity context, int textViewResourceId, ArrayList<ImageUrlDetailClass> imageurllist) 
	{
		super(context, textViewResourceId, imageurllist);
		// This is the same list given to the superclass, so positions here line up with the
		// adapter's count.
		this.listImages=imageurllist;
		aq = new AQuery(context);
		this.activity = context;
		imageLoader = ImageLoader.getInstance();
	}

	public View getView(int position, View convertView, ViewGroup parent) 
	{
		try
		{
			ViewHolder holder;
			// Only a new cell is inflated and its image view looked up; a recycled cell already
			// carries its holder in the tag.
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

			final ImageUrlDetailClass pathStr = listImages.get(position);
			
			Bitmap placeholder = aq.getCachedImage(R.drawable.ic_stub);
			// While scrolling fast, show only the placeholder instead of loading the thumbnail
			if(aq.shouldDelay(position, convertView, parent, pathStr.getThumbUrl()))
			{
				aq.id(holder.iv).image(placeholder, -1.0F);
			}
			else
			{ 
				// Loads the thumbnail with memory and file caching and shows the placeholder until
				// it arrives.
				aq.id(holder.iv).image(pathStr.getThumbUrl(), true, true, 0, 0, placeholder, 0, -1.0F);
			}
		
		}
		catch (Exception e) 
		{
			// Any failure is printed, and the cell is returned as it stands.
			e.printStackTrace();
		}

		return convertView;
	}

	static class ViewHolder 
	{
		TextView tv;
		ImageView iv;
		CheckBox cb;
	}
	
}
