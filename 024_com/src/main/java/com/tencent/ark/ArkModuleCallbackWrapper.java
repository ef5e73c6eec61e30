/*
 * Module callback object: GetTypeName, HasMenthod and Invoke each pass the native address through
 * arkJNI. Invoke also passes the addresses of args and result, with the objects, and returns the
 * native boolean. Construction allocates an owned native object and then connects this instance to
 * it. Ownership can be moved with the two swig...Ownership methods.
 */
package com.tencent.ark;

public class ArkModuleCallbackWrapper {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ArkModuleCallbackWrapper(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ArkModuleCallbackWrapper obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        arkJNI.delete_ArkModuleCallbackWrapper(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // With ownership cleared, delete only resets the address and does not free the native object.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    arkJNI.ArkModuleCallbackWrapper_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    arkJNI.ArkModuleCallbackWrapper_change_ownership(this, swigCPtr, true);
  }

  public String GetTypeName() {
    return arkJNI.ArkModuleCallbackWrapper_GetTypeName(swigCPtr, this);
  }

  public boolean HasMenthod(String methodName) {
    return arkJNI.ArkModuleCallbackWrapper_HasMenthod(swigCPtr, this, methodName);
  }

  public boolean Invoke(String name, ArkArgumentsWrapper args, ArkVariantWrapper result) {
    // A null args or result is passed as address 0 alongside the null object.
    return arkJNI.ArkModuleCallbackWrapper_Invoke(swigCPtr, this, name, ArkArgumentsWrapper.getCPtr(args), args, ArkVariantWrapper.getCPtr(result), result);
  }

  public ArkModuleCallbackWrapper() {
    this(arkJNI.new_ArkModuleCallbackWrapper(), true);
    // This runs after this(...) so that the new address and owning flag are already set.
    arkJNI.ArkModuleCallbackWrapper_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
