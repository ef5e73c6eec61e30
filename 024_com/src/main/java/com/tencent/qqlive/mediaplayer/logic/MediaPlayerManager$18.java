/*
 * Post-roll ad listener bound to one manager; it declares nothing beyond storing that manager
 * itself.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.ad.PostrollAd$Listener;

class MediaPlayerManager$18
  implements PostrollAd$Listener
{
  final MediaPlayerManager manager;

  MediaPlayerManager$18(MediaPlayerManager manager)
  {
    this.manager = manager;
  }
}
