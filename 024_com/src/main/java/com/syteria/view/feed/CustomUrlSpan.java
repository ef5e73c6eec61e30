/*
 * A clickable text span that holds a text, a URL and a click listener, and draws in an explicitly
 * set color or else in ClickableSpan's default link styling.
 */
package com.syteria.view.feed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class CustomUrlSpan extends ClickableSpan {

	private String url;

	private String text;

	private CustomUrlSpan$OnCustomUrlClickListener listener;

	public CustomUrlSpan(String text, String url, CustomUrlSpan$OnCustomUrlClickListener listener) {
		this.url = url;
		this.text = text;
		this.listener = listener;
	}

	@Override
	public void onClick(View widget) {
	}

	/** 如果不等于Integer.MIN_VALUE，表示主动设置了color **/
	public int color = Integer.MIN_VALUE;

	@Override
	public void updateDrawState(TextPaint ds) {
		// When a color is set, super is skipped, so ClickableSpan's underline is not applied
		// either.
		if (color != Integer.MIN_VALUE) {
			ds.setColor(color);
		} else
			super.updateDrawState(ds);
	}

	public final void setColor(int color) {
		this.color = color;
	}

}
