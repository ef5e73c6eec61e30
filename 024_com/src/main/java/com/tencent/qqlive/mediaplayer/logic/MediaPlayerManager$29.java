/*
 * Forwards each audio frame from the player to mAudioFrameListener, with the manager as source.
 * Nothing is sent while no listener is set.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.player.IPlayerBase$OnAudioFrameOutputListener;

class MediaPlayerManager$29
  implements IPlayerBase$OnAudioFrameOutputListener
{
  final MediaPlayerManager manager;

  MediaPlayerManager$29(MediaPlayerManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void onAudioOutputFrame(byte[] data, int length, int sampleRate, int channels)
  {
    if (this.manager.mAudioFrameListener != null) {
      this.manager.mAudioFrameListener.onAudioOutputFrame(this.manager, data, length, sampleRate, channels);
    }
  }
}
