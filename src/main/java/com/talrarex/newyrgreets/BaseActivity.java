/*
 * Abstract Sherlock activity base that hands every subclass the ImageLoader singleton as a field.
 */
package com.talrarex.newyrgreets;

import com.actionbarsherlock.app.SherlockActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseActivity extends SherlockActivity {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
}
