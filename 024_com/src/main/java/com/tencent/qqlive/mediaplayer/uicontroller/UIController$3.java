/*
 * Info listener that forwards only info codes 21 and 22 to the controller's buffering method and
 * ignores every other code; it returns false in all cases.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer$OnInfoListener;

class UIController$3 implements TVK_IMediaPlayer$OnInfoListener {
    final UIController outer;

    UIController$3(UIController controller) {
        outer = controller;
    }
    
    public boolean onInfo(TVK_IMediaPlayer mp, int what, Object obj) {
        switch (what) {
        case 22:
        outer.buffering(22);
        break;
        case 21:
        outer.buffering(21);
        break;
        }
        return false;
    }
}
