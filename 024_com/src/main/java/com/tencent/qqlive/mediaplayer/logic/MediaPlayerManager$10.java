/*
 * Runnable that detaches the previous video view. It removes the bullet view from that view and
 * drops the bullet controller, keeps or resets the view's last frame depending on config, unhooks
 * the view callback, and finally clears mLastVideoView.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.text.TextUtils;
import android.widget.FrameLayout;

class MediaPlayerManager$10 implements Runnable
{
  final MediaPlayerManager manager;

  MediaPlayerManager$10(MediaPlayerManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    // The bullet view is removed only when both the old view and the controller exist, and the
    // cast requires the old view to be a FrameLayout.
    if ((this.manager.mLastVideoView != null) && (this.manager.mBulletController != null)) {
      ((FrameLayout)this.manager.mLastVideoView).removeView(this.manager.mBulletController.getBulletView());
      this.manager.mBulletController = null;
    }
    // The frame is kept only for a non-empty "true" value (any case); a null video info, a null
    // config map or any other value takes the reset branch.
    if (this.manager.mLastVideoView != null)
    {
      // the "keep_last_frame" config keeps the old view's content instead of resetting it
      if ((this.manager.mVideoInfo != null) && (this.manager.mVideoInfo.getConfigMap() != null) && (!TextUtils.isEmpty((CharSequence)this.manager.mVideoInfo.getConfigMap().get("keep_last_frame"))) && (((String)this.manager.mVideoInfo.getConfigMap().get("keep_last_frame")).equalsIgnoreCase("true"))) {
        this.manager.mKeepLastFrame = true;
      } else {
        this.manager.mLastVideoView.resetView();
        this.manager.mKeepLastFrame = false;
      }
      // After this, the old view no longer calls mVideoViewCallBack.
      this.manager.mLastVideoView.removeViewCallBack(this.manager.mVideoViewCallBack);
    }
    // The field is cleared even when it was already null, so a second run finds nothing to do.
    this.manager.mLastVideoView = null;
  }
}
