package com.syteria.component.textwidget;

import android.content.Context;

/** A picture in a cell text, drawn from a drawable resource at its own size, like an emoticon. */
public class ImageCell extends EmoCell {

	public ImageCell(int resId, Context context) {
		emoDrawable = context.getResources().getDrawable(resId);
		emoDrawable.setBounds(0, 0, emoDrawable.getIntrinsicWidth(), emoDrawable.getIntrinsicHeight());
	}
}
