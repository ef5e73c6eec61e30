package com.tencent.mobileqq.troop.data;

import java.util.ArrayList;

import android.net.Uri;

import com.tencent.image.URLDrawable;

/**
 * The pictures sent in an open troop's chat that its profile shows: their addresses in the
 * order they are shown, the one the viewer shows first and whether the troop has more than
 * these. release() lets go of them and of their cached images.
 */
public class TroopImageManager {
	public final String troopUin;
	/** The pictures' addresses, as Uris so that they can travel in an Intent. */
	private final ArrayList<Uri> images = new ArrayList<Uri>();
	/** The picture the viewer opens at. */
	public int currentIndex;
	private boolean hasMore;

	public TroopImageManager(String troopUin) {
		this.troopUin = troopUin;
	}

	/** Adds the pictures at urls; hasMore tells whether the troop has pictures past these. */
	public void addImages(ArrayList<String> urls, boolean hasMore) {
		if (urls != null) {
			for (String url : urls) {
				if (url != null && url.length() > 0) {
					images.add(Uri.parse(url));
				}
			}
		}
		this.hasMore = hasMore;
	}

	public ArrayList<Uri> getImageUrls() {
		return images;
	}

	public boolean hasMoreImage() {
		return hasMore;
	}

	public void release() {
		for (Uri uri : images) {
			URLDrawable.removeMemoryCacheByUrl(uri.toString());
		}
		images.clear();
		currentIndex = 0;
		hasMore = false;
	}
}
