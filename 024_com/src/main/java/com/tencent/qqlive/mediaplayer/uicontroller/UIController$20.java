/*
 * Prepared-video listener that does no work inside the callback; the overlay and play-state
 * updates happen later, inside the task posted through ThreadHelper.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer$OnVideoPreparedListener;
import com.tencent.qqlive.mediaplayer.utils.ThreadHelper;

class UIController$20 implements TVK_IMediaPlayer$OnVideoPreparedListener {
    final UIController outer;

    UIController$20(UIController controller) {
        outer = controller;
    }
    
    public void onVideoPrepared(TVK_IMediaPlayer mp) {
        ThreadHelper.post(new UIController$20$1(this));
    }
}
