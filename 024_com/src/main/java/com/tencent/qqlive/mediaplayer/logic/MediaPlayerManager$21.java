/*
 * Tells the play reporter whether an ad is running.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.report.PlayReporter$AdStateChecker;

class MediaPlayerManager$21
  implements PlayReporter$AdStateChecker
{
  final MediaPlayerManager manager;

  MediaPlayerManager$21(MediaPlayerManager manager)
  {
    this.manager = manager;
  }

  @Override
  public boolean isAdPlaying()
  {
    // True while mAdState is neither NONE nor DONE, while the post-roll is PREPARING, PREPARED or
    // PLAYING, or while the mid ad is PLAYING. For example, mAdState DONE with a post-roll in
    // CGIING and a mid ad PREPARED gives false.
    return ((this.manager.mAdState != MediaPlayerManager$VideoAdState.AD_STATE_NONE) && (this.manager.mAdState != MediaPlayerManager$VideoAdState.AD_STATE_DONE)) || (this.manager.mPostrollAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARING) || (this.manager.mPostrollAdState == MediaPlayerManager$VideoAdState.AD_STATE_PREPARED) || (this.manager.mPostrollAdState == MediaPlayerManager$VideoAdState.AD_STATE_PLAYING) || (this.manager.mMidAdState == MediaPlayerManager$VideoAdState.AD_STATE_PLAYING);
  }
}
