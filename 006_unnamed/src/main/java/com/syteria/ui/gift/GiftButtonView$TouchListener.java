/*
 * Callbacks from GiftButtonView; onRecordResult receives a flag, the success result, whole seconds
 * and the record path.
 */
package com.syteria.ui.gift;

public abstract interface GiftButtonView$TouchListener
{
  public abstract void onPressChanged(boolean paramBoolean);

  public abstract void onRecordReset();

  public abstract void onRecordResult(boolean paramBoolean1, boolean paramBoolean2, long paramLong, String paramString);

  public abstract void onPlayStopped();
}
