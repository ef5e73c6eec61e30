/*
 * Runs on the main thread when the byte-array drawFrame finds the surface view with zero width or
 * height. It resets the view's layout size to match its parent (-1) and requests layout and focus,
 * so a later frame can see a real size and create the renderer.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.utils.Logger;

class TVK_PlayerVideoView$3
  implements Runnable
{
  final TVK_PlayerVideoView playerView;

  TVK_PlayerVideoView$3(TVK_PlayerVideoView paramTVK_PlayerVideoView)
  {
    this.playerView = paramTVK_PlayerVideoView;
  }

  public void run()
  {
    Logger.log("TVK_PlayerVideoView.java", 0, 10, this.playerView.TAG, "-------------drawFrame, request layout ");
    ViewGroup.LayoutParams localLayoutParams = this.playerView.mSurfaceView.getLayoutParams();
    localLayoutParams.width = -1;
    localLayoutParams.height = -1;
    this.playerView.mSurfaceView.setLayoutParams(localLayoutParams);
    this.playerView.mSurfaceView.requestLayout();
    this.playerView.mSurfaceView.requestFocus();
  }
}
