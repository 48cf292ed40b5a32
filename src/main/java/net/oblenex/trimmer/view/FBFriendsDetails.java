package net.oblenex.trimmer.view;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Plain holder used by several lists. No field is required, and unset fields stay null, 0 or
 * false. Counts, sizes, lengths and durations are kept as strings exactly as given, with no
 * parsing or range checks.
 */
public class FBFriendsDetails implements Serializable {

	
	private String name;
	private String pic_url;
	/**
	 * Unlike gid, aid, vid and ownerID, the user id is an int.
	 */
	private int uid;
	private String updated_time;
	private String ownerID;
	private String description;
	private String length;
	private String title;
	private String embed_html;
	private String videos_url;
	private String src_big;
	private String vid;
	private String gid;
	private String aid;
	private String src_url;
	private boolean selected;
	private int resouceImageID;
	private String groupName;
	private String size;
	private String formatt;
	private String path;
	private String duration;
	private String album_name;
	private String photo_count;
	private String video_count;
	private Bitmap bitmap;
	private String sdCard_path;
	private boolean isVideo;
	private ArrayList<String> video_list;
	private String app_url;
	
	
	

	public ArrayList<String> getVideoList() {
		return video_list;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to it show through
	 * getVideoList.
	 */
	public void setVideoList(ArrayList<String> list) {
		this.video_list = list;
	}
	
	
	/**
	 * getName* @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * setName* @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * getImageUrl* @return the image url
	 */
	public String getImageUrl() {
		// Returns pic_url. src_url and src_big are separate fields with their own accessors.
		return pic_url;
	}

	/**
	 * setImageUrl* @param pic_url the image url to set
	 */
	public void setImageUrl(String pic_url) {
		this.pic_url = pic_url;
	}

	/**
	 * getUID* @return the uid
	 */
	public int getUID() {
		return uid;
	}

	/**
	 * setUID
	 * @param uid
	 *            the uid to set
	 */

	public void setUID(int uid) {
		this.uid = uid;
	}
	
	/**
	 * getUpdatedTime* @return the updated time
	 */
	public String getUpdatedTime() {
		return updated_time;
	}

	/**
	 * setUpdatedTime
	 * @param updateTime
	 *            the updated time to set
	 */

	public void setUpdatedTime(String updateTime) {
		this.updated_time = updateTime;
	}

	/**
	 * getOwnerID* @return the owner id
	 */
	public String getOwnerID() {
		return ownerID;
	}

	/**
	 * setOwnerID* @param owner the owner id to set
	 */
	public void setOwnerID(String owner) {
		this.ownerID = owner;
	}

	/**
	 * getDescription* @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * setDescription* @param desc the description to set
	 */
	public void setDescription(String desc) {
		this.description = desc;
	}

	/**
	 * getLenth* @return the length
	 */
	public String getLenth() {
		// Returns length as stored, with no unit or format applied.
		return length;
	}

	/**
	 * setLenth* @param lent the length to set
	 */
	public void setLenth(String lent) {
		this.length = lent;
	}

	/**
	 * getTitle* @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * setTitle* @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public String getEmbedhtml() {
		return embed_html;
	}

	public void setEmbedhtml(String embedhtml) {
		this.embed_html = embedhtml;
	}

	public String getVideoUrl() {
		return videos_url;
	}

	public void setVideoUrl(String url) {
		this.videos_url = url;
	}

	public String getSRCBigUrl() {
		return src_big;
	}

	public void setSRCBigUrl(String bigUrl) {
		this.src_big = bigUrl;
	}

	public String getVID() {
		return vid;
	}

	public void setVID(String v) {
		this.vid = v;
	}

	public String getPhotoCunt() {
		// Returns photo_count as a string. It is never turned into a number here.
		return photo_count;
	}

	public void setPhotoCunt(String count) {
		this.photo_count = count;
	}

	/**
	 * getAID* @return the aid
	 */
	public String getAID() {
		return aid;
	}

	/**
	 * setAID* @param aid the aid to set
	 */
	public void setAID(String aid) {
		this.aid = aid;
	}

	/**
	 * getSRCURL* @return the src url
	 */
	public String getSRCURL() {
		return src_url;
	}

	/**
	 * setSRCURL* @param src the src url to set
	 */
	public void setSRCURL(String src) {
		this.src_url = src;
	}

	/**
	 * getGID* @return the gid
	 */
	public String getGID() {
		return gid;
	}

	/**
	 * setGID* @param gid the gid to set
	 */
	public void setGID(String gid) {
		this.gid = gid;
	}

	/**
	 * isSelected* @return the selected state
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * setSelected* @param selected the selected to set
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	
	/**
	 * getResouceImageID* @return the resouceImageID
	 */
	public int getResouceImageID()
	{
		// A drawable resource id, defaulting to 0 until set. MoreAppActivity hands it to
		// ImageView.setImageResource.
		return resouceImageID;
	}
	
	/**
	 * setResouceImageID* @param recId the resouceImageID to set
	 */
	public void setResouceImageID(int recId)
	{
		this.resouceImageID = recId;
	}
	
	
	/**
	 * getGroupName* @return the groupName
	 */
	public String getGroupName()
	{
		return groupName;
	}
	
	/**
	 * setGroupName* @param gName the groupName to set
	 */
	public void setGroupName(String gName)
	{
		this.groupName = gName;
	}
	
	/**
	 * getSize* @return the size
	 */
	public String getSize()
	{
		return size;
	}
	
	/**
	 * setSize* @param size the size to set
	 */
	public void setSize(String size)
	{
		this.size = size;
	}
	
	/**
	 * getFormatt* @return the Formatt
	 */
	public String getFormatt()
	{
		return formatt;
	}
	
	/**
	 * setFormatt* @param formatt the Formatt to set
	 */
	public void setFormatt(String formatt)
	{
		this.formatt = formatt;
	}
	
	/**
	 * getPath* @return the path
	 */
	public String getPath()
	{
		return path;
	}
	
	/**
	 * setPath* @param path the path to set
	 */
	public void setPath(String path)
	{
		this.path = path;
	}
	
	/**
	 * getDuration* @return the duration
	 */
	public String getDuration()
	{
		return duration;
	}
	
	/**
	 * setDuration* @param duration the duration to set
	 */
	public void setDuration(String duration)
	{
		this.duration = duration;
	}
	
	
	/**
	 * getAlbumName* @return the albumName
	 */
	public String getAlbumName()
	{
		return album_name;
	}
	
	/**
	 * setAlbumName* @param name the albumName to set
	 */
	public void setAlbumName(String name)
	{
		this.album_name = name;
	}
	
	
	
	/**
	 * getVideoCount* @return the video count
	 */
	public String getVideoCount()
	{
		return video_count;
	}
	
	/**
	 * setVideoCount* @param videocount the video count to set
	 */
	public void setVideoCount(String videocount)
	{
		this.video_count = videocount;
	}
	
	
	
	/**
	 * getBitmap* @return the bitmap
	 */
	public Bitmap getBitmap()
	{
		return bitmap;
	}
	
	/**
	 * setBitmap* @param bitmap the bitmap to set
	 */
	public void setBitmap(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}
	
	
	/**
	 * getSDCardPath* @return the sd card path
	 */
	public String getSDCardPath()
	{
		return sdCard_path;
	}
	
	/**
	 * setSDCardPath* @param path the sd card path to set
	 */
	public void setSDCardPath(String path)
	{
		this.sdCard_path = path;
	}
	
	/**
	 * getIsVideosUrl* @return whether this is a video
	 */
	public boolean getIsVideosUrl()
	{
		// Returns the isVideo flag, not a URL. It is false unless setIsVideosUrl(true) was called.
		return isVideo;
	}
	
	/**
	 * setIsVideosUrl* @param isVid whether this is a video
	 */
	public void setIsVideosUrl(boolean isVid)
	{
		this.isVideo = isVid;
	}
	
	
	public String getAppURL() {
		return this.app_url;
	}
	
	public void setAppURL(String apurl) {
		this.app_url = apurl;
	}

	
}
