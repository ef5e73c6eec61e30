package com.syteria.component.textwidget;

import android.content.Context;

import com.tencent.mobileqq.R;

/** A picture in a cell text, drawn from a drawable resource at its own size, like an emoticon. */
public class ImageCell extends EmoCell {

	/** The like mark, the picture that the feeds' like lists open with. */
	public ImageCell(Context context) {
		this(R.drawable.qzone_img_icon_praise_praised, context);
	}

	public ImageCell(int resId, Context context) {
		emoDrawable = context.getResources().getDrawable(resId);
		emoDrawable.setBounds(0, 0, emoDrawable.getIntrinsicWidth(), emoDrawable.getIntrinsicHeight());
	}
}
