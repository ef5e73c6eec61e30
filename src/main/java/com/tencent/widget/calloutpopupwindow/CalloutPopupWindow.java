package com.tencent.widget.calloutpopupwindow;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A bubble with a text that points at a view. */
public class CalloutPopupWindow extends PopupWindow {
	/** Where the bubble goes, as Gravity flags relative to the anchor. */
	private final int position;

	CalloutPopupWindow(View content, int position) {
		super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.position = position;
		setOutsideTouchable(true);
	}

	public static Builder builder(Context context) {
		return new Builder(context);
	}

	/** Shows the bubble above the anchor (or below it when the position asks for the bottom). */
	public void showAtAnchor(View anchor) {
		if (anchor == null || anchor.getWindowToken() == null)
			return;
		View content = getContentView();
		content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int y = (position & Gravity.BOTTOM) == Gravity.BOTTOM ? 0 : -(anchor.getHeight() + content.getMeasuredHeight());
		showAsDropDown(anchor, 0, y);
	}

	public static class Builder {
		final TextView text;
		int position = Gravity.TOP;

		Builder(Context context) {
			text = new TextView(context);
		}

		public Builder setPosition(int position) {
			this.position = position;
			return this;
		}

		public Builder setText(String s) {
			text.setText(s);
			return this;
		}

		public Builder setTextColor(int color) {
			text.setTextColor(color);
			return this;
		}

		public Builder setTextSize(int sp) {
			text.setTextSize(sp);
			return this;
		}

		public CalloutPopupWindow create() {
			return new CalloutPopupWindow(text, position);
		}
	}

	/** Gives a builder's bubble its background. */
	public static class DrawableBuilder {
		final Builder builder;
		final GradientDrawable background = new GradientDrawable();

		public DrawableBuilder(Builder builder) {
			this.builder = builder;
		}

		public DrawableBuilder setBackgroundColor(int color) {
			background.setColor(color);
			return this;
		}

		public DrawableBuilder setCornerRadius(int radius) {
			background.setCornerRadius(radius);
			return this;
		}

		public Builder build() {
			builder.text.setBackgroundDrawable(background);
			return builder;
		}
	}
}
