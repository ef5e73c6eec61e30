package com.tencent.qqsso.nativelib;

import android.content.Context;

public class NativeEncrypt {
  static {
    System.loadLibrary("nativeencrypt");
  }
  public native void init(Context context);
   
  public native byte[] encrypt(byte[] pData);
  
  /**
   * Loads the nativeencrypt library on first class use, then exposes its native init, encrypt and
   * decrypt on byte arrays.
   */
  public native byte[] decrypt(byte[] pData);
}
