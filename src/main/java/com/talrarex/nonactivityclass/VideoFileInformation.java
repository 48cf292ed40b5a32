/*
 * Plain holder for one video entry in a list. Each field is read and written only through its own
 * getter and setter, with no checks, so any field stays null until it is set.
 */
package com.talrarex.nonactivityclass;

import android.graphics.Bitmap;

/**
 * One video file of a list: name, duration text, size text, format, path and thumbnail.
 */
public class VideoFileInformation {

	private String title;
	private String duration;
	private String size;
	private String formatt;
	private String path;
	/**
	 * Held by reference, so a list of these entries keeps every thumbnail bitmap in memory.
	 */
	private Bitmap bitmap;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getFormatt() {
		return formatt;
	}

	public void setFormatt(String formatt) {
		this.formatt = formatt;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
