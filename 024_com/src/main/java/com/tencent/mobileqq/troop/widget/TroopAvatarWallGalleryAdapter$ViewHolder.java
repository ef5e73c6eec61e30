/*
 * Holds the image view and progress circle of one gallery cell, kept in the cell's tag so recycled
 * cells skip lookups.
 */
package com.tencent.mobileqq.troop.widget;

import com.tencent.image.URLImageView;
import com.tencent.mobileqq.widget.ImageProgressCircle;

public class TroopAvatarWallGalleryAdapter$ViewHolder {
	
	URLImageView image;
	ImageProgressCircle progress;
	final TroopAvatarWallGalleryAdapter adapter;
	
	protected TroopAvatarWallGalleryAdapter$ViewHolder(TroopAvatarWallGalleryAdapter adapter) {
		this.adapter = adapter;
	}
}
