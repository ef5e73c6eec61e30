/*
 * Permission-timeout listener that only posts the matching UI task through ThreadHelper; the null
 * check on the overlay manager happens when that task runs, not here.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer$OnPermissionTimeoutListener;
import com.tencent.qqlive.mediaplayer.utils.ThreadHelper;

class UIController$22 implements TVK_IMediaPlayer$OnPermissionTimeoutListener {
    final UIController outer;

    UIController$22(UIController controller) {
        outer = controller;
    }
    
    public void onPermissionTimeout(TVK_IMediaPlayer mp) {
        ThreadHelper.post(new UIController$22$1(this));
    }
}
