/*
 * Shows a list of apps, each with an icon and a one-line description, and opens an app's store
 * page when its row is tapped. loadMainList fills facebookMainPageList with FBFriendsDetails
 * objects that use only the name, resource image ID and app URL fields, then binds them through an
 * ArrayAdapter with a ViewHolder row. The click listener and the adapter both index that same
 * list, so a row position maps directly to its entry. onCreate sets up layout, ads and action bar,
 * then builds the list and registers the listener.
 */
package net.oblenex.trimmer.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.androidquery.AQuery;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talrarex.musictrim.MyAdmobInit;
import com.talrarex.picvidshare.R;

import java.util.ArrayList;

import net.oblenex.trimmer.view.MainActivity.ConstantObject;

public class MoreAppActivity extends SherlockActivity {

	
    /**
     * Holds the rows in display order; the click listener and getView both read from it by
     * position.
     */
    private ArrayList<FBFriendsDetails> facebookMainPageList = null;
    private ListView list;
    private AQuery aq;
    private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		// Any exception during setup is printed and swallowed, so the activity stays open with
		// whatever parts were set up before the failure.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_more_app);
			aq = new AQuery(this);

			 list = (ListView)findViewById(R.id.listView1);
			 
		     MyAdmobInit.adjustAdContainer(this);
			 mAdView = (AdView) this.findViewById(R.id.adView);
			 mAdView.loadAd(new AdRequest.Builder().build());
			
			 ActionBar actionBar = getSupportActionBar();
			 actionBar.setDisplayHomeAsUpEnabled(true);
			 actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(ConstantObject.navigationColour)));
			 actionBar.setTitle(Html.fromHtml("<font color ='"+ConstantObject.naviTitleColour+"'>"+ConstantObject.naviTitleName+"</font>"));
			 actionBar.show();
			 			 
			// Fills facebookMainPageList before any click can arrive; the listener reads it only
			// when a row is tapped.
			loadMainList();
			
			AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int position, long id) {
					final FBFriendsDetails fb_main_obj;
					// Opening the market URI throws ActivityNotFoundException when no installed
					// app handles it; the catch prints the error and leaves the screen open.
					try {

						fb_main_obj = facebookMainPageList
								.get(position);
						
						Intent i = new Intent(Intent.ACTION_VIEW);
				        i.setData(Uri.parse(fb_main_obj.getAppURL()));
				        startActivity(i);
						

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				
			};

			list.setOnItemClickListener(listener);
		}catch (Exception e)
			{
			e.printStackTrace();
			}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		// Home finishes the activity, and every item, handled or not, is still passed to the
		// superclass.
		return super.onOptionsItemSelected(item);
	}
	
	
	
	public void loadMainList() {
		FBFriendsDetails fb_main_obj = null;
		facebookMainPageList = new ArrayList<FBFriendsDetails>();
		// Each index picks one hard-coded entry via the if/else chain below; every built entry is
		// appended in index order.
		for (int i = 0; i < 1; i++) {
			fb_main_obj = new FBFriendsDetails();
			if (i == 0) {
				fb_main_obj.setResouceImageID(R.drawable.ic_whatsapplocker);
				fb_main_obj.setName("This app prevent your WhatsApp message to seeing others.");
				fb_main_obj.setAppURL("market://details?id=com.exampledev.chatlocker");
				
			}else if (i == 1) {
				fb_main_obj.setResouceImageID(R.drawable.ic_whatsapplocker);
				fb_main_obj.setName("FB Photo downloader is easy and fast downloader of your favourites albums and pictures from Facebook.");
				fb_main_obj.setAppURL("market://details?id=com.exampleapps.fbphotosdownloader");
				}
			
			else if (i == 2) {
				fb_main_obj.setResouceImageID(R.drawable.ic_whatsapplocker);
				fb_main_obj.setName("Nimbuzz Share-Share your videos ,photos& audios with your friends,family on Nimbuzz messenger or any sharing application.");
				fb_main_obj.setAppURL("market://details?id=com.exampleapps.nimbuzzshare");
				}
			else if (i == 3) {
				fb_main_obj.setResouceImageID(R.drawable.ic_whatsapplocker);
				fb_main_obj.setName("Smart Call Recorder is automatic call recorder.");
				fb_main_obj.setAppURL("market://details?id=com.exampletech.smartcallrecorder");
				
			}
			else if (i == 4) {
				fb_main_obj.setResouceImageID(R.drawable.ic_whatsapplocker);
				fb_main_obj.setName("Viber Share-Share your videos ,photos with your friends,family on Viber or any sharing application.");
				fb_main_obj.setAppURL("market://details?id=com.exampleapps.vibershare");
				
			}
			else if (i == 5) {
				fb_main_obj.setResouceImageID(R.drawable.ic_whatsapplocker);
				fb_main_obj.setName("FBMessenger Share-Share photo with friends and family on Facebook Messenger or Any sharing application.");
				fb_main_obj.setAppURL("market://details?id=com.exampleapps.fbmessengerphotoshare");
			
			}
			else if (i == 6) {
				fb_main_obj.setResouceImageID(R.drawable.ic_whatsapplocker);
				fb_main_obj.setName("kakaoTalk Share-Share your videos ,photos& audios with your friends,family on KakaoTalk or any sharing application.");
				fb_main_obj.setAppURL("market://details?id=com.exampleapps.kakaotalkshare");
			}
			else if (i == 7) {
				fb_main_obj.setResouceImageID(R.drawable.ic_whatsapplocker);
				fb_main_obj.setName("Smart Audio Recorder is a high quality voice recording app, simple and easy interface.");
				fb_main_obj.setAppURL("market://details?id=com.exampletech.myaudiorecorderhd");
			}
			else if (i == 8) {
				fb_main_obj.setResouceImageID(R.drawable.ic_whatsapplocker);
				fb_main_obj.setName("KikPhoto Share- Share photo with friends and family on Kik messenger or Any sharing application.");
				fb_main_obj.setAppURL("market://details?id=com.exampleapps.kikphotoshare");
			}
			
		
			facebookMainPageList.add(fb_main_obj);
		}

		// getView reads from facebookMainPageList rather than getItem; both refer to the same
		// list, so positions agree.
		ArrayAdapter<FBFriendsDetails> adapter = new ArrayAdapter<FBFriendsDetails>(
				MoreAppActivity.this, R.layout.share_row_layout,
				facebookMainPageList) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				try{
		
				FBFriendsDetails fbMainListObj = facebookMainPageList.get(position);

				// A recycled row already carries its ViewHolder as its tag, so the view lookups
				// happen only once per inflated row.
				if (convertView == null) {

					convertView = aq.inflate(convertView,
							R.layout.share_row_layout, parent);
					holder = new ViewHolder();
					holder.textView = (TextView) convertView
							.findViewById(R.id.textView_app_name);
					holder.imageView = (ImageView) convertView
							.findViewById(R.id.imageView_app_image);
					convertView.setTag(holder);

				} else {

					holder = (ViewHolder) convertView.getTag();

				}

				// The description text is set on every bind, so a recycled row never shows the
				// previous entry's text.
				String name = fbMainListObj.getName();
				if(name != null || name != ""){
				holder.textView.setText(name);
				}
				
				holder.imageView.setImageResource(fbMainListObj.getResouceImageID());

				}catch (Exception e){
					e.printStackTrace();
					Toast.makeText(MoreAppActivity.this, e.toString(), Toast.LENGTH_LONG).show();
				}
				return convertView;

			}

		};

		// Attaches the adapter to the list view through AQuery's id selector.
		aq.id(list).adapter(adapter);
	}

	/**
	 * Caches the row's text and image views so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView textView;
		ImageView imageView;
	}
	
}
