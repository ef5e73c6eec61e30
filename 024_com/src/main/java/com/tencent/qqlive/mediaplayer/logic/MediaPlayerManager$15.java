/*
 * Loop ad listener bound to one manager; it declares nothing beyond storing that manager.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.ad.LoopAd$Listener;

class MediaPlayerManager$15
  implements LoopAd$Listener
{
  final MediaPlayerManager manager;

  MediaPlayerManager$15(MediaPlayerManager manager)
  {
    this.manager = manager;
  }
}
