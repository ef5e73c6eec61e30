package com.syteria.widget;

/**
 * Told by WorkSpaceView which screen it has moved to.
 */
public interface WorkSpaceView$OnScreenChangeListener {
	void onScreenChanged(int whichScreen);
}
