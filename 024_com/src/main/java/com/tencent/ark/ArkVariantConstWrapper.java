/*
 * Read-only view of a native variant value. Each getter passes the address through arkJNI and
 * returns the native result. Instances from ArkArgumentsWrapper.GetArgument are non-owning, while
 * the public constructor creates an owned one that delete frees.
 */
package com.tencent.ark;

public class ArkVariantConstWrapper {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ArkVariantConstWrapper(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ArkVariantConstWrapper obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        arkJNI.delete_ArkVariantConstWrapper(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ArkVariantConstWrapper() {
    // Owns the new native value, so delete or finalization frees it.
    this(arkJNI.new_ArkVariantConstWrapper(), true);
  }

  public String GetString() {
    return arkJNI.ArkVariantConstWrapper_GetString(swigCPtr, this);
  }

  public int GetInt() {
    return arkJNI.ArkVariantConstWrapper_GetInt(swigCPtr, this);
  }

  public double GetDouble() {
    return arkJNI.ArkVariantConstWrapper_GetDouble(swigCPtr, this);
  }

  public boolean GetBool() {
    return arkJNI.ArkVariantConstWrapper_GetBool(swigCPtr, this);
  }

}
