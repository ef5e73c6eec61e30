package com.tencent.sc.lbs;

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
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.WifiScanReceiver;
import unnamed.LocationUpdateListener;

/**
 * Collects cell tower, wifi scan and location-provider readings, then signals completion by
 * posting messageId to the handler after a delay.
 */
public class LocationEngine {
    private Context context;
    public LocationNotification callback;
    private Handler handler;
    public boolean available = true;
    private WifiManager wifiManager = null;
    private BroadcastReceiver wifiScanReceiver = null;
    private List wifiResults = new ArrayList();
    private boolean receiverRegistered = false;
    private boolean wifiEnabled = false;
    private TelephonyManager telephonyManager = null;
    public LocationManager locationManager = null;
    public LocationListener locationListener = null;
    public boolean locationRequested = false;
    private boolean locationEnabled = false;
    private List cellIds = new ArrayList();
    private int mcc;
    private int mnc;
    public int lac;
    public int cid;
    public int signal;
    public int signalLevel;
    public int wifiLevel;
    int messageId;

    /**
     * Every reading starts at 0, and later checks treat a lac or cid of 0 as "no cell fix".
     */
    private LocationEngine(Context context, LocationNotification callback, Handler handler, int messageId)
    {
        this.context = context;
        this.callback = callback;
        this.handler = handler;
        this.messageId = messageId;
        this.mcc = 0;
        this.mnc = 0;
        this.lac = 0;
        this.cid = 0;
        this.signal = 0;
        this.signalLevel = 0;
        this.wifiLevel = 0;
    }

    // Resets all state, gathers cell, wifi and (optionally) provider location data,
    // then schedules the result message after delaySeconds.
    private void startLocating(int delaySeconds, boolean useLocation)
    {
        // Tears down listeners, the receiver and any pending message from an earlier run before
        // starting, so callbacks and results never stack up across calls.
        if (this.locationRequested)
        {
            if (this.locationManager != null)
            {
                this.locationManager.removeUpdates(this.locationListener);
                this.locationListener = null;
            }
            this.locationRequested = false;
        }
        if (this.receiverRegistered)
        {
            if (this.wifiManager != null)
            {
                this.context.unregisterReceiver(this.wifiScanReceiver);
                this.wifiScanReceiver = null;
            }
            this.receiverRegistered = false;
        }
        if (this.handler != null)
            this.handler.removeMessages(this.messageId);
        this.mcc = 0;
        this.mnc = 0;
        this.lac = 0;
        this.cid = 0;
        this.signal = 0;
        this.signalLevel = 0;
        this.wifiLevel = 0;
        this.locationEnabled = false;
        this.available = true;
        this.cellIds.clear();
        // Without an enabled gps or network provider, locationEnabled drops to false, yet updates
        // are still requested below.
        this.locationEnabled = useLocation;
        if (useLocation)
        {
            LocationManager providerManager = (LocationManager)this.context.getSystemService("location");
            if ((providerManager == null)
                    || (!providerManager.isProviderEnabled("gps") && !providerManager.isProviderEnabled("network")))
                this.locationEnabled = false;
            if (!this.locationRequested)
            {
                if (this.locationManager == null)
                    this.locationManager = ((LocationManager)this.context.getSystemService("location"));
                if (this.locationManager != null)
                {
                    if (this.locationListener == null)
                        this.locationListener = new LocationUpdateListener(this);
                    // Both providers share one listener. The 2000 ms and 100 m thresholds mean an
                    // update arrives only after at least 2 seconds and 100 metres of movement.
                    this.locationManager.requestLocationUpdates("network", 2000L, 100.0F, this.locationListener);
                    this.locationManager.requestLocationUpdates("gps", 2000L, 100.0F, this.locationListener);
                    this.locationRequested = true;
                }
            }
        }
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
                if ((operator != null) && (operator.length() != 0))
                {
                    // The operator string is MCC then MNC; for example "46000" gives mcc 460 and
                    // mnc 0. A string shorter than 3 characters or with non-digits throws.
                    this.mcc = Integer.parseInt(operator.substring(0, 3));
                    this.mnc = Integer.parseInt(operator.substring(3));
                }
                List neighbors = this.telephonyManager.getNeighboringCellInfo();
                if (neighbors != null)
                {
                    Iterator iterator = neighbors.iterator();
                    while (iterator.hasNext())
                    {
                        NeighboringCellInfo neighbor = (NeighboringCellInfo)iterator.next();
                        this.cellIds.add(Integer.valueOf(neighbor.getCid()));
                    }
                }
            }
            else if ((cellLocation != null) && ((cellLocation instanceof CdmaCellLocation)))
            {
                CdmaCellLocation cdmaLocation = (CdmaCellLocation)cellLocation;
                // CDMA mnc starts as the system id and is replaced below when an operator string
                // exists.
                this.mnc = cdmaLocation.getSystemId();
                this.cid = cdmaLocation.getBaseStationId();
                this.lac = cdmaLocation.getNetworkId();
                String operator = this.telephonyManager.getNetworkOperator();
                if ((operator != null) && (operator.length() != 0))
                {
                    this.mcc = Integer.parseInt(operator.substring(0, 3));
                    // As in the GSM branch, every digit after the MCC is read as the MNC.
                    this.mnc = Integer.parseInt(operator.substring(3));
                }
                List neighbors = this.telephonyManager.getNeighboringCellInfo();
                if (neighbors != null)
                {
                    Iterator iterator = neighbors.iterator();
                    while (iterator.hasNext())
                    {
                        NeighboringCellInfo neighbor = (NeighboringCellInfo)iterator.next();
                        this.cellIds.add(Integer.valueOf(neighbor.getCid()));
                    }
                }
            }
        }
        if (this.wifiManager == null)
            this.wifiManager = ((WifiManager)this.context.getSystemService("wifi"));
        // The receiver is registered whenever it is null, and receiverRegistered is set at
        // registration, so the flag-guarded teardown unregisters it even while wifi is off.
        if (this.wifiScanReceiver == null)
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.wifi.SCAN_RESULTS");
            this.wifiScanReceiver = new WifiScanReceiver(this);
            this.context.registerReceiver(this.wifiScanReceiver, filter);
            this.receiverRegistered = true;
        }
        if (this.handler != null)
            this.handler.sendEmptyMessageDelayed(this.messageId, 1000 * delaySeconds);
        if (this.wifiManager != null)
        {
            if (this.wifiManager.isWifiEnabled())
            {
                this.wifiEnabled = true;
                this.wifiManager.startScan();
                this.receiverRegistered = true;
            }
            else
            {
                // With wifi off and no cell fix, the result message scheduled just above is
                // cancelled.
                if ((this.lac == 0) || (this.cid == 0))
                    this.handler.removeMessages(this.messageId);
                this.wifiEnabled = false;
            }
        }
    }

    private void stopLocating()
    {
        if (this.locationRequested)
        {
            if (this.locationManager != null)
            {
                this.locationManager.removeUpdates(this.locationListener);
                this.locationListener = null;
            }
            this.locationRequested = false;
        }
        if (this.receiverRegistered)
        {
            if (this.wifiManager != null)
            {
                this.context.unregisterReceiver(this.wifiScanReceiver);
                this.wifiScanReceiver = null;
            }
            this.receiverRegistered = false;
        }
        if (this.handler != null)
            this.handler.removeMessages(this.messageId);
        this.mcc = 0;
        this.mnc = 0;
        this.lac = 0;
        this.cid = 0;
        this.signal = 0;
        this.signalLevel = 0;
        this.wifiLevel = 0;
        this.locationEnabled = false;
        this.available = true;
        this.cellIds.clear();
    }

    /**
     * Refreshes cell readings, replacing neighbour ids gathered by earlier calls.
     */
    private void updateCellInfo()
    {
        if (this.telephonyManager == null)
            this.telephonyManager = ((TelephonyManager)this.context.getSystemService("phone"));
        if (this.telephonyManager != null)
        {
            this.cellIds.clear();
            CellLocation cellLocation = this.telephonyManager.getCellLocation();
            if ((cellLocation != null) && ((cellLocation instanceof GsmCellLocation)))
            {
                GsmCellLocation gsmLocation = (GsmCellLocation)cellLocation;
                this.lac = gsmLocation.getLac();
                this.cid = gsmLocation.getCid();
                String operator = this.telephonyManager.getNetworkOperator();
                if ((operator != null) && (operator.length() != 0))
                {
                    this.mcc = Integer.parseInt(operator.substring(0, 3));
                    this.mnc = Integer.parseInt(operator.substring(3));
                }
                List neighbors = this.telephonyManager.getNeighboringCellInfo();
                if (neighbors != null)
                {
                    Iterator iterator = neighbors.iterator();
                    while (iterator.hasNext())
                    {
                        NeighboringCellInfo neighbor = (NeighboringCellInfo)iterator.next();
                        this.cellIds.add(Integer.valueOf(neighbor.getCid()));
                    }
                }
            }
            else if ((cellLocation != null) && ((cellLocation instanceof CdmaCellLocation)))
            {
                CdmaCellLocation cdmaLocation = (CdmaCellLocation)cellLocation;
                this.mnc = cdmaLocation.getSystemId();
                this.cid = cdmaLocation.getBaseStationId();
                this.lac = cdmaLocation.getNetworkId();
                String operator = this.telephonyManager.getNetworkOperator();
                if ((operator != null) && (operator.length() != 0))
                {
                    this.mcc = Integer.parseInt(operator.substring(0, 3));
                    this.mnc = Integer.parseInt(operator.substring(3));
                }
                List neighbors = this.telephonyManager.getNeighboringCellInfo();
                if (neighbors != null)
                {
                    Iterator iterator = neighbors.iterator();
                    while (iterator.hasNext())
                    {
                        NeighboringCellInfo neighbor = (NeighboringCellInfo)iterator.next();
                        this.cellIds.add(Integer.valueOf(neighbor.getCid()));
                    }
                }
            }
        }
    }

    private void updateWifiInfo()
    {
        if (this.wifiManager == null)
            this.wifiManager = ((WifiManager)this.context.getSystemService("wifi"));
        if (this.wifiScanReceiver == null)
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.wifi.SCAN_RESULTS");
            this.wifiScanReceiver = new WifiScanReceiver(this);
            this.context.registerReceiver(this.wifiScanReceiver, filter);
            this.receiverRegistered = true;
        }
        if (this.wifiManager != null)
        {
            if (this.wifiManager.isWifiEnabled())
            {
                this.wifiEnabled = true;
                this.wifiManager.startScan();
                this.receiverRegistered = true;
            }
            else
            {
                if ((this.lac == 0) || (this.cid == 0))
                    this.handler.removeMessages(this.messageId);
                this.wifiEnabled = false;
            }
        }
    }

    private void startLocationUpdates()
    {
        if (!this.locationRequested)
        {
            if (this.locationManager == null)
            {
                this.locationManager = ((LocationManager)this.context.getSystemService("location"));
                if (this.locationManager == null)
                    return;
            }
            if (this.locationListener == null)
                this.locationListener = new LocationUpdateListener(this);
            this.locationManager.requestLocationUpdates("network", 2000L, 100.0F, this.locationListener);
            this.locationManager.requestLocationUpdates("gps", 2000L, 100.0F, this.locationListener);
            this.locationRequested = true;
        }
    }

    private boolean isLocationProviderEnabled()
    {
        boolean enabled = false;
        LocationManager providerManager = (LocationManager)this.context.getSystemService("location");
        if (providerManager != null)
            enabled = providerManager.isProviderEnabled("gps") || providerManager.isProviderEnabled("network");
        return enabled;
    }

    private boolean isWifiOn()
    {
        boolean enabled = false;
        WifiManager manager = (WifiManager)this.context.getSystemService("wifi");
        if (manager != null)
            enabled = manager.isWifiEnabled();
        return enabled;
    }

    /**
     * Unlike stopLocating, this does not null-check locationManager or the handler, so it must run
     * only while those are set.
     */
    private void stopListening()
    {
        if (this.locationRequested)
        {
            this.locationManager.removeUpdates(this.locationListener);
            this.locationListener = null;
            this.locationRequested = false;
        }
        if (this.receiverRegistered)
        {
            this.context.unregisterReceiver(this.wifiScanReceiver);
            this.wifiScanReceiver = null;
            this.receiverRegistered = false;
        }
        if ((this.lac == 0) || (this.cid == 0))
            this.handler.removeMessages(this.messageId);
    }

    /**
     * Drops references so the engine does not keep the Context alive. After this, any method that
     * uses context or handler throws.
     */
    private void releaseReferences()
    {
        if ((this.locationRequested) && (this.locationManager != null))
            this.locationManager.removeUpdates(this.locationListener);
        if ((this.receiverRegistered) && (this.wifiScanReceiver != null))
        {
            this.context.unregisterReceiver(this.wifiScanReceiver);
            this.wifiScanReceiver = null;
            this.receiverRegistered = false;
        }
        if (this.telephonyManager != null)
            this.telephonyManager = null;
        if (this.callback != null)
            this.callback = null;
        if (this.context != null)
            this.context = null;
        if (this.handler != null)
            this.handler = null;
    }

    private int getMcc()
    {
        return this.mcc;
    }

    private int getMnc()
    {
        return this.mnc;
    }

    private int getLac()
    {
        return this.lac;
    }

    private int getCid()
    {
        return this.cid;
    }

    private int getSignal()
    {
        return this.signal;
    }

    private int getWifiLevel()
    {
        return this.wifiLevel;
    }

    private int getSignalLevel()
    {
        return this.signalLevel;
    }

    private List getWifiResults()
    {
        return this.wifiResults;
    }

    private List getCellIds()
    {
        return this.cellIds;
    }
}
