/*
 * Change kinds ADD, MDF and DEL, recorded in LocalOpRetObj.opType.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

public enum LocalOpRetObj$LocalOpRetObjOpType
{
  ADD,  MDF,  DEL;
  
  private LocalOpRetObj$LocalOpRetObjOpType() {}
}
