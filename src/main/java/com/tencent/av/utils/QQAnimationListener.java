package com.tencent.av.utils;

/** Hears a QQFrameByFrameAnimation start, show each frame, finish each pass and end. */
public interface QQAnimationListener {
	void onAnimationStart();

	void onFrame();

	void onLoopEnd();

	void onAnimationEnd();
}
