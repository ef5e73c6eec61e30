/*
 * An immutable holder that pairs a uin with a head key, plus the CyreVelHeadManager it was created
 * with.
 */
package com.cyrevel;

public class CyreVelHeadManager$ObserverHeadData
{
  final CyreVelHeadManager manager;
  public final String uin;
  public final String headKey;

  public CyreVelHeadManager$ObserverHeadData(CyreVelHeadManager manager, String uin, String headKey){
    this.manager = manager;
    this.uin = uin;
    this.headKey = headKey;
  }
}
