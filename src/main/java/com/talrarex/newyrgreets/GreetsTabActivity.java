/*
 * Shows greeting search as two action-bar tabs, "Top" with TopGreets and "Search" with
 * SearchGreets; the home button finishes the activity.
 */
package com.talrarex.newyrgreets;

import android.os.Bundle;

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
		// Titles and fragments pair up by index, and each title also becomes its fragment's tag.
		TabListener.addTabs(this, new String[] { "Top", "Search" },
				new TopGreets(this), new SearchGreets(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
