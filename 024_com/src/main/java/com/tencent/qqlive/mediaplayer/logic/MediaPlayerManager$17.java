/*
 * Pre-roll ad listener bound to one manager; it declares nothing beyond storing that manager.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.ad.PrerollAd$Listener;

class MediaPlayerManager$17
  implements PrerollAd$Listener
{
  final MediaPlayerManager manager;

  MediaPlayerManager$17(MediaPlayerManager manager)
  {
    this.manager = manager;
  }
}
