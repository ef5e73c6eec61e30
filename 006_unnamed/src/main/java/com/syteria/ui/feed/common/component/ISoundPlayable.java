/*
 * A playable sound item: play, stop, redraw state, and the key for its clip.
 */
package com.syteria.ui.feed.common.component;

public interface ISoundPlayable {

	void updateState();
    
    void stop();
	
	void play();

	String getUniKey();
}
