/*
 * Copies a live program's time into the enclosing controller's try-time and asks its UI manager to
 * refresh it, resetting the try-time to zero on error.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.live.LiveProgListener;

class UIController$6 implements LiveProgListener {
    final UIController outer;

    UIController$6(UIController controller) {
        outer = controller;
    }
    
    @Override
    public void onProgUpdate(int channelId, LiveProgInfo info) {
        // Updates are dropped without a UI manager, while onProgError below clears the try-time
        // even then.
        if (outer.mUiManager != null) {
        outer.mTryTime = (int) info.getTime();
        outer.mUiManager.updateTryTime();
        }
    }
    
    @Override
    public void onProgError(int channelId, LiveProgInfo info) {
        outer.mTryTime = 0;
        if (outer.mUiManager != null) {
            outer.mUiManager.updateTryTime();
        }
    }
}
