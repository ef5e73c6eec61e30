/*
 * Callback contract notified with an int when a session starts or ends.
 */
package com.syteria.business.cache;

public abstract interface Sessional
{
  public abstract void onSessionEnd(int paramInt);

  public abstract void onSessionStart(int paramInt);
}
