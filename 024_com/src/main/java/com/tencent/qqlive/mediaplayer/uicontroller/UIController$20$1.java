/*
 * Runs after the player reports the video prepared. It first moves the control overlay back to the
 * top of the group view, unless the controller is minimised. Then it either starts playback and
 * hides the start button, or sets the state to VIDEO_PREPARED and shows the start button so the
 * user can start playback.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.config.UIconfig;

class UIController$20$1 implements Runnable {
    /**
     * Listener that posted this task; all controller state is reached through its outer reference.
     */
    final UIController$20 parent;

    UIController$20$1(UIController$20 listener) {
        parent = listener;
    }
    
    public void run() {
        if (parent.outer.mUiManager != null && parent.outer.mGroupView != null && parent.outer.mUiManager != null && !parent.outer.mIsMin) {
        parent.outer.mGroupView.removeView(parent.outer.mUiManager);
        parent.outer.mGroupView.addView(parent.outer.mUiManager);
        }
        if (parent.outer.mVideoInfoUI!= null && parent.outer.mVideoInfoUI.getType() == 2)
        {
        }
        // Playback starts now when autostart is configured, or when a start was already requested
        // (VIDEO_START) or is under way (PREAD_PLAYING, VIDEO_PLAYING).
        if (UIconfig.autoStart || parent.outer.mPlay_State == UIController$PLAY_STATE.VIDEO_START || parent.outer.mPlay_State == UIController$PLAY_STATE.PREAD_PLAYING || parent.outer.mPlay_State == UIController$PLAY_STATE.VIDEO_PLAYING) {
        parent.outer.InformStartPlay(true,false);
        parent.outer.mPlay_State = UIController$PLAY_STATE.VIDEO_PLAYING;
        if (parent.outer.mUiManager != null) {
            parent.outer.mUiManager.hideLoading();
            parent.outer.mUiManager.showStartButton(false);
        }
        } else {
        parent.outer.mPlay_State = UIController$PLAY_STATE.VIDEO_PREPARED;
        if (parent.outer.mUiManager != null) {
            parent.outer.mUiManager.hideLoading();
            parent.outer.mUiManager.showStartButton(true);
        }
        }
    }
}
