/*
 * Change kinds ADD, MDF and DEL, carried in GroupObject.opType.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

public enum GroupObject$OPTYPE
{
  ADD,  MDF,  DEL;
  
  private GroupObject$OPTYPE() {}
}
