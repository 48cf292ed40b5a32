package net.oblenex.trimmer.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;

/**
 * Shows one fragment while its action-bar tab is selected. The fragment is added to the content
 * the first time and detached and attached again afterwards; the action bar commits the
 * transaction.
 */
public class TabListener implements ActionBar.TabListener {

	private final Fragment mFragment;

	public TabListener(Fragment fragment) {
		mFragment = fragment;
	}

	public static void addTab(ActionBar actionBar, String title, Fragment fragment) {
		actionBar.addTab(actionBar.newTab().setText(title)
				.setTabListener(new TabListener(fragment)));
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		if (mFragment.isDetached()) {
			ft.attach(mFragment);
		} else if (!mFragment.isAdded()) {
			ft.add(android.R.id.content, mFragment);
		}
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		ft.detach(mFragment);
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
}
