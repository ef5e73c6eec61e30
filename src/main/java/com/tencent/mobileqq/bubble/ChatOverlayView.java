package com.tencent.mobileqq.bubble;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layer drawn by the chat list (ChatXListView) over its visible area, fixed while the rows
 * scroll under it. It is not attached to the list, so before each draw prepareForDraw sizes and
 * lays it out to the host list's current size.
 */
public class ChatOverlayView extends FrameLayout
{
	private final View host;

	public ChatOverlayView(Context context, View host)
	{
		super(context);
		this.host = host;
	}

	public void prepareForDraw()
	{
		if (host == null) {
			return;
		}
		int width = host.getWidth();
		int height = host.getHeight();
		if (isLayoutRequested() || getWidth() != width || getHeight() != height) {
			measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			layout(0, 0, width, height);
		}
	}
}
