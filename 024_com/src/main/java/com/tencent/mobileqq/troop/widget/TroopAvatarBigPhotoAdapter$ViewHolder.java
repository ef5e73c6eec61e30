/*
 * Holds the image view and progress circle of one big-photo page, kept in the row's tag so
 * recycled rows skip lookups.
 */
package com.tencent.mobileqq.troop.widget;

import com.tencent.image.URLImageView;
import com.tencent.mobileqq.widget.ImageProgressCircle;

public class TroopAvatarBigPhotoAdapter$ViewHolder {
	URLImageView image;
	ImageProgressCircle progress;
	final TroopAvatarBigPhotoAdapter adapter;

	protected TroopAvatarBigPhotoAdapter$ViewHolder(TroopAvatarBigPhotoAdapter adapter) {
		this.adapter = adapter;
	}
}
