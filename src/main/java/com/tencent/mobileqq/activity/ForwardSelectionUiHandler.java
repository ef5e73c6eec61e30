package com.tencent.mobileqq.activity;

import android.os.Handler;
import android.os.Looper;

/**
 * ForwardSelectionActivity's ui handler, on the main thread. Nothing in the screen sends it a
 * message, so it has none of its own to handle. (unnamed and this package hold other classes
 * named UiHandler, so this one is named after its screen.)
 */
public class ForwardSelectionUiHandler extends Handler
{
	final ForwardSelectionActivity activity;

	public ForwardSelectionUiHandler(ForwardSelectionActivity activity)
	{
		super(Looper.getMainLooper());
		this.activity = activity;
	}
}
