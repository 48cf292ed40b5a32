/*
 * Shows a list of local image files as swipeable full-screen pages and lets the user send the
 * current page's image to an effect screen or to the system share chooser. onCreate reads the path
 * list and start index from the launching Intent, builds the shared image-loading options and
 * attaches an ImagePagerAdapter to the ViewPager. The adapter builds each page and loads its image
 * asynchronously, and setPrimaryItem records the visible page's path in image_url. The menu
 * handlers read image_url, so it holds whichever page the pager last made primary.
 */
package net.oblenex.trimmer.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talrarex.musictrim.MyAdmobInit;
import com.talrarex.newyrgreets.BaseActivity;
import com.talrarex.picvidshare.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

import net.oblenex.trimmer.view.MainActivity.ConstantObject;

public class ImagePagerActivity extends BaseActivity {

	private static final String STATE_POSITION = "STATE_POSITION";
	DisplayImageOptions options;
	/**
	 * Static, so the list outlives this instance and is replaced on each onCreate with the list
	 * from the latest launching Intent.
	 */
	static ArrayList<String> fb_photo_List = null;
	ViewPager pager;
	/**
	 * Raw file path of the page the pager last made primary; it is set in setPrimaryItem and read
	 * by the menu actions.
	 */
	String image_url;
	private AdView mAdView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_pager);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor(ConstantObject.navigationColour)));
		actionBar
				.setTitle(Html
						.fromHtml("<font color ='"+ConstantObject.naviTitleColour+"'>"+ConstantObject.naviTitleName+"</font>"));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.show();
	    MyAdmobInit.adjustAdContainer(this);
		mAdView = (AdView) this.findViewById(R.id.adView);
	    mAdView.loadAd(new AdRequest.Builder().build());

		fb_photo_List = (ArrayList<String>) getIntent().getSerializableExtra(
				"PhotoListArray");
		// parseInt throws NumberFormatException if the extra is missing or not numeric, so callers
		// must pass the index as a decimal string.
		int pagerPosition = Integer.parseInt(getIntent().getStringExtra(
				"Selected_Position"));

		// After a configuration change the saved page wins over the index from the Intent, so
		// rotating keeps the page the user was on.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}

		// Missing or failing images show the stub drawable. RGB_565 uses 2 bytes per pixel instead
		// of 4, halving bitmap memory for full-screen pages, and each image fades in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_stub).resetViewBeforeLoading(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerAdapter(fb_photo_List));
		pager.setCurrentItem(pagerPosition);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores only the pager index; the image list itself comes back from the Intent extra on
		// recreation.
		outState.putInt(STATE_POSITION, pager.getCurrentItem());
	}

	private class ImagePagerAdapter extends PagerAdapter {

		private ArrayList<String> images;
		private LayoutInflater inflater;

		ImagePagerAdapter(ArrayList<String> fb_photo_List) {
			this.images = fb_photo_List;
			inflater = getLayoutInflater();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			String str = String.valueOf(position);
			System.out.println("DestroyItem Position.. "+ str);
			container.removeView((View) object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(R.layout.item_pager_image,
					view, false);
			ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) imageLayout
					.findViewById(R.id.loading);
			
			
			String pathStr = images.get(position);
			String pathstr = "file://";
			pathstr += pathStr;
			

			imageLoader.displayImage(pathstr, imageView, options,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							spinner.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
							// Maps the loader's failure type to a short message shown as a toast;
							// the spinner is hidden on both failure and completion.
							String message = null;
							switch (failReason.getType()) {
							case IO_ERROR:
								message = "Input/Output error";
								break;
							case DECODING_ERROR:
								message = "Image can't be decoded";
								break;
							case NETWORK_DENIED:
								message = "Downloads are denied";
								break;
							case OUT_OF_MEMORY:
								message = "Out Of Memory error";
								break;
							case UNKNOWN:
								message = "Unknown error";
								break;
							default:
								break;
							}
							Toast.makeText(ImagePagerActivity.this, message,
									Toast.LENGTH_SHORT).show();

							spinner.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							spinner.setVisibility(View.GONE);
						}
					});

			// Index 0 places the new page first in the container's child order.
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Works because instantiateItem returns the page view itself as its key object.
			return view.equals(object);
		}

		/**
		 * The adapter keeps no state of its own; the restored page index comes from the activity's
		 * saved bundle instead.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			// Called for the page the pager is currently showing, so the menu actions always act
			// on the visible image.
			image_url = images.get(position);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.image_applyeffect_share,
				menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			finish();
			break;
		case R.id.item_effect_apply:
			Intent effect = new Intent(this, ImageEffectShare.class);
			effect.putExtra("ImgePath", image_url);
			startActivity(effect);
			break;
		case R.id.item_share:
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/*");
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///" + image_url));
			startActivity(Intent.createChooser(share, "Share Image"));
			break;
		}

		// Returns true for every item, including ones not matched here, so the menu event is
		// always treated as handled.
		return true;
	}
}
