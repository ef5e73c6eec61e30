/*
 * Result of one local operation: client and server ids, a change kind and a SUCC or FAIL state.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

public class LocalOpRetObj
{
  public String clientId = null;
  public int serverId = 0;
  public LocalOpRetObj$LocalOpRetObjOpType opType;
  public LocalOpRetObj$LocalOpRetObjState state;
}
