/*
 * Callback that IDhwDataCtrl.registerListener accepts, receiving a type, a state, current and
 * total counts and an extra object.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.datalayer.interfaces;

public abstract interface IDhwDataListener
{
  public abstract void dataOperateProcess(int type, int state, int current, int total, Object extra);
}
