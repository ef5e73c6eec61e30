package com.tencent.av.blessing;

/** The blessing screen's height changed (a keyboard or bar came or went): the grid and lyrics fit it. */
public class SizeChangedListener implements SizeChangeLayout$OnSizeChangedListener {
	final StarSendBlessingsActivity activity;
	public SizeChangedListener(StarSendBlessingsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		activity.adjustForKeyboard(height);
		activity.adjustLrcLayout(height);
	}
}
