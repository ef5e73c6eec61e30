/*
 * Animates the floating small video window toward a corner, one frame per Handler post, on the
 * owning activity's animHandler. The constructor splits the whole move into tenths. Each run()
 * call moves the window by one step until the activity's frame count is reached. On the last frame
 * it snaps the window into its final corner layout. It then clears the activity's animating flag
 * and restores the mute icon, the background, the message position and the hint timer.
 */
package com.tencent.av.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;

public class VideoChatActivity$MoveSmallViewAnimation
  implements Runnable
{
  final VideoChatActivity activity;
  int frameIndex = 0;
  float stepX = 0.0F; float stepY = 0.0F;
  int xTo = 0; int yTo = 0;
  int xFrom = 0; int yFrom = 0;

  int animationCorner = 1;

  public VideoChatActivity$MoveSmallViewAnimation(VideoChatActivity activity, int corner, int pStartX, int pStartY, int pStopX, int pStopY)
  {
    this.activity = activity;
    // Steps are a tenth of the distance and are cut to whole pixels when applied. For example,
    // 100→600 gives 50 per frame, so nine moves reach 550 and the final frame's snap closes the
    // gap.
    this.stepX = ((pStopX - pStartX) / 10.0F);
    this.stepY = ((pStopY - pStartY) / 10.0F);
    this.xFrom = pStartX;
    this.yFrom = pStartY;
    this.xTo = pStopX;
    this.yTo = pStopY;
    this.animationCorner = corner;
  }

  @Override
  public void run() {
    RelativeLayout smallLayout = (RelativeLayout)this.activity.findViewById(R.id.small_window_root);
    // With the local view main, the small window shows local video unless isLocalSmall is set;
    // otherwise isRemoteSmall decides.
    boolean isLocal = this.activity.isLocalMain ? !this.activity.isLocalSmall.booleanValue() : this.activity.isRemoteSmall;
    if (this.frameIndex == this.activity.animationSteps)
    {
      this.activity.updateSmallViewLayout(false, isLocal, this.animationCorner);
    } else {
      VideoChatActivity.access$1700(this.activity, smallLayout, (int)this.stepX, (int)this.stepY);
    }
    this.frameIndex += 1;
    // Reposting stops once onDestroy nulls animHandler, so a pending animation then ends without
    // this finishing block.
    if (this.frameIndex <= this.activity.animationSteps) {
      if (this.activity.animHandler != null)
        this.activity.animHandler.postDelayed(this, 1L);
    }
    else {
      this.activity.isAnimating = false;
      if ((this.activity.isVideoRequested) && (this.activity.isLocalMain)) {
        ImageView localImage = (ImageView)this.activity.findViewById(R.id.local_mute_image);
        localImage.setVisibility(View.VISIBLE);
      }
      if (((this.activity.isLocalMain) && (!this.activity.isLocalSmall.booleanValue())) || ((this.activity.isRemoteSmall) && (!this.activity.isLocalMain)))
      {
        smallLayout.setBackgroundResource(R.drawable.xsxk);
      }

      this.activity.refreshViewLayout();
      this.activity.layoutMsgView(this.activity.savedPosition);
      if ((this.activity.chatUi != null) && (this.activity.chatUi.isControlsVisible())) {
        this.activity.startHintTimer();
      }
    }
  }
}
