/*
 * Sends a built command to Lua: it logs the command's short form, then calls the global Lua
 * function JavaEventDipatchProcess with the full rendered text. If the native bridge is not
 * linked, the UnsatisfiedLinkError is reported to WAManager instead of propagating.
 */
package com.jalnovik.module.pet.transaciton;

import com.syteria.component.util.QZLog;
import com.jalnovik.module.pet.org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import com.jalnovik.module.pet.service.WAManager;

public class LuaTransaciton {
  static String TAG = "LuaTransaciton";

  public static void transaciton(ILuaCmd luacmd) {
    QZLog.e(TAG,"cmd = " + luacmd.toString());
    try {
      Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("JavaEventDipatchProcess", luacmd
          .paramsToString());
    } catch (UnsatisfiedLinkError e) {
    	 WAManager.getInstance().callNativeMethodFailed("LuaTransaciton");
    }
  }

}
