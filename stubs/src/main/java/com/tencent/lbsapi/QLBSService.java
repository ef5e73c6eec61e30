// Stands in for the location SDK's service (not part of this app; it reads cell, wifi and GPS
// data and asks the maker's location server). This plain stand-in finds no location: every
// attempt ends at once with a failed result and there is no device data.
package com.tencent.lbsapi;

import android.content.Context;

import com.tencent.lbsapi.model.CellInfo;
import com.tencent.lbsapi.model.GpsInfo;
import com.tencent.lbsapi.model.WifiInfo;

import java.util.ArrayList;

public class QLBSService
{
	/** The result the notification gets when no location was found. */
	public static final int RESULT_FAILED = 0;

	private final QLBSNotification notification;
	private boolean running;
	private boolean gpsEnabled;

	public QLBSService(Context context, QLBSNotification notification, String name, String password, String appUA)
	{
		this.notification = notification;
	}

	/** Starts an attempt; it ends at once, with no location. */
	public void startLocation()
	{
		this.running = true;
		if (this.notification != null) {
			this.notification.onLocationNotification(RESULT_FAILED);
		}
	}

	/** Whether an attempt may use GPS; kept, though this stand-in finds no location either way. */
	public void setGpsEnabled(boolean enabled)
	{
		this.gpsEnabled = enabled;
	}

	public void stopLocation()
	{
		this.running = false;
	}

	public boolean isRunning()
	{
		return this.running;
	}

	/** The data of the last location found: none. */
	public byte[] getDeviceData()
	{
		return null;
	}

	/** The GPS fix of the last attempt: none. */
	public GpsInfo getGPS()
	{
		return null;
	}

	/** The serving cell seen by the last attempt: none. */
	public CellInfo getCell()
	{
		return null;
	}

	public ArrayList<CellInfo> getNeighboringCells()
	{
		return new ArrayList<CellInfo>();
	}

	public ArrayList<WifiInfo> getWifiList()
	{
		return new ArrayList<WifiInfo>();
	}

	public void release()
	{
		this.running = false;
	}
}
