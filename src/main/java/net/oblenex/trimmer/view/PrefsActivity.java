/*
 * Fills the screen with the preference entries defined in R.xml.prefs, which save to the default
 * shared preferences.
 */
package net.oblenex.trimmer.view;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.talrarex.picvidshare.R;

/**
 * Settings: the preferences of R.xml.prefs.
 */
public class PrefsActivity extends SherlockPreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.prefs);
	}
}
