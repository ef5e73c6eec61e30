/*
 * Pauses list video and shows a mobile-network tip when the connection switches to mobile data,
 * either from no network or from Wi-Fi, while a video is playing. Every other transition is
 * ignored.
 */
package com.tencent.qqreadinjoy.video;

import com.tencent.mobileqq.msf.sdk.AppNetConnInfo;
import com.tencent.mobileqq.msf.sdk.handler.INetInfoHandler;

import java.lang.ref.WeakReference;

public class VideoListViewGroup$MyNetInfoHandler
  implements INetInfoHandler
{
  /**
   * Held weakly, so registering with the connection receiver does not keep the adapter reachable;
   * once it is collected, the callbacks do nothing.
   */
  private WeakReference adapterRef = null;

  public VideoListViewGroup$MyNetInfoHandler(VideoListAdapter adapter)
  {
    this.adapterRef = new WeakReference(adapter);
  }

  private void reloadOnMobileConnected()
  {
    VideoListAdapter adapter;
    if ((this.adapterRef != null) && (this.adapterRef.get() != null))
    {
      adapter = (VideoListAdapter)this.adapterRef.get();
      if ((!adapter.isIdle()) && (AppNetConnInfo.isMobileConn()) && (adapter.isPlaying()))
      {
        adapter.pauseVideo();
        adapter.showMobileNetworkTip(true);
      }
    }
  }

  public void onNetMobile2None()
  {
  }

  public void onNetMobile2Wifi(String network)
  {
  }

  public void onNetNone2Mobile(String network)
  {
    reloadOnMobileConnected();
  }

  public void onNetNone2Wifi(String network)
  {
  }

  public void onNetWifi2Mobile(String network)
  {
    reloadOnMobileConnected();
  }

  public void onNetWifi2None()
  {
  }
}
