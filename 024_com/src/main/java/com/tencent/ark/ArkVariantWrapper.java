/*
 * Writable native variant value: each setter passes the address and value through arkJNI and
 * returns the native boolean result. Its only constructor is protected and takes a given address
 * and ownership flag. ArkModuleCallbackWrapper.Invoke receives one as its result argument.
 */
package com.tencent.ark;

public class ArkVariantWrapper {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ArkVariantWrapper(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ArkVariantWrapper obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        arkJNI.delete_ArkVariantWrapper(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean SetString(String value) {
    return arkJNI.ArkVariantWrapper_SetString(swigCPtr, this, value);
  }

  public boolean SetInt(int value) {
    return arkJNI.ArkVariantWrapper_SetInt(swigCPtr, this, value);
  }

  public boolean SetDouble(double value) {
    return arkJNI.ArkVariantWrapper_SetDouble(swigCPtr, this, value);
  }

  public boolean SetBool(boolean value) {
    return arkJNI.ArkVariantWrapper_SetBool(swigCPtr, this, value);
  }

}
