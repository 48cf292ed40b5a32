package net.oblenex.trimmer.view;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holder for one album: its name, a cover path, the paths of its images and a default-image flag.
 * Unset fields stay null or false.
 */
public class PhotoAlbumClass implements Serializable
{
	
	private String album_name;
	private String image_path;
	private ArrayList<String> image_list;
	private Bitmap bit_map;
	private boolean is_default_image;
	
	/**
	 * getBitMap
	 * @return the bitmap
	 */
	public Bitmap getBitMap() {
		return bit_map;
	}

	/**
	 * setBitMap
	 * @param bMap
	 *            the bitmap to set
	 */

	public void setBitMap(Bitmap bMap) {
		this.bit_map = bMap;
	}
	
	
	/**
	 * getImageList
	 * @return the image list
	 */
	public ArrayList<String> getImageList() {
		return image_list;
	}

	/**
	 * setImageList
	 * @param list
	 *            the image list to set
	 */

	public void setImageList(ArrayList<String> list) {
		// Keeps the given list itself, not a copy, so later changes by the caller show through
		// getImageList.
		this.image_list = list;
	}
	
	/**
	 * getAlbumName
	 * @return the album name
	 */
	public String getAlbumName() {
		return album_name;
	}

	/**
	 * setAlbumName
	 * @param name
	 *            the album name to set
	 */

	public void setAlbumName(String name) {
		this.album_name = name;
	}
	
	/**
	 * getImagePath
	 * @return the image path
	 */
	public String getImagePath() {
		return image_path;
	}

	/**
	 * setImagePath
	 * @param path
	 *            the image path to set
	 */

	public void setImagePath(String path) {
		this.image_path = path;
	}
	
	
	/**
	 * getIsDefault
	 * @return whether this is the default image
	 */
	public boolean getIsDefault() {
		return is_default_image;
	}

	/**
	 * setIsDefault
	 * @param defaultImg
	 *            whether this is the default image
	 */

	public void setIsDefault(boolean defaultImg) {
		this.is_default_image = defaultImg;
	}
	
	
	
	
}
