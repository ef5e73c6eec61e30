package com.syteria.proxy.feedcomponent.text;

import android.graphics.drawable.Drawable;

import com.syteria.component.textwidget.EmoCell;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.component.media.image.ImageLoader;

/** Gives a net emoticon drawn with its placeholder the image that has since arrived. */
public class EmoObjectPool {
	private static final EmoObjectPool INSTANCE = new EmoObjectPool();

	public static EmoObjectPool getInstance() {
		return INSTANCE;
	}

	/** Asks the loader for the cell's image; once it has it, the cell takes it and view redraws. */
	public void refreshEmoDrawable(EmoCell cell, TextLayoutBase view) {
		if (!(cell instanceof NetEmoCell) || cell.isDrawableLoaded) {
			return;
		}
		NetEmoCell netCell = (NetEmoCell) cell;
		if (netCell.emoUrl == null) {
			return;
		}
		ImageLoader.Options options = ImageLoader.Options.obtain();
		options.obj = cell;
		Drawable drawable = ImageLoader.getInstance(LiveVideoEnvPolicy.g().getContext())
				.loadImage(netCell.emoUrl, null, options);
		if (drawable != null) {
			netCell.emoDrawable = drawable;
			netCell.isDrawableLoaded = true;
			if (view != null) {
				view.postInvalidate();
			}
		}
	}
}
