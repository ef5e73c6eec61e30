// Stands in for the location SDK's record of one cell tower (not part of this app; the SDK reads it
// from the radio): the cell's network codes, area, id, signal strength and the tower's position.
package com.tencent.lbsapi.model;

public class CellInfo
{
	public int mcc;
	public int mnc;
	public int lac;
	public int cellId;
	public int rssi;
	public double stationLat;
	public double stationLon;
}
