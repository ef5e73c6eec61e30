/*
 * Creates the loop ad on the current video view and loads it for mLoopVideoInfo. mLoopAdState
 * becomes CGIING during the load. It falls back to NONE when there is no view, when the factory
 * returns null, or when any exception is thrown while creating or loading.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.ad.AdFactory;
import com.tencent.qqlive.mediaplayer.utils.Logger;

class MediaPlayerManager$25 implements Runnable
{
  final MediaPlayerManager manager;

  MediaPlayerManager$25(MediaPlayerManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    if (this.manager.mVideoView == null)
    {
      this.manager.mLoopAdState = MediaPlayerManager$VideoAdState.AD_STATE_NONE;
      Logger.printLog("MediaPlayerManager.java", 0, 10, this.manager.mTag, "loop ad, view is null:");
      return;
    }
    try
    {
      Logger.printLog("MediaPlayerManager.java", 0, 40, this.manager.mTag, "start create loop ad");
      this.manager.mLoopAd = AdFactory.createLoopAd(this.manager.mContext, this.manager.mVideoView, this.manager.mAdParams);
      if (this.manager.mLoopAd != null)
      {
        if (this.manager.mUserInfoProvider != null) {
          // Without a user info provider, the last stored mUserInfo goes into the load.
          this.manager.mUserInfo = this.manager.mUserInfoProvider.onGetUserInfo(this.manager);
        }
        // The state is CGIING before loadAd starts, so a callback arriving during the load sees
        // the ad as in progress.
        this.manager.mLoopAdState = MediaPlayerManager$VideoAdState.AD_STATE_CGIING;
        this.manager.mLoopAd.setListener(this.manager.mLoopAdListener);
        this.manager.mLoopAd.loadAd(this.manager.mLoopVideoInfo, this.manager.mDefinition, this.manager.mUserInfo);
        return;
      }
      this.manager.mLoopAdState = MediaPlayerManager$VideoAdState.AD_STATE_NONE;
    }
    catch (Exception localException)
    {
      // This also undoes a CGIING state when loadAd itself throws, so the state never stays stuck
      // in loading after a failure.
      this.manager.mLoopAdState = MediaPlayerManager$VideoAdState.AD_STATE_NONE;
      Logger.printLog("MediaPlayerManager.java", 0, 10, this.manager.mTag, "loop ad, e:" + localException.toString());
    }
  }
}
