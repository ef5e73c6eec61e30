/*
 * Tracks audio focus in mAudioFocusGranted.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.media.AudioManager;

import com.tencent.qqlive.mediaplayer.utils.Logger;

class MediaPlayerManager$26
  implements AudioManager.OnAudioFocusChangeListener
{
  final MediaPlayerManager manager;

  MediaPlayerManager$26(MediaPlayerManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void onAudioFocusChange(int focusChange)
  {
    try
    {
      // -2 is a transient loss, 1 a gain and -1 a permanent loss. Only the permanent loss also
      // abandons focus with the manager's registered listener; other values, such as ducking
      // losses, change nothing.
      if (focusChange == -2) {
        this.manager.mAudioFocusGranted = false;
        Logger.printLog("MediaPlayerManager.java", 0, 40, this.manager.mTag, "onAudioFocusChange, AUDIOFOCUS_LOSS_TRANSIENT");
      } else if (focusChange == 1) {
        this.manager.mAudioFocusGranted = true;
        Logger.printLog("MediaPlayerManager.java", 0, 40, this.manager.mTag, "onAudioFocusChange, AUDIOFOCUS_GAIN");
      } else if (focusChange == -1) {
        Logger.printLog("MediaPlayerManager.java", 0, 40, this.manager.mTag, "onAudioFocusChange, AUDIOFOCUS_LOSS");
        this.manager.mAudioManager.abandonAudioFocus(this.manager.mAudioFocusChangeListener);
        this.manager.mAudioFocusGranted = false;
      }
    }
    catch (Exception localException)
    {
      // Exceptions, for example from abandonAudioFocus, are logged, so the system callback never
      // fails.
      Logger.printException(this.manager.mTag, localException);
    }
  }
}
