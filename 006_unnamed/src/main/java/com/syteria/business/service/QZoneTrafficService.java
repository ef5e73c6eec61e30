/*
 * Hands a traffic report to CommonTaskThread as a TrafficTask built from this service, the flag
 * and the traffic amount.
 */
package com.syteria.business.service;

import com.syteria.business.CommonTaskThread;

import unnamed.TrafficTask;

public class QZoneTrafficService
{
  private static final String tag = "QZoneTrafficService";
  public String[] keys;
  public String[] urls;

  public void reportTraffic(boolean flag, long traffic)
  {
    CommonTaskThread.post(new TrafficTask(this, flag, traffic));
  }
}
