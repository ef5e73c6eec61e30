package com.tencent.qqreadinjoy.Feeds.UIUtils;

/** Hears the soft keyboard's state under the input bar (FeedInputView.STATE_INIT, _SHOWN, _HIDDEN). */
public interface FeedInputView$OnKeyboardsChangeListener
{
	void onKeyboardsChange(int state);
}
