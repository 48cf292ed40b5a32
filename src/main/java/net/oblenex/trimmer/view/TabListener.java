package net.oblenex.trimmer.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;

import net.oblenex.trimmer.view.MainActivity.ConstantObject;

/**
 * Shows one fragment while its action-bar tab is selected. The fragment is added to the content
 * the first time and detached and attached again afterwards; the action bar commits the
 * transaction.
 */
public class TabListener implements ActionBar.TabListener {

	private final Fragment mFragment;
	private final String mTag;

	public TabListener(Fragment fragment, String tag) {
		mFragment = fragment;
		mTag = tag;
	}

	/**
	 * Gives the activity the app's action bar, with each fragment under the tab of its title.
	 */
	public static void addTabs(SherlockFragmentActivity activity, String[] titles, Fragment... fragments) {
		ActionBar actionBar = activity.getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(ConstantObject.navigationColour)));
		actionBar.setTitle(Html.fromHtml("<font color ='"+ConstantObject.naviTitleColour+"'>"+ConstantObject.naviTitleName+"</font>"));
		for (int i = 0; i < fragments.length; i++) {
			// A re-created activity gets its old fragments back too; the new ones take their place.
			Fragment restored = activity.getSupportFragmentManager().findFragmentByTag(titles[i]);
			if (restored != null) {
				activity.getSupportFragmentManager().beginTransaction().remove(restored).commit();
			}
			actionBar.addTab(actionBar.newTab().setText(titles[i])
					.setTabListener(new TabListener(fragments[i], titles[i])));
		}
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		if (mFragment.isDetached()) {
			ft.attach(mFragment);
		} else if (!mFragment.isAdded()) {
			ft.add(android.R.id.content, mFragment, mTag);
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
