/*
 * Pause ad listener bound to one manager; it declares nothing beyond storing that manager.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.ad.PauseAd$Listener;

class MediaPlayerManager$16
  implements PauseAd$Listener
{
  final MediaPlayerManager manager;

  MediaPlayerManager$16(MediaPlayerManager manager)
  {
    this.manager = manager;
  }
}
