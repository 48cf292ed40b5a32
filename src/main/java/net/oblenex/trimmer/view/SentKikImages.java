/*
 * Shows every file in WhatsAppShare/SaveImages on external storage as a grid of thumbnails loaded
 * by Universal Image Loader. A tap opens ImageEffectShare with that file's path under "ImgePath".
 * onActivityCreated does the setup in a fixed order: ad banner, display options, file list,
 * adapter, click listener. All of it sits in one try, so a failure part way only logs and leaves
 * the later steps undone. mTx is set by the Context constructor or by onAttach, and is used as the
 * Activity for inflating cells and building the intent.
 */
package net.oblenex.trimmer.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talrarex.musictrim.MyAdmobInit;
import com.talrarex.picvidshare.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class SentKikImages extends SherlockFragment {
	private GridView gridView;
	private ArrayList<String> arrayList;
	/**
	 * Built in onActivityCreated before the adapter is attached, since every cell passes it to
	 * displayImage.
	 */
	DisplayImageOptions options;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private AdView mAdView;
	/**
	 * The Context constructor can set this, but onAttach replaces it. Cells cast it to Activity.
	 */
	private Context mTx = null;

	public SentKikImages(Context mContext) {
		mTx = mContext;
	}

	public SentKikImages() {
	}

	/**
	 * A retained or restored instance works with the activity it is attached to now.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mTx = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.sent_images, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		try {
			super.onActivityCreated(savedInstanceState);
			MyAdmobInit.adjustAdContainer(getActivity());

			mAdView = (AdView) getView().findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);

			// Shows the stub while loading and for an empty URI, and fb_fail when a load fails.
			// Images are cached in memory and on disc. RGB_565 stores 2 bytes per pixel instead of
			// ARGB_8888's 4, so a 200x200 thumbnail takes 80,000 bytes rather than 160,000.
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.ic_stub)
					.showImageForEmptyUri(R.drawable.ic_stub)
					.showImageOnFail(R.drawable.fb_fail).cacheInMemory(true)
					.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
					.build();

			// Filled before the adapter is set because getCount and getView read this list.
			arrayList = getAllImages();

			gridView = (GridView) getView().findViewById(R.id.gridview);
			gridView.setAdapter(new ImageAdapter());

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					startImagePagerActivity(position);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collects the path of every entry in the folder, in whatever order listFiles returns them.
	 * That order is not guaranteed, so grid order may vary.
	 */
	private ArrayList<String> getAllImages() {
		ArrayList<String> arrayList = new ArrayList<String>();

		File file = new File(Environment.getExternalStorageDirectory()
				+ "/WhatsAppShare/SaveImages/");
		File[] images = file.listFiles();
		// listFiles() returns null when the folder does not exist yet
		if (images != null) {
			for (File tempImages : images) {
				arrayList.add(tempImages.getPath());
			}
		}

		return arrayList;
	}

	private void startImagePagerActivity(int position) {
		// Grid positions index the same list the adapter shows, so the tapped cell maps straight
		// to its file.
		String pth = arrayList.get(position);

		Intent intent = new Intent(mTx, ImageEffectShare.class);
		intent.putExtra("ImgePath", pth);
		startActivity(intent);
	}

	/**
	 * getItem returns null and ids are just positions. Callers work with positions and arrayList.
	 */
	public class ImageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			// A recycled cell is reused as is. item_grid_image's root is cast straight to
			// ImageView, so that layout's root must stay an ImageView.
			if (convertView == null) {
				imageView = (ImageView) ((Activity) mTx).getLayoutInflater()
						.inflate(R.layout.item_grid_image, parent, false);
			} else {
				imageView = (ImageView) convertView;
			}

			String pathStr = arrayList.get(position);
			String pathstr = "file://";
			pathstr = pathstr + pathStr;
			if (imageLoader != null) {
				try {
					// A failed display call is only logged, and the cell is still returned,
					// showing whatever the options placed in it.
					imageLoader.displayImage(pathstr, imageView, options);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return imageView;
		}
	}

	static class ViewHolder {
		ImageView image;
	}
}
