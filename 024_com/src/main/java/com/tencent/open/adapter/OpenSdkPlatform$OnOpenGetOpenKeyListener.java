/*
 * Callback receiving an int status, a string and two byte arrays from an open-key request.
 */
package com.tencent.open.adapter;

public abstract interface OpenSdkPlatform$OnOpenGetOpenKeyListener
{
  public abstract void onGetOpenKeyListener(int paramInt, String paramString, byte[] paramArrayOfByte1, byte[] paramArrayOfByte2);
}
