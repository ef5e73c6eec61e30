/*
 * Completion listener that posts the completion-screen task only when an overlay manager exists;
 * with no manager, the end of playback leaves the UI untouched.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer$OnCompletionListener;
import com.tencent.qqlive.mediaplayer.utils.ThreadHelper;

class UIController$21 implements TVK_IMediaPlayer$OnCompletionListener {
    final UIController outer;

    UIController$21(UIController controller) {
        outer = controller;
    }
    
    public void onCompletion(TVK_IMediaPlayer mp) {
        if (outer.mUiManager != null)
        {
        ThreadHelper.post(new UIController$21$1(this));
        }
    }
}
