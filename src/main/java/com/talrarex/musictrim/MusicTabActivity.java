/*
 * Lists every audio file the media store knows about under two action-bar tabs that share one
 * ListView and one song list. onCreate reads the songs once, before any tab exists. Selecting a
 * tab swaps in a new adapter over that same list: tab 0 uses MusicCustomAdapter and any other tab
 * uses TrimMusicCustomAdapter. Adding the first tab selects it, so list and songs must already be
 * set by then.
 */
package com.talrarex.musictrim;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.talrarex.picvidshare.R;

import java.util.ArrayList;

import net.oblenex.trimmer.view.MainActivity.ConstantObject;

/**
 * The device's songs, listed in a "Music" tab and a "Trim" tab.
 */
public class MusicTabActivity extends SherlockActivity implements ActionBar.TabListener {

	private ListView list;
	private ArrayList<MusicInfo> songs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_app);
		list = (ListView) findViewById(R.id.listView1);
		MyAdmobInit.adjustAdContainer(this);
		((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
		// Loaded before the tabs are added, since the first addTab calls onTabSelected, which
		// hands this list to an adapter.
		songs = getSongs();
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(ConstantObject.navigationColour)));
		actionBar.setTitle(Html.fromHtml("<font color ='"+ConstantObject.naviTitleColour+"'>"+ConstantObject.naviTitleName+"</font>"));
		// Tab mode is set before the tabs are added.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.addTab(actionBar.newTab().setText("Music").setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText("Trim").setTabListener(this));
	}

	/**
	 * Reads each column by its index in the projection, so the setters must follow the
	 * projection's order. Every value is read as a string, duration and size too. A null cursor
	 * gives an empty list rather than null.
	 */
	private ArrayList<MusicInfo> getSongs() {
		ArrayList<MusicInfo> songs = new ArrayList<MusicInfo>();
		String[] projection = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE };
		Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				projection, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				MusicInfo music = new MusicInfo();
				music.setID(cursor.getString(0));
				music.setTITLE(cursor.getString(1));
				music.setARTIST(cursor.getString(2));
				music.setDATA(cursor.getString(3));
				music.setDURATION(cursor.getString(4));
				music.setFILESIZE(cursor.getString(5));
				songs.add(music);
			}
			cursor.close();
		}
		return songs;
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Position 0 is "Music", the first tab added. Both branches build a fresh adapter over the
		// same songs, so switching tabs changes only how the rows look.
		if (tab.getPosition() == 0) {
			list.setAdapter(new MusicCustomAdapter(this, R.layout.row_layout_music, songs));
		} else {
			list.setAdapter(new TrimMusicCustomAdapter(this, R.layout.row_layout_music_trim, songs));
		}
	}

	/**
	 * Nothing to undo here, because the next selection replaces the adapter anyway.
	 */
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up button closes this screen and returns to whatever started it.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
