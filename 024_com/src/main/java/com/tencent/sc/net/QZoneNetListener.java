/*
 * Callbacks for QZoneNetTask, which reports reply bytes through onData and completion through
 * onFinish.
 */
package com.tencent.sc.net;

import android.os.Bundle;

public abstract interface QZoneNetListener
{
  public abstract void onStart();

  public abstract void onFinish(Bundle paramBundle);

  public abstract void onData(byte[] paramArrayOfByte, int paramInt);

  public abstract void onError();

  public abstract void onCancel();
}
