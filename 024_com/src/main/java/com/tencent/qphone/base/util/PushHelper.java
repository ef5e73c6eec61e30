/*
 * Thin front over the static PushRegistry calls: each instance holds an app id and a default
 * listener, and no method changes that state after construction. Every id-based registerPush
 * overload funnels down to the seven-argument version, which fills in status 11, zero kick bytes,
 * timestamp 0 and the stored listener wherever the caller leaves them out. Command pushes and
 * notify pushes use their own PushRegistry calls for register and unregister. The id and notify
 * kinds also have per-uin clear calls.
 */
package com.tencent.qphone.base.util;

import android.content.Context;

import com.tencent.qphone.base.push.PushRegistry;
import com.tencent.qphone.base.remote.IBaseActionListener;

public class PushHelper
{
  protected long timeout = 30000L;
  int appId;
  IBaseActionListener callbacker;

  /**
   * Private, so instances come only from getBaseServiceHelper, which builds a new one on every
   * call rather than reusing one.
   */
  private PushHelper(int appId, IBaseActionListener callbacker) {
    this.appId = appId;
    this.callbacker = callbacker;
  }

  public static PushHelper getBaseServiceHelper(int appId, IBaseActionListener callbacker)
  {
    return new PushHelper(appId, callbacker);
  }

  public void setRealOnline(boolean isRealOnline) {
  }

  /**
   * Uses the listener given at construction; uin is not forwarded, so the registry sees only the
   * command.
   */
  public void registerPush(String uin, String pushCommand) {
    registerPush(uin, pushCommand, this.callbacker);
  }

  public void registerPush(String uin, String pushCommand, IBaseActionListener pushCallbacker) {
    PushRegistry.registerCommandPush(pushCommand, pushCallbacker);
  }

  /**
   * As with registering, only the command reaches the registry.
   */
  public void unRegisterPush(String uin, String pushCommand){
    PushRegistry.unRegisterCommandPush(pushCommand);
  }

  /**
   * Defaults here are status 11, both kick bytes 0 and the stored listener; the chain ends at the
   * seven-argument overload with timestamp 0.
   */
  public void registerPush(String uin, long[] pushIds) throws Exception {
    registerPush(uin, pushIds, 11, this.callbacker, (byte)0, (byte)0);
  }

  public void registerPush(String uin, long[] pushIds, byte bKikPC, byte bKikWeak) throws Exception {
    registerPush(uin, pushIds, 11, this.callbacker, bKikPC, bKikWeak);
  }

  public void registerPush(String uin, long[] pushIds, int iStatus) throws Exception {
    registerPush(uin, pushIds, iStatus, this.callbacker, (byte)0, (byte)0);
  }

  public void registerPush(String uin, long[] pushIds, int iStatus, byte bKikPC, byte bKikWeak) throws Exception {
    registerPush(uin, pushIds, iStatus, this.callbacker, bKikPC, bKikWeak);
  }

  public void registerPush(String uin, long[] pushIds, BaseActionListener pushCallbacker) throws Exception {
    registerPush(uin, pushIds, 11, pushCallbacker, (byte)0, (byte)0);
  }

  /**
   * Adds timestamp 0L before the final call.
   */
  public void registerPush(String uin, long[] pushIds, int iStatus, IBaseActionListener pushCallbacker, byte bKikPC, byte bKikWeak) throws Exception {
    registerPush(uin, pushIds, iStatus, pushCallbacker, bKikPC, bKikWeak, 0L);
  }

  /**
   * Every id-based registerPush overload ends here, and exceptions from PushRegistry reach the
   * caller unchanged.
   */
  public void registerPush(String uin, long[] pushIds, int iStatus, IBaseActionListener pushCallbacker, byte bKikPC, byte bKikWeak, long timeStamp) throws Exception {
    PushRegistry.registerPush(uin, pushIds, iStatus, pushCallbacker, bKikPC, bKikWeak, timeStamp);
  }

  /**
   * Same as the full overload with the stored listener and zero kick bytes, but the caller
   * supplies the timestamp.
   */
  public void registerPushWithTimeStamp(String uin, long[] pushIds, int iStatus, long timeStamp)
    throws Exception
  {
    PushRegistry.registerPush(uin, pushIds, iStatus, this.callbacker, (byte)0, (byte)0, timeStamp);
  }

  public boolean unRegisterPush(String uin, long[] pushIds) throws Exception {
    return PushRegistry.unRegisterPush(uin, pushIds);
  }

  public void clearRegisterState(String uin) {
    PushRegistry.clearRegisterState(uin);
  }

  /**
   * No overload takes another listener, so notify replies always go to the stored one.
   */
  public void registerNotifyPush(String uin, long[] notifyIds, String[] pushPros) throws Exception {
    PushRegistry.registerNotifyPush(uin, notifyIds, pushPros, this.callbacker);
  }

  public boolean unRegisterNotifyPush(String uin, long[] notifyIds) throws Exception {
    return PushRegistry.unRegisterNotifyPush(uin, notifyIds);
  }

  public void clearNotifyState(String uin) {
    PushRegistry.clearNotifyState(uin);
  }

  /**
   * Only the context is passed, with no uin or ids.
   */
  public void unRegister(Context context) {
    PushRegistry.unRegister(context);
  }
}
