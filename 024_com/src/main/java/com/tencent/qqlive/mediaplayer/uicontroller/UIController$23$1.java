/*
 * Shows the start button when the state is PREAD_PREPARED and an overlay exists. In every other
 * case, including PREAD_PREPARED with no overlay, it sets the state to VIDEO_NETINFO.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

class UIController$23$1 implements Runnable {
    final UIController$23 parent;

    UIController$23$1(UIController$23 listener) {
        parent = listener;
    }
    
    public void run() {
        if (parent.outer.mUiManager != null && parent.outer.mPlay_State == UIController$PLAY_STATE.PREAD_PREPARED) {
        parent.outer.mUiManager.showStartButton(true);
        } else {
        parent.outer.mPlay_State = UIController$PLAY_STATE.VIDEO_NETINFO;
        }
    }
}
