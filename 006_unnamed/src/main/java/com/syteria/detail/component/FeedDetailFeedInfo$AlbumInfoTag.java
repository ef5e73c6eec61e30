package com.syteria.detail.component;

/**
 * Album data that setUploadPhotoInfo attaches as the tag of the album-name view.
 */
public class FeedDetailFeedInfo$AlbumInfoTag {
	/**
	 * The album owner's uin, a boxed Long filled by autoboxing the long passed to
	 * setUploadPhotoInfo; the detail screen opens the album with it.
	 */
	public Long ownerUin;
	public String albumName;
	public String albumId;
}
