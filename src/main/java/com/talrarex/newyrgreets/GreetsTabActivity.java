package com.talrarex.newyrgreets;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import net.oblenex.trimmer.view.TabListener;

/**
 * Greetings: the top searches and the free search as action-bar tabs.
 */
public class GreetsTabActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7463dc")));
		actionBar.setTitle(Html.fromHtml("<font color ='#ffffff'>PicVid For Share</font>"));
		TabListener.addTab(actionBar, "Top", new TopGreets(this));
		TabListener.addTab(actionBar, "Search", new SearchGreets(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
