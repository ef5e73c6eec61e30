/*
 * Wraps a native argument list by its address: GetCount and GetArgument read through arkJNI, and
 * delete frees the native object only when this wrapper owns it, then sets the address to 0.
 */
package com.tencent.ark;

public class ArkArgumentsWrapper {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ArkArgumentsWrapper(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ArkArgumentsWrapper obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        arkJNI.delete_ArkArgumentsWrapper(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ArkVariantConstWrapper GetArgument(long index) {
    long cPtr = arkJNI.ArkArgumentsWrapper_GetArgument(swigCPtr, this, index);
    // A zero address gives null; otherwise the element wrapper is non-owning, so its delete never
    // frees the element.
    return (cPtr == 0) ? null : new ArkVariantConstWrapper(cPtr, false);
  }

  public long GetCount() {
    return arkJNI.ArkArgumentsWrapper_GetCount(swigCPtr, this);
  }

}
