/*
 * Callbacks for recorder events, each given a String first argument, with raw data, errors,
 * results, start and stop.
 */
package com.tencent.mobileqq.utils;

public abstract interface QQRecorder$OnQQRecorderListener
{
  public abstract void onRecordData(String paramString, byte[] paramArrayOfByte);

  public abstract void onRecordError(String paramString);

  public abstract void onRecordResult(String paramString1, String paramString2);

  public abstract void onRecordStart(String paramString);

  public abstract void onRecordStop(String paramString);
}
