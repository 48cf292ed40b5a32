package com.talrarex.newyrgreets;

/**
 * One image search result: its title, thumbnail address and full-size address.
 */
public class GoogleImageBean {

	private String title;
	private String thumbUrl;
	private String downloadURL;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}
}
