/*
 * Receives the Wi-Fi scan-results broadcast for a LocationEngine and copies each access point into
 * the engine's wifiInfoList. It then unregisters itself and reports a result code through the
 * engine's notification.
 */
package com.tencent.sc.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;

import java.util.List;

public final class LocationEngine$1 extends BroadcastReceiver
{
  final LocationEngine engine;

  public LocationEngine$1(LocationEngine engine)
  {
    this.engine = engine;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    // Broadcasts that arrive after the engine stopped scanning are ignored.
    if (this.engine.scanning)
    {
      List results = this.engine.wifiManager.getScanResults();
      // Each scan replaces the previous list rather than adding to it.
      this.engine.wifiInfoList.clear();
      for (int i = 0; i < results.size(); ++i)
      {
        ScanResult result = (ScanResult)results.get(i);
        this.engine.wifiInfoList.add(new WifiInfo(result.SSID, result.BSSID, result.level));
      }
      // Wi-Fi is switched back off only if the engine found it disabled.
      if (!this.engine.wifiEnabled)
        this.engine.wifiManager.setWifiEnabled(false);
      this.engine.scanning = false;
      context.unregisterReceiver(this.engine.wifiReceiver);
      this.engine.wifiReceiver = null;
      // With location providers off, the cell data alone decides the result. A nonzero lac and cid
      // give 1. Otherwise the code is 0 and the pending timeout message is cancelled.
      if (!this.engine.locationEnabled)
      {
        if ((this.engine.lac != 0) && (this.engine.cid != 0))
        {
          this.engine.notification.onLocationResult(1);
          return;
        }
        this.engine.notification.onLocationResult(0);
        this.engine.handler.removeMessages(this.engine.messageWhat);
        return;
      }
      // firstResult is shared with the location listener, so only the first of the two sources
      // reports here. It reports 3 when cell data is known.
      if (this.engine.firstResult)
      {
        this.engine.firstResult = false;
        if ((this.engine.lac != 0) && (this.engine.cid != 0))
        {
          this.engine.notification.onLocationResult(3);
          return;
        }
        this.engine.notification.onLocationResult(0);
        this.engine.handler.removeMessages(this.engine.messageWhat);
      }
    }
  }
}
