/*
 * Callback that receives a loaded object together with a long and a boolean.
 */
package com.tencent.gdtad.views;

public abstract interface GdtViewLoadListener
{
  public abstract void onViewLoaded(Object paramObject, long paramLong, boolean paramBoolean);
}
