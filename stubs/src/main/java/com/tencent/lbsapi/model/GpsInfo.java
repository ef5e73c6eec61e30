// Stands in for the location SDK's GPS fix (not part of this app): latitude and longitude in
// millionths of a degree, altitude, coordinate type and, when known, the accuracy.
package com.tencent.lbsapi.model;

public class GpsInfo
{
	public int lat;
	public int lon;
	public int alt;
	public int eType;
	public boolean hasAccuracy;
	public float accuracy;
}
