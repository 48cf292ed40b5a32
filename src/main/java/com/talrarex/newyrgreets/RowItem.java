package com.talrarex.newyrgreets;

import android.graphics.Bitmap;

/**
 * One downloaded photo, as the download task hands it on.
 */
public class RowItem {

	private Bitmap bitmap;

	public RowItem(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
