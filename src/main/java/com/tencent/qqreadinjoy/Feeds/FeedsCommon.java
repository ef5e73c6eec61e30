package com.tencent.qqreadinjoy.Feeds;

import android.app.Activity;

/**
 * A screen that shows a list of feeds through a FeedsListHelper. It is also the callback and the
 * dismiss listener of the comment input the helper opens.
 */
public interface FeedsCommon {
	Activity getActivity();
}
