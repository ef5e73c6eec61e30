/*
 * Mid ad listener bound to one manager; it declares nothing beyond storing that manager.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.ad.MidAd$Listener;

class MediaPlayerManager$14
  implements MidAd$Listener
{
  final MediaPlayerManager manager;

  MediaPlayerManager$14(MediaPlayerManager manager)
  {
    this.manager = manager;
  }
}
