/*
 * Callback object whose methods forward through arkJNI. The public constructor allocates an owned
 * native object and then connects this Java instance to it. The two swig...Ownership methods move
 * the duty of freeing between this wrapper and the native side by updating the local flag and
 * telling arkJNI.
 */
package com.tencent.ark;

public class ArkContainerCallback {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected ArkContainerCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ArkContainerCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        arkJNI.delete_ArkContainerCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // Clearing ownership first makes the following delete only reset the address, without freeing
    // the native object.
    swigCMemOwn = false;
    delete();
  }

  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    arkJNI.ArkContainerCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    arkJNI.ArkContainerCallback_change_ownership(this, swigCPtr, true);
  }

  public void Update(int x, int y, int width, int height) {
    arkJNI.ArkContainerCallback_Update(swigCPtr, this, x, y, width, height);
  }

  public void SyncRect(int x, int y, int width, int height) {
    arkJNI.ArkContainerCallback_SyncRect(swigCPtr, this, x, y, width, height);
  }

  public void RegisterModules(SWIGTYPE_p_void jsEngine) {
    arkJNI.ArkContainerCallback_RegisterModules(swigCPtr, this, SWIGTYPE_p_void.getCPtr(jsEngine));
  }

  public ArkContainerCallback() {
    this(arkJNI.new_ArkContainerCallback(), true);
    // This must run after this(...), because swigCPtr and swigCMemOwn must already hold the new
    // address and true.
    arkJNI.ArkContainerCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
