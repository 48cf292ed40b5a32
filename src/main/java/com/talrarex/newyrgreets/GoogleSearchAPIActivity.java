package com.talrarex.newyrgreets;

import android.os.Bundle;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.talrarex.picvidshare.R;

/**
 * The image results for "GreetText": SearchGreets, searching that text as soon as it shows.
 */
public class GoogleSearchAPIActivity extends SherlockFragmentActivity {

	private String greetText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		greetText = getIntent().getStringExtra("GreetText");
		getSupportActionBar().setTitle(greetText);
		// A re-created activity gets its fragment back from the fragment manager.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new SearchGreets(this)).commit();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The fragment's views exist once the activity has started; the text is searched once.
		if (greetText != null) {
			((EditText) findViewById(R.id.txtViewSearch)).setText(greetText);
			findViewById(R.id.btnSearch).performClick();
			greetText = null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
