/*
 * Listens for location fixes for a LocationEngine and stores each fix as a scaled integer. On the
 * first fix it unregisters itself and reports a result unless the Wi-Fi receiver already reported.
 */
package com.tencent.sc.app;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public final class LocationEngine$2 implements LocationListener
{
  final LocationEngine engine;

  public LocationEngine$2(LocationEngine engine)
  {
    this.engine = engine;
  }

  @Override
  public final void onLocationChanged(Location location)
  {
    // Degrees are scaled by one million and truncated, so 22.543096 becomes 22543096.
    this.engine.longitude = (int)(location.getLongitude() * 1000000.0D);
    this.engine.latitude = (int)(location.getLatitude() * 1000000.0D);
    this.engine.altitude = (int)(location.getAltitude() * 1000000.0D);
    // Updates are removed after one fix, and locating is cleared so reset and release skip
    // removeUpdates.
    if (this.engine.locating)
    {
      this.engine.locationManager.removeUpdates(this.engine.locationListener);
      this.engine.locationListener = null;
      this.engine.locating = false;
      if (this.engine.firstResult)
      {
        this.engine.firstResult = false;
        // The code is 3 when cell data is known and 2 otherwise.
        if ((this.engine.lac != 0) && (this.engine.cid != 0))
        {
          this.engine.notification.onLocationResult(3);
          return;
        }
        this.engine.notification.onLocationResult(2);
      }
    }
  }

  @Override
  public final void onProviderDisabled(String provider)
  {
  }

  @Override
  public final void onProviderEnabled(String provider)
  {
  }

  @Override
  public final void onStatusChanged(String provider, int status, Bundle extras)
  {
  }
}
