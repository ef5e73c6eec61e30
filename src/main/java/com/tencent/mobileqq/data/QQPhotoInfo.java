package com.tencent.mobileqq.data;

/**
 * One picture of the device's photo albums as the photo pickers list it: its media-store id,
 * its file path, when it was taken, and how it stands in the current pick.
 */
public class QQPhotoInfo {
	/** Select status: picked. */
	public static final int STATUS_SELECTED = 1;
	/** Select status: not picked. */
	public static final int STATUS_UNSELECTED = 2;
	/** Select status: the photo just taken, offered first. */
	public static final int STATUS_LATEST = 3;

	private long id;
	private String path;
	private long date;
	private int selectStatus = STATUS_UNSELECTED;

	public QQPhotoInfo() {
	}

	public QQPhotoInfo(long id, String path, long date) {
		this.id = id;
		this.path = path;
		this.date = date;
	}

	/** The picture's id in the media store. */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/** When the picture was taken or added, in milliseconds. */
	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public int getSelectStatus() {
		return selectStatus;
	}

	public void setSelectStatus(int selectStatus) {
		this.selectStatus = selectStatus;
	}

	/** Lets go of a screen's photos when it closes: each goes back to unpicked, the list is emptied. */
	public static void recycle(java.util.List<QQPhotoInfo> photos) {
		if (photos == null) {
			return;
		}
		for (QQPhotoInfo photo : photos) {
			if (photo != null) {
				photo.selectStatus = STATUS_UNSELECTED;
			}
		}
		photos.clear();
	}
}
