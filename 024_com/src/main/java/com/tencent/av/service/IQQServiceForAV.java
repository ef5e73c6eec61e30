/*
 * Declares the remote interface that IQQServiceForAV$Stub dispatches to, with one transaction code
 * in the stub's switch for each method. Implementations run inside onTransact on the service side
 * and receive arguments already read from the parcel, and the stub writes their return values back
 * into the reply. Every method declares RemoteException, a checked exception, so any caller must
 * catch it or declare it.
 */
package com.tencent.av.service;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.os.ResultReceiver;

public interface IQQServiceForAV extends IInterface
{
  /**
   * Code 62; one of the few void methods whose stub case writes a no-exception marker into reply.
   */
  public abstract void cancelTask(String task)
    throws RemoteException;

  public abstract void dismissItem(String item)
    throws RemoteException;

  public abstract boolean checkFlag(int type, long flagValue)
    throws RemoteException;

  public abstract boolean checkPermission(String name, int permission)
    throws RemoteException;

  public abstract boolean checkState(String key, int state)
    throws RemoteException;

  public abstract void clearAll()
    throws RemoteException;

  /**
   * Code 2; a null return is sent as a 0 flag, so returning null is how an implementation reports
   * that no bitmap is available.
   */
  public abstract Bitmap getAvatarBitmap(int type, String id, String extra, boolean primaryFlag, boolean secondaryFlag)
    throws RemoteException;

  public abstract int getCount(String key)
    throws RemoteException;

  public abstract String getDetail(String key)
    throws RemoteException;

  /**
   * Code 53; a null return reaches the caller as null, not as an empty array.
   */
  public abstract int[] getIds()
    throws RemoteException;

  public abstract String getLabel(String key)
    throws RemoteException;

  public abstract int getLevel()
    throws RemoteException;

  public abstract long getLastTime(String key)
    throws RemoteException;

  public abstract long[] getLongArray(String key)
    throws RemoteException;

  public abstract long[] getLongList(String key)
    throws RemoteException;

  public abstract int getMode()
    throws RemoteException;

  public abstract String[] getNames(String key)
    throws RemoteException;

  public abstract int getPriority(String key)
    throws RemoteException;

  public abstract int getRank(String key)
    throws RemoteException;

  public abstract int getSessionId(int type, String key)
    throws RemoteException;

  public abstract int getSize()
    throws RemoteException;

  public abstract int getState()
    throws RemoteException;

  public abstract String getSummary(String key)
    throws RemoteException;

  public abstract long getTimestamp(String key)
    throws RemoteException;

  public abstract String getUserInfo(String id)
    throws RemoteException;

  public abstract String getValueForKey(String key)
    throws RemoteException;

  public abstract String getVersion()
    throws RemoteException;

  public abstract boolean hasFlag(String key, int flag)
    throws RemoteException;

  public abstract boolean hasItem(String item)
    throws RemoteException;

  public abstract boolean isAvailable(String key)
    throws RemoteException;

  public abstract boolean isClosed()
    throws RemoteException;

  public abstract boolean isConnected()
    throws RemoteException;

  public abstract boolean isInitialized()
    throws RemoteException;

  public abstract boolean isReady()
    throws RemoteException;

  public abstract boolean isRunning()
    throws RemoteException;

  public abstract boolean isSessionValid(long sessionId)
    throws RemoteException;

  public abstract boolean isSupported(String key)
    throws RemoteException;

  public abstract boolean matchKey(String first, String second)
    throws RemoteException;

  public abstract void notifyEvent(int event, String first, String second)
    throws RemoteException;

  public abstract void onProgress(int type, long id, int current, int total)
    throws RemoteException;

  /**
   * Code 8; the callback is rebuilt from the caller's binder with
   * IQQServiceCallback$Stub.asInterface before this is called.
   */
  public abstract void registerCallback(IQQServiceCallback callback)
    throws RemoteException;

  /**
   * Code 7; same callback conversion as registerCallback, with the tag read after the binder.
   */
  public abstract void registerCallbackWithTag(IQQServiceCallback callback, String tag)
    throws RemoteException;

  public abstract void registerLocationCallback(IQQServiceLocationCallback callback)
    throws RemoteException;

  public abstract void registerRedPacketCallback(IAVRedPacketCallback callback)
    throws RemoteException;

  public abstract void removeEntry(String entry)
    throws RemoteException;

  public abstract void removeItem(String item)
    throws RemoteException;

  public abstract void reportEvent(long id, String event, int eventValue)
    throws RemoteException;

  /**
   * Code 41; ids is null when the sender wrote a -1 length, and nothing is written back to reply.
   */
  public abstract void reportIds(long[] ids, String tag)
    throws RemoteException;

  public abstract void reportStat(long id, String key, long statValue)
    throws RemoteException;

  public abstract void reset()
    throws RemoteException;

  public abstract String resolveName(int type, String first, String second)
    throws RemoteException;

  /**
   * Code 70; extras is null when the caller's presence flag was 0, and a null return is sent as a
   * lone 0 flag.
   */
  public abstract Bundle sendCommand(int command, int type, Bundle extras)
    throws RemoteException;

  public abstract void sendData(String target, int type, int dataFlags, byte[] payload)
    throws RemoteException;

  public abstract void sendMessage(String target, String type, String content)
    throws RemoteException;

  public abstract void sendMessageWithType(String target, String type, String content, int messageType)
    throws RemoteException;

  /**
   * Code 68; payload is null when the sender wrote a null array, and extras and receiver are null
   * when their presence flags were 0.
   */
  public abstract Bundle sendRequest(int command, int type, int requestFlags, byte[] payload, Bundle extras, ResultReceiver receiver)
    throws RemoteException;

  public abstract void setAccount(String account)
    throws RemoteException;

  public abstract void setCallId(long callId)
    throws RemoteException;

  public abstract void setEnabled(boolean enabled)
    throws RemoteException;

  public abstract void setExpireTime(String key, long expireTime)
    throws RemoteException;

  public abstract void setMode(int mode)
    throws RemoteException;

  public abstract void setMuted(boolean muted)
    throws RemoteException;

  /**
   * Code 26; option is true for any non-zero incoming int, and the returned boolean is sent back
   * as 1 or 0.
   */
  public abstract boolean setOption(String key, boolean option)
    throws RemoteException;

  public abstract void setSilent(boolean silent)
    throws RemoteException;

  public abstract void setStringValue(int key, String stringValue)
    throws RemoteException;

  public abstract void setVisible(boolean visible)
    throws RemoteException;

  public abstract void stopAll()
    throws RemoteException;

  /**
   * Code 28; receives its callback through the same conversion that registerLocationCallback (code
   * 27) uses.
   */
  public abstract void unregisterLocationCallback(IQQServiceLocationCallback callback)
    throws RemoteException;

  public abstract void unregisterRedPacketCallback(IAVRedPacketCallback callback)
    throws RemoteException;

  public abstract void updateKey(int type, String key)
    throws RemoteException;

  /**
   * Code 23; signature comes from createByteArray and may therefore be null, and the result is
   * returned as 1 or 0.
   */
  public abstract boolean verifySignature(String key, int type, int signatureFlags, byte[] signature)
    throws RemoteException;
}
