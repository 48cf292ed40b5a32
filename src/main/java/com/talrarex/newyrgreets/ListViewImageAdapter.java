/*
 * Shows each result in the platform's one-line row, with the text taken from the object's
 * toString.
 */
package com.talrarex.newyrgreets;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * List adapter over the search results.
 */
public class ListViewImageAdapter extends ArrayAdapter<Object> {

	public ListViewImageAdapter(Activity activity, ArrayList<Object> images) {
		super(activity, android.R.layout.simple_list_item_1, images);
	}
}
