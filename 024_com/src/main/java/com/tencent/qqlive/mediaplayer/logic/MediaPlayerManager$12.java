/*
 * Adds the bullet controller's view to the current video view, hidden, as a full-size layer.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.view.ViewGroup;
import android.widget.FrameLayout;

class MediaPlayerManager$12 implements Runnable
{
  final MediaPlayerManager manager;

  MediaPlayerManager$12(MediaPlayerManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    // -1 is MATCH_PARENT in both directions, so the bullet layer covers the whole video view.
    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -1);
    // 8 is View.GONE, so the layer is attached hidden; mBulletController must be non-null and
    // mVideoView must be a ViewGroup.
    this.manager.mBulletController.getBulletView().setVisibility(8);
    ((ViewGroup)this.manager.mVideoView).addView(this.manager.mBulletController.getBulletView(), localLayoutParams);
  }
}
