/*
 * Holds album id, name and timestamp carried as a view tag.
 */
package com.syteria.detail.component;

public class FeedDetailFeedInfo$AlbumInfoTag {
	public Long timestamp;
	public String albumName;
	public String albumId;
}
