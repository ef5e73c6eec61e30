/*
 * Gathers location data from up to three sources: network and GPS location updates, the current
 * GSM cell with its neighbours, and a Wi-Fi scan. It reports integer result codes to a
 * LocationNotification. startLocate resets state and registers the location listener, then reads
 * cell data synchronously. Next it posts a timeout message to the caller's handler and either
 * starts a Wi-Fi scan or reports at once when Wi-Fi is off. The callback classes LocationEngine$1
 * and LocationEngine$2 change this object's fields directly. They share firstResult and must be
 * undone through reset or release.
 */
package com.tencent.sc.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocationEngine
{
  public int altitude;
  public List cellIdList = new ArrayList();
  public int cid;
  public Context context;
  /**
   * Set back to true by reset, and cleared by whichever callback reports first.
   */
  boolean firstResult = true;
  public Handler handler;
  public int latitude;
  public boolean locating = false;
  public LocationListener locationListener = null;
  public boolean locationEnabled = false;
  public LocationManager locationManager = null;
  public int longitude;
  public int lac;
  public int mcc;
  /**
   * The what code of the timeout message. It is removed whenever result 0 is reported.
   */
  public int messageWhat;
  public int mnc;
  public LocationNotification notification;
  public boolean scanning = false;
  public TelephonyManager telephonyManager = null;
  public boolean wifiEnabled = false;
  public List wifiInfoList = new ArrayList();
  public WifiManager wifiManager = null;
  /**
   * Non-null while registered with the context, so it must be unregistered before it is dropped.
   */
  public BroadcastReceiver wifiReceiver = null;

  public LocationEngine(Context context, LocationNotification notification, Handler handler)
  {
    this.context = context;
    this.notification = notification;
    this.handler = handler;
    this.messageWhat = 2007;
    this.mcc = 0;
    this.mnc = 0;
    this.lac = 0;
    this.cid = 0;
    this.latitude = 0;
    this.longitude = 0;
    this.altitude = 0;
  }

  /**
   * Stops both sources. It then reports 1 when both lac and cid are known, or 0 with the timeout
   * cancelled.
   */
  private void finishLocating()
  {
    if (this.locating)
    {
      this.locationManager.removeUpdates(this.locationListener);
      this.locationListener = null;
      this.locating = false;
    }
    if (this.scanning)
    {
      this.context.unregisterReceiver(this.wifiReceiver);
      this.wifiReceiver = null;
      this.scanning = false;
    }
    // A zero in either lac or cid counts as having no cell.
    if ((this.lac == 0) || (this.cid == 0))
    {
      this.notification.onLocationResult(0);
      this.handler.removeMessages(this.messageWhat);
      return;
    }
    this.notification.onLocationResult(1);
  }

  private boolean isLocationProviderEnabled()
  {
    LocationManager manager = (LocationManager)this.context.getSystemService("location");
    if (manager != null)
      return (manager.isProviderEnabled("gps")) || (manager.isProviderEnabled("network"));
    return false;
  }

  private boolean isWifiEnabled()
  {
    WifiManager manager = (WifiManager)this.context.getSystemService("wifi");
    if (manager != null)
      return manager.isWifiEnabled();
    return false;
  }

  /**
   * Undoes any registrations from a previous startLocate, so a new attempt starts with no listener
   * or receiver left over. Cached cell data and neighbour ids are cleared. wifiInfoList and the
   * cached system services are kept.
   */
  public final void reset()
  {
    if (this.locating)
    {
      if (this.locationManager != null)
      {
        this.locationManager.removeUpdates(this.locationListener);
        this.locationListener = null;
      }
      this.locating = false;
    }
    if ((this.scanning) || (this.wifiReceiver != null))
    {
      if (this.wifiManager != null)
      {
        this.context.unregisterReceiver(this.wifiReceiver);
        this.wifiReceiver = null;
      }
      this.scanning = false;
    }
    // Cancels a timeout still pending from an earlier attempt.
    if (this.handler != null)
      this.handler.removeMessages(this.messageWhat);
    this.mcc = 0;
    this.mnc = 0;
    this.lac = 0;
    this.cid = 0;
    this.latitude = 0;
    this.longitude = 0;
    this.altitude = 0;
    this.locationEnabled = false;
    this.firstResult = true;
    this.cellIdList.clear();
  }

  /**
   * Registers one listener for both providers, with a 2000 ms interval and a 100 m distance. The
   * locating flag prevents registering twice.
   */
  private void startLocationUpdates()
  {
    if (!this.locating)
    {
      if (this.locationManager == null)
      {
        this.locationManager = ((LocationManager)this.context.getSystemService("location"));
        if (this.locationManager == null)
          return;
      }
      if (this.locationListener == null)
        this.locationListener = new LocationEngine$2(this);
      this.locationManager.requestLocationUpdates("network", 2000L, 100.0F, this.locationListener);
      this.locationManager.requestLocationUpdates("gps", 2000L, 100.0F, this.locationListener);
      this.locating = true;
    }
  }

  /**
   * Only GSM cell locations are read. Other cell types leave lac, cid, mcc and mnc at their
   * previous values.
   */
  private void updateCellInfo()
  {
    if (this.telephonyManager == null)
      this.telephonyManager = ((TelephonyManager)this.context.getSystemService("phone"));
    if (this.telephonyManager != null)
    {
      CellLocation cellLocation = this.telephonyManager.getCellLocation();
      if ((cellLocation != null) && ((cellLocation instanceof GsmCellLocation)))
      {
        GsmCellLocation gsmLocation = (GsmCellLocation)cellLocation;
        this.lac = gsmLocation.getLac();
        this.cid = gsmLocation.getCid();
        String operator = this.telephonyManager.getNetworkOperator();
        // The first three digits become mcc and the rest mnc, so "46000" gives mcc 460 and mnc 0.
        // Integer.parseInt throws if either part is not numeric.
        if ((operator != null) && (operator.length() > 3))
        {
          this.mcc = Integer.parseInt(operator.substring(0, 3));
          this.mnc = Integer.parseInt(operator.substring(3));
        }
        List neighbours = this.telephonyManager.getNeighboringCellInfo();
        if (neighbours != null)
        {
          // Neighbour ids are appended without clearing, so repeated calls accumulate duplicates
          // until reset.
          Iterator iterator = neighbours.iterator();
          while (iterator.hasNext())
          {
            NeighboringCellInfo neighbour = (NeighboringCellInfo)iterator.next();
            this.cellIdList.add(Integer.valueOf(neighbour.getCid()));
          }
        }
      }
    }
  }

  private void updateWifiInfo()
  {
    if (this.wifiManager == null)
      this.wifiManager = ((WifiManager)this.context.getSystemService("wifi"));
    // The receiver is registered before startScan so that the results broadcast is caught.
    if (this.wifiReceiver == null)
    {
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.net.wifi.SCAN_RESULTS");
      this.wifiReceiver = new LocationEngine$1(this);
      this.context.registerReceiver(this.wifiReceiver, filter);
    }
    if (this.wifiManager != null)
    {
      // When Wi-Fi is off, the result is reported at once from the cell data: 1 if lac and cid are
      // known, else 0 with the timeout cancelled.
      if (!this.wifiManager.isWifiEnabled())
      {
        if ((this.lac != 0) && (this.cid != 0))
        {
          this.notification.onLocationResult(1);
        }
        else
        {
          this.notification.onLocationResult(0);
          this.handler.removeMessages(this.messageWhat);
        }
        this.wifiEnabled = false;
      }
      else
      {
        this.wifiEnabled = true;
        this.wifiManager.startScan();
        this.scanning = true;
      }
    }
  }

  public final int getAltitude()
  {
    return this.altitude;
  }

  public final List getCellIdList()
  {
    return this.cellIdList;
  }

  public final int getCid()
  {
    return this.cid;
  }

  public final int getLac()
  {
    return this.lac;
  }

  public final int getLatitude()
  {
    return this.latitude;
  }

  public final int getLongitude()
  {
    return this.longitude;
  }

  public final int getMcc()
  {
    return this.mcc;
  }

  public final int getMnc()
  {
    return this.mnc;
  }

  public final List getWifiInfoList()
  {
    return this.wifiInfoList;
  }

  /**
   * Drops context, handler and notification. After this, startLocate throws on the null context,
   * so the engine cannot be reused.
   */
  public final void release()
  {
    if (this.locating)
    {
      if (this.locationManager != null)
        this.locationManager.removeUpdates(this.locationListener);
      this.locationListener = null;
      this.locating = false;
    }
    if (this.wifiReceiver != null)
    {
      this.context.unregisterReceiver(this.wifiReceiver);
      this.wifiReceiver = null;
      this.scanning = false;
    }
    if (this.telephonyManager != null)
      this.telephonyManager = null;
    if (this.notification != null)
      this.notification = null;
    this.context = null;
    this.handler = null;
  }

  /**
   * Runs one location attempt. A result arrives through the notification, either from this call or
   * later from the two callbacks.
   */
  public final void startLocate(int timeoutSeconds)
  {
    reset();
    // locationEnabled stays true only when GPS or network is enabled, and the Wi-Fi receiver
    // branches on it. The listener is still registered either way.
    this.locationEnabled = true;
    LocationManager manager = (LocationManager)this.context.getSystemService("location");
    boolean providerEnabled;
    if (manager != null)
      if ((!manager.isProviderEnabled("gps")) && (!manager.isProviderEnabled("network")))
        providerEnabled = false;
      else
        providerEnabled = true;
    else
      providerEnabled = false;
    if (!providerEnabled)
      this.locationEnabled = false;
    if (!this.locating)
    {
      if (this.locationManager == null)
        this.locationManager = ((LocationManager)this.context.getSystemService("location"));
      if (this.locationManager != null)
      {
        if (this.locationListener == null)
          this.locationListener = new LocationEngine$2(this);
        this.locationManager.requestLocationUpdates("network", 2000L, 100.0F, this.locationListener);
        this.locationManager.requestLocationUpdates("gps", 2000L, 100.0F, this.locationListener);
        this.locating = true;
      }
    }
    if (this.telephonyManager == null)
      this.telephonyManager = ((TelephonyManager)this.context.getSystemService("phone"));
    if (this.telephonyManager != null)
    {
      // Cell data is read before the Wi-Fi check because the Wi-Fi-off branch below reports from
      // lac and cid right away.
      CellLocation cellLocation = this.telephonyManager.getCellLocation();
      if ((cellLocation != null) && ((cellLocation instanceof GsmCellLocation)))
      {
        GsmCellLocation gsmLocation = (GsmCellLocation)cellLocation;
        this.lac = gsmLocation.getLac();
        this.cid = gsmLocation.getCid();
        String operator = this.telephonyManager.getNetworkOperator();
        if ((operator != null) && (operator.length() > 3))
        {
          this.mcc = Integer.parseInt(operator.substring(0, 3));
          this.mnc = Integer.parseInt(operator.substring(3));
        }
        List neighbours = this.telephonyManager.getNeighboringCellInfo();
        if (neighbours != null)
        {
          Iterator iterator = neighbours.iterator();
          while (iterator.hasNext())
            this.cellIdList.add(Integer.valueOf(((NeighboringCellInfo)iterator.next()).getCid()));
        }
      }
    }
    // timeoutSeconds becomes milliseconds, so 10 posts the message 10000 ms later.
    if (this.handler != null)
      this.handler.sendEmptyMessageDelayed(this.messageWhat, 1000 * timeoutSeconds);
    if (this.wifiManager == null)
      this.wifiManager = ((WifiManager)this.context.getSystemService("wifi"));
    if (this.wifiReceiver == null)
    {
      IntentFilter filter = new IntentFilter();
      filter.addAction("android.net.wifi.SCAN_RESULTS");
      this.wifiReceiver = new LocationEngine$1(this);
      this.context.registerReceiver(this.wifiReceiver, filter);
    }
    // Without a WifiManager nothing is reported here, and only the timeout message remains.
    if (this.wifiManager != null)
      if (!this.wifiManager.isWifiEnabled())
      {
        if ((this.lac != 0) && (this.cid != 0))
        {
          this.notification.onLocationResult(1);
        }
        else
        {
          this.notification.onLocationResult(0);
          this.handler.removeMessages(this.messageWhat);
        }
        this.wifiEnabled = false;
      }
      else
      {
        this.wifiEnabled = true;
        this.wifiManager.startScan();
        this.scanning = true;
      }
  }
}
