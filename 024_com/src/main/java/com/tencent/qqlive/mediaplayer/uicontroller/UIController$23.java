/*
 * Net-video-info listener that hands the info to the controller synchronously and then posts the
 * state and start-button task, so SetNetVideoInfo has run before that task reads the play state.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer$OnNetVideoInfoListener;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.utils.ThreadHelper;

class UIController$23 implements TVK_IMediaPlayer$OnNetVideoInfoListener {
    final UIController outer;

    UIController$23(UIController controller) {
        outer = controller;
    }
    
    public void onNetVideoInfo(TVK_IMediaPlayer mp, TVK_NetVideoInfo info) {
        outer.SetNetVideoInfo(info);
        ThreadHelper.post(new UIController$23$1(this));
    }
}
