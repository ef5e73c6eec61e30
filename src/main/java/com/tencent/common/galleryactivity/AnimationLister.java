package com.tencent.common.galleryactivity;

/** Told when the gallery's open (enter) and close (exit) animations start and finish. */
public interface AnimationLister {
	void onOpenStarted();

	void onOpenFinished();

	void onCloseStarted();

	void onCloseFinished();
}
