package com.tencent.mobileqq.data;

/**
 * One photo album (a media-store bucket) of the device as the album list shows it: its bucket id
 * and name, how many pictures it holds, and its cover (the newest picture: path, id and date).
 */
public class QQAlbumInfo {
	private String buketId;
	private String name;
	private int imageCount;
	private String cover;
	private long coverId;
	private long coverDate;

	public QQAlbumInfo(String buketId, String name) {
		this.buketId = buketId;
		this.name = name;
	}

	/** The media-store bucket id of the album. */
	public String getBuketID() {
		return buketId;
	}

	public String getName() {
		return name;
	}

	public int getImageCount() {
		return imageCount;
	}

	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}

	/** The path of the cover picture. */
	public String getCover() {
		return cover;
	}

	public long getCoverId() {
		return coverId;
	}

	/** When the cover picture was taken or changed. */
	public long getCoverDate() {
		return coverDate;
	}

	/** Makes a picture the cover. */
	public void setCover(String path, long id, long date) {
		this.cover = path;
		this.coverId = id;
		this.coverDate = date;
	}
}
