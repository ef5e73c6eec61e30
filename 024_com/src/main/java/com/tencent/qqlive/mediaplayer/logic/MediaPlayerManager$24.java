/*
 * Creates the mid ad on the current video view and starts loading it at mMidAdInfo.position.
 * mMidAdState becomes CGIING while the load runs, and NONE when there is no view or the factory
 * returns null.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.ad.AdFactory;
import com.tencent.qqlive.mediaplayer.utils.Logger;

class MediaPlayerManager$24 implements Runnable
{
  final MediaPlayerManager manager;

  MediaPlayerManager$24(MediaPlayerManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    if (this.manager.mVideoView != null)
    {
      Logger.printLog("MediaPlayerManager.java", 0, 40, this.manager.mTag, "start create mid ad");
      this.manager.mMidAd = AdFactory.createMidAd(this.manager.mContext, this.manager.mVideoView, this.manager.mAdParams);
      if (this.manager.mMidAd != null)
      {
        // User info is fetched right before the load; without a provider, the previous mUserInfo
        // is reused.
        if (this.manager.mUserInfoProvider != null) {
          this.manager.mUserInfo = this.manager.mUserInfoProvider.onGetUserInfo(this.manager);
        }
        // The listener is attached before loadAd, so callbacks from the load reach the manager.
        this.manager.mMidAd.setListener(this.manager.mMidAdListener);
        this.manager.mMidAdState = MediaPlayerManager$VideoAdState.AD_STATE_CGIING;
        // mMidAdInfo is dereferenced here, so it must be set before this runs.
        this.manager.mMidAd.loadAd(this.manager.mMidAdInfo.position, this.manager.mVideoInfo, this.manager.mDefinition, this.manager.mUserInfo);
        return;
      }
      this.manager.mMidAdState = MediaPlayerManager$VideoAdState.AD_STATE_NONE;
      return;
    }
    this.manager.mMidAdState = MediaPlayerManager$VideoAdState.AD_STATE_NONE;
    Logger.printLog("MediaPlayerManager.java", 0, 10, this.manager.mTag, "mid ad, view is null:");
  }
}
