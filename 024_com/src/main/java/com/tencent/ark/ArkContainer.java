/*
 * Java handle over a native container. The public constructor creates the native object and owns
 * it. Callers then register modules, set a callback, create a root view and forward mouse, key,
 * size and paint calls, each passing the stored address through arkJNI. delete frees the native
 * object at most once when owned and resets the address to 0. Destroy is a separate native call
 * that leaves the address and the ownership flag unchanged.
 */
package com.tencent.ark;

public class ArkContainer {
  /**
   * Native address; 0 after delete, and later calls then pass 0.
   */
  private long swigCPtr;
  /**
   * True when delete must free the native object; it is cleared before the free, so a second
   * delete cannot free twice.
   */
  protected boolean swigCMemOwn;

  protected ArkContainer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ArkContainer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The garbage collector may call this on its own thread, which is why delete is synchronized.
   */
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        arkJNI.delete_ArkContainer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ArkContainer() {
    // Ownership is true, so delete or finalization frees what new_ArkContainer allocated.
    this(arkJNI.new_ArkContainer(), true);
  }

  public void Destroy() {
    arkJNI.ArkContainer_Destroy(swigCPtr, this);
  }

  public void SetContainerCallback(ArkContainerCallback host_callback) {
    // Passes the callback's address, which is 0 when host_callback is null, together with the Java
    // object itself.
    arkJNI.ArkContainer_SetContainerCallback(swigCPtr, this, ArkContainerCallback.getCPtr(host_callback), host_callback);
  }

  public void RegisterModules(SWIGTYPE_p_void androidContext) {
    arkJNI.ArkContainer_RegisterModules(swigCPtr, this, SWIGTYPE_p_void.getCPtr(androidContext));
  }

  public long CreateRootView(String layoutName, String styleName, String json, String module_config, String callback_name) {
    return arkJNI.ArkContainer_CreateRootView(swigCPtr, this, layoutName, styleName, json, module_config, callback_name);
  }

  public SWIGTYPE_p_void GetScriptEngine() {
    long cPtr = arkJNI.ArkContainer_GetScriptEngine(swigCPtr, this);
    // The wrapper is non-owning, so deleting it leaves the engine alive; the result is null when
    // the native side returns 0.
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public void MouseClick(int x, int y, long timestamp, long modifiers) {
    arkJNI.ArkContainer_MouseClick(swigCPtr, this, x, y, timestamp, modifiers);
  }

  public void MouseDown(int x, int y, long timestamp, long modifiers) {
    arkJNI.ArkContainer_MouseDown(swigCPtr, this, x, y, timestamp, modifiers);
  }

  public void MouseUp(int x, int y, long timestamp, long modifiers) {
    arkJNI.ArkContainer_MouseUp(swigCPtr, this, x, y, timestamp, modifiers);
  }

  public void MouseMove(int x, int y, long timestamp) {
    arkJNI.ArkContainer_MouseMove(swigCPtr, this, x, y, timestamp);
  }

  public void MouseEnter() {
    arkJNI.ArkContainer_MouseEnter(swigCPtr, this);
  }

  public void MouseLeave() {
    arkJNI.ArkContainer_MouseLeave(swigCPtr, this);
  }

  public void MouseWheel(int x, int y, long timestamp, short delta) {
    arkJNI.ArkContainer_MouseWheel(swigCPtr, this, x, y, timestamp, delta);
  }

  public void KeyDown(long keyCode, long moduleCode, long modifiers) {
    arkJNI.ArkContainer_KeyDown(swigCPtr, this, keyCode, moduleCode, modifiers);
  }

  public void KeyUp(long keyCode, long moduleCode, long modifiers) {
    arkJNI.ArkContainer_KeyUp(swigCPtr, this, keyCode, moduleCode, modifiers);
  }

  public void Paint(SWIGTYPE_p_void bitmap, int x, int y, int width, int height) {
    // The bitmap goes across as a raw address, or 0 if bitmap is null.
    arkJNI.ArkContainer_Paint(swigCPtr, this, SWIGTYPE_p_void.getCPtr(bitmap), x, y, width, height);
  }

  public void SetSize(int width, int height) {
    arkJNI.ArkContainer_SetSize(swigCPtr, this, width, height);
  }

  public void SetID(String id) {
    arkJNI.ArkContainer_SetID(swigCPtr, this, id);
  }

  public void SetMetadata(String key, String value) {
    arkJNI.ArkContainer_SetMetadata(swigCPtr, this, key, value);
  }

}
