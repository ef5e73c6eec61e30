/*
 * Outcome of an operation, either SUCC or FAIL, recorded in LocalOpRetObj.state.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.object;

public enum LocalOpRetObj$LocalOpRetObjState
{
  SUCC,  FAIL;
  
  private LocalOpRetObj$LocalOpRetObjState() {}
}
