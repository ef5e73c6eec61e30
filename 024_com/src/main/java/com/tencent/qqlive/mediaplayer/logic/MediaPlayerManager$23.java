/*
 * Tells the play reporter whether an ad is running.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.report.PlayReporter$AdStateChecker;

class MediaPlayerManager$23
  implements PlayReporter$AdStateChecker
{
  final MediaPlayerManager manager;

  MediaPlayerManager$23(MediaPlayerManager manager)
  {
    this.manager = manager;
  }

  @Override
  public boolean isAdPlaying()
  {
    // True while mAdState is past NONE and not DONE, while the post-roll is PREPARING, PREPARED or
    // PLAYING, or while the mid ad is PLAYING. A post-roll still in CGIING alone gives false.
    return ((this.manager.mAdState != MediaPlayerManager$VideoAdState.AD_STATE_NONE) && (this.manager.mAdState != MediaPlayerManager$VideoAdState.AD_STATE_DONE)) || (this.manager.mPostrollAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARING) || (this.manager.mPostrollAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARED) || (this.manager.mPostrollAdState == MediaPlayerManager$VideoAdState.AD_STATE_PLAYING) || (this.manager.mMidAdState == MediaPlayerManager$VideoAdState.AD_STATE_PLAYING);
  }
}
