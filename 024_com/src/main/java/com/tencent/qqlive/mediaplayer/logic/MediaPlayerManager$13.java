/*
 * Corner ad listener bound to one manager; it declares nothing beyond storing that manager.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.ad.CornerAd$Listener;

class MediaPlayerManager$13
  implements CornerAd$Listener
{
  final MediaPlayerManager manager;

  MediaPlayerManager$13(MediaPlayerManager manager)
  {
    this.manager = manager;
  }
}
