/*
 * Shows the completion screen after playback ends, first removing and re-adding the overlay so it
 * becomes the group's last child and draws on top.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

class UIController$21$1 implements Runnable {
    final UIController$21 parent;

    UIController$21$1(UIController$21 listener) {
        parent = listener;
    }
    
    public void run() {
        // A nonzero limit type passes true as showCompletion's second argument; apart from that,
        // both branches do the same re-add and show.
        if (parent.outer.mVideoInfoUI.getLimitType() != 0) {
        if (parent.outer.mGroupView != null && parent.outer.mUiManager != null) {
            parent.outer.mGroupView.removeView(parent.outer.mUiManager);
            parent.outer.mGroupView.addView(parent.outer.mUiManager);
            parent.outer.mUiManager.showCompletion(false,true);
        }
        } else if (parent.outer.mGroupView != null && parent.outer.mUiManager != null) {
        parent.outer.mGroupView.removeView(parent.outer.mUiManager);
        parent.outer.mGroupView.addView(parent.outer.mUiManager);
        parent.outer.mUiManager.showCompletion(false,false);
        }
    }
}
