/*
 * Process-wide location hub: one lazily created instance holds the notify interval, the last known
 * Location and a list of listeners. enableProvider starts the provider with the current minimum
 * interval and registers a LocationUpdateCallback built around this manager; disableProvider stops
 * and unregisters it. Listeners are added and removed while the list's lock is held, and
 * duplicates are ignored.
 */
package com.tencent.mapapi.service;

import android.content.Context;
import android.location.Location;

import com.tencent.map.location.LocationProviderUtil;
import com.tencent.mapapi.service.ProviderCallback;

import java.util.LinkedList;
import java.util.List;

public class LocationManager
{
  private static final int DEFAULT_INTERVAL = 10000;
  private static LocationManager instance = null;
  private int minInterval = 10000;
  private int maxInterval = 0;
  /**
   * Before any update, getLocationInfo returns this placeholder with default coordinates rather
   * than null.
   */
  Location lastLocation = new Location("QQMapAPI");
  private ProviderCallback locationCallback = new LocationUpdateCallback(this);
  List<LocationListener> listeners = new LinkedList();

  private LocationManager()
  {
  }

  public static LocationManager getInstance()
  {
    if (instance == null)
      instance = new LocationManager();
    return instance;
  }

  public boolean enableProvider(Context paramContext)
  {
    // minInterval is passed to the provider only here, so setNoitifyInternal must be called before
    // enableProvider to affect it.
    boolean bool = LocationProviderUtil.start(paramContext, this.minInterval);
    LocationProviderUtil.register(this.locationCallback);
    return bool;
  }

  public boolean disableProvider()
  {
    LocationProviderUtil.stop();
    LocationProviderUtil.unregister(this.locationCallback);
    return true;
  }

  public boolean setNoitifyInternal(int paramInt1, int paramInt2)
  {
    // Watch the argument order: the second value becomes minInterval and the first maxInterval, so
    // setNoitifyInternal(60000, 5000) gives min 5000 and max 60000.
    this.minInterval = paramInt2;
    this.maxInterval = paramInt1;
    return true;
  }

  public int getNoitifyInternal()
  {
    return this.minInterval;
  }

  public Location getLocationInfo()
  {
    return this.lastLocation;
  }

  public void requestLocationUpdates(LocationListener paramLocationListener)
  {
    synchronized (this.listeners)
    {
      // The contains check keeps a listener from being registered twice, so each update reaches it
      // once.
      if (!this.listeners.contains(paramLocationListener))
        this.listeners.add(paramLocationListener);
      return;
    }
  }

  public void removeUpdates(LocationListener paramLocationListener)
  {
    synchronized (this.listeners)
    {
      if (this.listeners.contains(paramLocationListener))
        this.listeners.remove(paramLocationListener);
      return;
    }
  }
}
