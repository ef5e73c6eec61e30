/*
 * Surface callback that connects the video view to the manager. Surface creation and change push
 * the new holder into the player when set_display_mul_times is on. Creation and destruction notify
 * mSurfaceListener and post handleSurfaceCreated or handleSurfaceDestroyed to mHandler. Change and
 * destruction are ignored, apart from logging, while the manager is IDLE or STOPPED_CAN_CONTINUE.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig$PlayerConfig;
import com.tencent.qqlive.mediaplayer.utils.Logger;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase.IVideoViewCallBack;

class MediaPlayerManager$2
  implements IVideoViewBase.IVideoViewCallBack
{
  final MediaPlayerManager manager;

  MediaPlayerManager$2(MediaPlayerManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void onSurfaceChanged(SurfaceHolder surfaceHolder)
  {
    // In IDLE or STOPPED_CAN_CONTINUE, a changed surface is only logged.
    if ((this.manager.mMgrState == MediaPlayerManager$PlayerMgrState.STATE_IDLE) || (this.manager.mMgrState == MediaPlayerManager$PlayerMgrState.STATE_STOPPED_CAN_CONTINUE)) {
      Logger.printLog("MediaPlayerManager.java", 0, 40, this.manager.mTag, "onSurfaceChanged, return,state error: " + this.manager.mMgrState);
      return;
    }
    // A null holder, a null player or a false config flag each leave the display untouched.
    if ((surfaceHolder == null) || (this.manager.mPlayer == null) || (!MediaPlayerConfig$PlayerConfig.set_display_mul_times)) {
      return;
    }
    // Exceptions from setDisplay are logged and swallowed, so a failing player does not break the
    // view's callback.
    try
    {
      this.manager.mPlayer.setDisplay(surfaceHolder);
    }
    catch (Exception localException)
    {
      Logger.printException(this.manager.mTag, localException);
    }
  }

  @Override
  public void onSurfaceCreated(SurfaceHolder surfaceHolder)
  {
    Logger.printLog("MediaPlayerManager.java", 0, 40, this.manager.mTag, "onSurfaceCreated, mMgrState:" + this.manager.mMgrState + ", mAdState:" + this.manager.mAdState + ", MidAdState: " + this.manager.mMidAdState + ", mPostrollAdState:" + this.manager.mPostrollAdState);
    // Creation has no state check, so the listener is told and the display is set in every manager
    // state.
    if (this.manager.mSurfaceListener != null) {
      this.manager.mSurfaceListener.onSurfaceCreated();
    }
    try
    {
      if ((surfaceHolder != null) && (this.manager.mPlayer != null) && (MediaPlayerConfig$PlayerConfig.set_display_mul_times)) {
        this.manager.mPlayer.setDisplay(surfaceHolder);
      }
    }
    catch (Exception localException)
    {
      Logger.printException(this.manager.mTag, localException);
    }
    // Without a handler, handleSurfaceCreated is never run for this surface.
    if (this.manager.mHandler != null) {
      this.manager.mHandler.post(new MediaPlayerManager$2$1(this));
    }
  }

  @Override
  public void onSurfaceDestory(SurfaceHolder surfaceHolder)
  {
    // The listener hears of the destruction before the state check, so it is told even in IDLE.
    if (this.manager.mSurfaceListener != null) {
      this.manager.mSurfaceListener.onSurfaceDestoryed();
    }
    if ((this.manager.mMgrState == MediaPlayerManager$PlayerMgrState.STATE_IDLE) || (this.manager.mMgrState == MediaPlayerManager$PlayerMgrState.STATE_STOPPED_CAN_CONTINUE)) {
      Logger.printLog("MediaPlayerManager.java", 0, 40, this.manager.mTag, "OnSurfaceDestory, return,state error: " + this.manager.mMgrState);
      return;
    }
    Logger.printLog("MediaPlayerManager.java", 0, 40, this.manager.mTag, "OnSurfaceDestory, State: " + this.manager.mMgrState + ", mAdState: " + this.manager.mAdState + ", " + "midAdState: " + this.manager.mMidAdState + ", postrollAdState: " + this.manager.mPostrollAdState);
    // handleSurfaceDestroyed runs later on the handler, not inside this callback; with no handler
    // it is skipped.
    if (this.manager.mHandler != null) {
      this.manager.mHandler.post(new MediaPlayerManager$2$2(this));
    }
  }
}
