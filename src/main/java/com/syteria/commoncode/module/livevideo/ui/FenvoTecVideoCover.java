package com.syteria.commoncode.module.livevideo.ui;

import android.content.Context;
import android.widget.ImageView;

import com.tencent.mobileqq.qzoneplayer.video.BaseVideo;
import com.tencent.mobileqq.qzoneplayer.video.BaseVideoCover;

/**
 * The cover of a recorded live show (FenvoTecVideoTapedView): the show's cover picture, which the
 * taped view loads into its own image view, shows and goes with this cover.
 */
public class FenvoTecVideoCover extends BaseVideoCover {

	private ImageView mVideoCoverImage;

	public FenvoTecVideoCover(Context context, BaseVideo relateVideo) {
		super(context, relateVideo);
	}

	public void setVideoCoverImage(ImageView videoCoverImage) {
		mVideoCoverImage = videoCoverImage;
		if (mVideoCoverImage != null) {
			mVideoCoverImage.setVisibility(getVisibility());
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (mVideoCoverImage != null) {
			mVideoCoverImage.setVisibility(visibility);
		}
	}
}
