/*
 * Mapping entry for a group: client id, name, server id and checksum.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

public class MapGroupObject
{
  public String clientId = null;
  public String name = null;
  public int serverId = 0;
  public long checksum = 0L;
}
