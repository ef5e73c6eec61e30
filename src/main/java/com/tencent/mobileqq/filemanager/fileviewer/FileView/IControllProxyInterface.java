package com.tencent.mobileqq.filemanager.fileviewer.FileView;

/**
 * The part of a viewer that talks to the app: a viewer builds one in its constructor, calls init
 * once the viewer is set up and onFinish when the viewer closes.
 */
public interface IControllProxyInterface
{
	/** Registers what the viewer listens to and starts loading its file. */
	void init();

	/** Unregisters what init registered. */
	void onFinish();
}
