package com.tencent.mobileqq.shortvideo.common;

/** Told of the short video recorder's events (the camera's and the recorder's). */
public interface Observer {
	void onObserverEvent(Object sender, int event, Object... args);
}
