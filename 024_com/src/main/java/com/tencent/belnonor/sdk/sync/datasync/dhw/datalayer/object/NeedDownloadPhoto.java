/*
 * One photo entry identified by client id, server id and photo MD5. opType defaults to ADD.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

public class NeedDownloadPhoto
{
  public String clientId = null;
  public NeedDownloadPhoto$OP_TYPE opType = NeedDownloadPhoto$OP_TYPE.ADD;
  public String photoMd5 = null;
  public int serverId = 0;
}
