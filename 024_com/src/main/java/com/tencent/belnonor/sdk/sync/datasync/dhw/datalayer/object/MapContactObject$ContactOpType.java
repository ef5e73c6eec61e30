/*
 * Change kinds for MapContactObject. NONE exists alongside ADD, MDF and DEL.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

public enum MapContactObject$ContactOpType
{
  ADD,  MDF,  DEL,  NONE;
  
  private MapContactObject$ContactOpType() {}
}
