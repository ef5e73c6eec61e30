/*
 * Mapping entry for a contact with client and server ids, a checksum, a photo MD5 and a needPhoto
 * flag. opType starts as ADD.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

public class MapContactObject
{
  public String clientId = null;
  public long checksum = 0L;
  public boolean needPhoto = false;
  public String photoMd5 = null;
  public int serverId = 0;
  public MapContactObject$ContactOpType opType = MapContactObject$ContactOpType.ADD;
}
