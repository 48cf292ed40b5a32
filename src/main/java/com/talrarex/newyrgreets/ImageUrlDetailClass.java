/*
 * Serializable bean describing one photo. It holds identifiers, title, owner, the thumbnail,
 * full-size and download URLs, album and folder names, a resource id and a default flag. Nothing
 * is checked: every getter returns exactly what its setter stored, so unset fields stay null, 0 or
 * false. Being Serializable lets lists of it travel in Intent extras and in fragment argument
 * Bundles.
 */
package com.talrarex.newyrgreets;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageUrlDetailClass implements Serializable
{
	private String id;
	private String farm;
	private String secret;
	private String server;
	private String title;
	private String owner;
	private String thumb_url;
	private String big_url;
	private String folder_name;
	private String social_net_name;	
	private int resouceImageID;	
	private String album_name;
	private boolean is_default_image;
	/**
	 * The list reference is stored and returned as given, so a change made through either side
	 * shows in both.
	 */
	private ArrayList<String> image_list;
	private String flickr_url;
	/**
	 * The pager page reads this URL to display the photo, and the slide activity reads it when the
	 * user downloads the photo.
	 */
	private String downloadURL;
	
	
	
	
	public String getAlbumName() 
	{
		return album_name;
	}

	public void setAlbumName(String name) 
	{
		this.album_name = name;
	}
	
	
	/**
	 * Stored separately from farm, server, id and secret; nothing here builds this URL from those
	 * fields.
	 */
	public String getFlickrURL()
	{
		return flickr_url ;
	}

	
	public void setFlickrURL(String furl)
	{
		this.flickr_url=furl;
	}
	
	
	
	public String getFarm()
	{
		return farm;
	}
	
	public void setFarm(String frm)
	{
		this.farm=frm;
	}

	public String getTitle()
	{
		return title;
	}
	
	public void setTitle(String title)
	{
		this.title=title;
	}
	
	public String getServer()
	{
		return server;
	}
	
	public void setServer(String ser)
	{
		this.server=ser;
	}

	public String getSecret()
	{
		return secret;
	}
	
	public void setSecret(String serc)
	{
		this.secret=serc;
	}

	public String getOwner()
	{
		return owner;
	}
	
	public void setOwner(String owner)
	{
		this.owner=owner;
	}
	
	public String getID()
	{
		return id;
	}
	
	public void setID(String ide)
	{
		this.id=ide;
	}
	
	
	public String getThumbUrl() 
	{
		return thumb_url;
	}
	
	public void setThumbUrl(String thumb)
	{
		this.thumb_url=thumb;
	}	
	
	public String getBigUrl()
	{
		return big_url;
	}
	
	public void setBigUrl(String big)
	{
		this.big_url=big;
	}
	
	public String getFolderName()
	{
		return folder_name;		
	}
	
	public void setFolderName(String fname)
	{
		this.folder_name=fname;
	}
	
	
	public String getSocialNetworkNames()
	{			
		return social_net_name;
	}
	
	public void setSocialNetworkNames(String snetname)
	{
		this.social_net_name=snetname;		
	}
	
	
	public int getResouceImageID()
	{
		return resouceImageID;		
	}
	
	public void setResouceImageID(int recId)
	{
		this.resouceImageID=recId;
	}
	
	public boolean getIsDefault()
	{
		return is_default_image;		
	}
	
	public void setIsDefault(boolean defaultImg)
	{
		this.is_default_image=defaultImg;
	}
	
	

	public ArrayList<String> getImageList() 
	{
		return image_list ;
	}

	public void setImageList(ArrayList<String> list) 
	{
		this.image_list = list;
	}	
	
	
	public String getDownloadURL()
	{
		return downloadURL;
	}

	public void setDownloadURL(String downloadURL)
	{
		this.downloadURL = downloadURL;
	}
}
