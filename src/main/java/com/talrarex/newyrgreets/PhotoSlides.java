/*
 * Full-screen photo slider with a download action. The intent supplies the photo list and the
 * starting position as a string. A FragmentPagerAdapter creates one FBViewPagerFragment per
 * position and records the photo on screen in image_url_obj. The download menu item checks
 * connectivity, then runs DownloadPhotoTask, which writes the photo to external storage on a
 * worker thread and keeps the written file in the shared file field. After the file is scanned
 * into the media store, a dialog offers share, edit and show-path choices, and all of them act on
 * that file.
 */
package com.talrarex.newyrgreets;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talrarex.musictrim.MyAdmobInit;
import com.talrarex.nonactivityclass.SingleMediaScanner;
import com.talrarex.picvidshare.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import net.oblenex.trimmer.view.ImageEffectShare;
import net.oblenex.trimmer.view.MainActivity.ConstantObject;

/**
 * 
 * Photo Slide Display Page
 */
public class PhotoSlides extends SherlockFragmentActivity {

	ViewPager viewPager;
	private PagerAdapter adapter;
	private Context ctx;
	/**
	 * Photo on the current page, set by FBPageAdapter.setPrimaryItem and read by downloadPhoto; it
	 * stays null until the pager picks a page.
	 */
	ImageUrlDetailClass image_url_obj = null;
	String bigurl;
	URL urll = null;
	ProgressDialog progressDialog;
	Context context = this;
	/**
	 * Last file chosen by downloadPhotoFromUrl, read by onPostExecute and by every choice in
	 * showAlertDial.
	 */
	File file;
	private AdView mAdView;

	private ArrayList<ImageUrlDetailClass> fb_photo_List = null;
	/**
	 * Start page, parsed from the "Selected_Position" string extra.
	 */
	private int selectedIndex = 0;
	String image_name;
	private ActionBar actionBar;
	Context contex;
	private final int TIMEOUT_CONNECTION = 5000;
	private final int TIMEOUT_SOCKET = 30000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fb_view_pager);
		  MyAdmobInit.adjustAdContainer(this);
			mAdView = (AdView) findViewById(R.id.adView);
			mAdView.loadAd(new AdRequest.Builder().build());
		initOnCreateActivity();

	}

	
	/**
	 * Steps one page forward or back with animation. ViewPager clamps the target, so Next on the
	 * last page or Previous on the first leaves the pager where it is.
	 */
	public void buttonClicks(View v)
	{
		if (v.getId() == R.id.btn_next)
		{
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
		}
		else if (v.getId() == R.id.btn_prvs)
		{
			viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
		}

	}
	
	
	
	public void initOnCreateActivity() {
		try {
			ActionBar actionBar = getSupportActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(Color
					.parseColor(ConstantObject.navigationColour)));
			actionBar.setTitle(Html
					.fromHtml("<font color ='"+ConstantObject.naviTitleColour+"'>"+ConstantObject.naviTitleName+"</font>"));
			actionBar.show();

			ctx = this;
			// A missing or non-numeric extra throws here, and the catch then leaves the pager and
			// adapter unset.
			selectedIndex = Integer.parseInt(getIntent().getStringExtra(
					"Selected_Position"));
			fb_photo_List = (ArrayList<ImageUrlDetailClass>) getIntent()
					.getSerializableExtra("PhotoListArray");

			viewPager = (ViewPager) findViewById(R.id.pager);
			adapter = new FBPageAdapter(getSupportFragmentManager(),
					fb_photo_List);
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(selectedIndex);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.fb_download_photo, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.item_photo_down:
			// The download starts only with an active connection; otherwise a toast is shown and
			// nothing runs.
			if (isNetworkAvailable()) {
				downloadPhoto();
			} else {
				Toast.makeText(ctx, "No internet access", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		default:
			break;
		}
		return true;
	}

	private boolean isNetworkAvailable() {

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which the null check
		// covers.
		boolean isConnected = activeNetwork != null
				&& activeNetwork.isConnected();
		return isConnected;

	}

	private void downloadPhoto() {
		// Fetches the photo on the current page. The progress dialog is built after execute, which
		// still works because onPostExecute, which dismisses it, runs on the main thread only
		// after this method returns.
		DownloadPhotoTask task = new DownloadPhotoTask(PhotoSlides.this);
		task.execute(image_url_obj.getDownloadURL());
		progressDialog = new ProgressDialog(PhotoSlides.this);
		progressDialog.setTitle("Fetching Image ");
		progressDialog.setMessage("Download In Progress...");
		progressDialog.setIndeterminate(false);
		progressDialog.setMax(100);
		progressDialog.setCancelable(true);

		progressDialog.show();

	}

	private class FBPageAdapter extends FragmentPagerAdapter {
		private ArrayList<ImageUrlDetailClass> photo_list = null;
		FBViewPagerFragment pObj = null;

		public FBPageAdapter(FragmentManager fm,
				ArrayList<ImageUrlDetailClass> photo_List) {
			super(fm);

			photo_list = photo_List;
		}

		@Override
		public Fragment getItem(int position) {

			// Each page gets its own fragment with the full list and its position.
			// FragmentPagerAdapter keeps the fragments it has made, so this is called only for
			// positions that have no fragment yet.
			pObj = new FBViewPagerFragment(photo_list, ctx, position, actionBar);
			return pObj;

		}

		@Override
		public int getCount() {
			// The page count equals the list size, so the list from the intent must not be null.
			return photo_list.size();
		}

		// Remember the photo currently shown so the download menu item fetches it
		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			try {
				// An out-of-range position is caught and printed, and the previous photo stays
				// selected.
				image_url_obj = photo_list.get(position);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Downloads each URL to a new file on a worker thread. The result holds one RowItem per URL
	 * that was written whole, each built with a null bitmap.
	 */
	private class DownloadPhotoTask extends AsyncTask<String, Integer, List<RowItem>> {
		List<RowItem> rowItems;

		public DownloadPhotoTask(Activity context) {

		}

		
		@Override
		protected List<RowItem> doInBackground(String... urls) {
			// Only URLs that were written whole add an entry. downloadPhoto passes one URL, so the
			// list holds zero or one item.
			rowItems = new ArrayList<RowItem>();
			Bitmap map = null;
			for (String url : urls) {

				if (downloadPhotoFromUrl(url)) {
					rowItems.add(new RowItem(map));
				}
			}
			return rowItems;
		}


		protected void onPostExecute(List<RowItem> rowItems) {

			
			progressDialog.dismiss();
			// An empty list means the download failed: the dialog is still dismissed first, and no
			// scan or choice dialog follows.
			if (rowItems.isEmpty()) {
				Toast.makeText(ctx, "Download failed", Toast.LENGTH_SHORT).show();
				return;
			}

			// From KitKat on, the new file is handed to SingleMediaScanner; older versions get a
			// media-mounted broadcast for the whole external storage root.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				SingleMediaScanner sm = new SingleMediaScanner(context, file);
			} else {

				sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_MOUNTED,
						Uri.parse("file://"
								+ Environment.getExternalStorageDirectory())));

			}
			// Offered only after a successful write, so file points at the downloaded photo.
			showAlertDial();


		}

		/**
		 * Returns false, and keeps no file, when the photo could not be fetched or written whole.
		 */
		public boolean downloadPhotoFromUrl(String vidURL) {

			// Creates the download folder under external storage when it is missing; the folder is
			// created even if the download then fails.
			File dir = new File(Environment.getExternalStorageDirectory()
					+ "/WhatsAppShare/Download");
			if (!dir.exists()) {
				dir.mkdirs();
			}

			// Each download gets a new name from the current time in milliseconds. The name is
			// stored in the shared file field before any network work begins.
			file = new File(Environment.getExternalStorageDirectory()
					+ "/WhatsAppShare/Download/"+ System.currentTimeMillis()
					+ ".jpg");

			try {
				urll = new URL(vidURL);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return false;
			}

			// Start time for the duration logged at the end.
			long startTime = System.currentTimeMillis();
			Log.i("", "image download beginning: " + vidURL);

			URLConnection ucon = null;
			try {
				ucon = urll.openConnection();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}

			ucon.setReadTimeout(TIMEOUT_CONNECTION);
			ucon.setConnectTimeout(TIMEOUT_SOCKET);

			InputStream is = null;
			try {
				is = ucon.getInputStream();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			// Uses 5 KB for both the stream buffer and the copy buffer.
			BufferedInputStream inStream = new BufferedInputStream(is, 1024 * 5);
			FileOutputStream outStream = null;
			try {
				outStream = new FileOutputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return false;
			}
			byte[] buff = new byte[5 * 1024];

			boolean written = true;
			int len;
			try {
				// Copies until read returns -1 at the end of the stream; the last read may return
				// fewer bytes than the buffer holds.
				while ((len = inStream.read(buff)) != -1) {

					outStream.write(buff, 0, len);
				}
			} catch (IOException e) {
				e.printStackTrace();
				written = false;
			}
			// Flush and close run even after a failed copy, so the file handle is released before
			// any delete.
			try {
				outStream.flush();
			} catch (IOException e) {
				e.printStackTrace();
				written = false;
			}
			try {
				outStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				written = false;
			}
			// A failure closing the input does not count against the written file.
			try {
				inStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (!written) {
				file.delete();
			}

			// Integer division gives whole seconds; for example, 2500 ms is logged as 2 sec.
			Log.i("",
					"download completed in "
							+ ((System.currentTimeMillis() - startTime) / 1000)
							+ " sec");
			return written;
		}
	}
	
	
	public void showAlertDial()
	{
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(PhotoSlides.this);
			// Items come from the greet_alert array: position 0 shares the file, 1 opens
			// ImageEffectShare with its path, and 2 shows the path.
			builder.setTitle("Choose Options").setItems(R.array.greet_alert, new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int pos) {
		                   if(pos==0)
							{
								Intent share = new Intent(android.content.Intent.ACTION_SEND);
								share.setType("image/*");
								share.putExtra(Intent.EXTRA_STREAM,Uri.parse("file:///"+file));
								startActivity(Intent.createChooser(share, "Share Image"));

								}
							else if(pos ==1)
							{
								String pth = file.getAbsolutePath();
								Intent intent = new Intent(PhotoSlides.this, ImageEffectShare.class);
								// Passes the absolute path under the "ImgePath" key.
								intent.putExtra("ImgePath", pth);
								startActivity(intent);
							}
							else if(pos==2)
							{
								Toast.makeText(ctx, file.getAbsolutePath(), Toast.LENGTH_LONG).show();
							}
		               }
		            });
			// Cancel only closes the dialog; its listener does nothing.
			builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
				}
			});
		
			final AlertDialog alertDialog = builder.create();
			alertDialog.show();
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
	
	}

}
