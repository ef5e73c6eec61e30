/*
 * Per-account store of received messages grouped by sender uin, capped at 200 per sender. It also
 * keeps the latest message-count record for each sender. Both maps are concurrent, and the
 * per-sender message lists are Vectors.
 */
package com.tencent.qqservice.sub.message;

import MessageSvcPack.SvcGetMsgInfo;
import MessageSvcPack.SvcGetMsgNumInfo;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class QQUser
{
  private static final int MAXMESSAGE = 200;
  private String uin;
  private ConcurrentHashMap msgInfosByUin = new ConcurrentHashMap();
  private ConcurrentHashMap msgNumInfosByUin = new ConcurrentHashMap();

  private QQUser(String paramString)
  {
    this.uin = paramString;
  }
  private String getUin() {
    return this.uin;
  }

  /**
   * putIfAbsent creates a sender's Vector at most once, even when two calls race. Adding and then
   * trimming keeps the newest 200: the 201st message evicts index 0, the oldest.
   */
  private void addMsgInfo(SvcGetMsgInfo paramSvcGetMsgInfo) {
    String str = String.valueOf(paramSvcGetMsgInfo.lFromUin);
    if (str.length() > 0) {
      this.msgInfosByUin.putIfAbsent(str, new Vector());
      ((Vector)this.msgInfosByUin.get(str)).add(paramSvcGetMsgInfo);
      if (((Vector)this.msgInfosByUin.get(str)).size() > 200)
        ((Vector)this.msgInfosByUin.get(str)).remove(0);
    }
  }

  /**
   * Returns the strMsg of each stored message in arrival order. It returns null, not an empty
   * array, for an unknown sender or an empty list. The loop stops at the array's length.
   */
  private String[] getMsgStrings(String paramString)
  {
    Vector localVector = (Vector)this.msgInfosByUin.get(paramString);
    if ((localVector != null) && (localVector.size() > 0)) {
      String[] arrayOfString = new String[localVector.size()];
      Iterator localIterator = localVector.iterator();
      int i = 0;
      while (localIterator.hasNext() && i < arrayOfString.length) {
        SvcGetMsgInfo localSvcGetMsgInfo = (SvcGetMsgInfo)localIterator.next();
        arrayOfString[i++] = localSvcGetMsgInfo.strMsg;
      }
      return arrayOfString;
    }
    return null;
  }

  /**
   * A copy is returned only when paramInt is -1. Any other value, an unknown sender or an empty
   * list gives null.
   */
  private Vector cloneMsgs(String paramString, int paramInt)
  {
    Vector localVector = (Vector)this.msgInfosByUin.get(paramString);
    if (localVector != null) {
      if (localVector.size() > 0) {
        if (paramInt == -1)
          return (Vector)localVector.clone(); 
      }
    }
    return null;
  }

  private void removeMsgs(String paramString) {
    this.msgInfosByUin.remove(paramString);
  }

  /**
   * Only the newest count record per sender is kept; an existing entry is replaced.
   */
  private void putMsgNumInfo(SvcGetMsgNumInfo paramSvcGetMsgNumInfo) {
    String str = String.valueOf(paramSvcGetMsgNumInfo.lFromUin);
    if (this.msgNumInfosByUin.get(str) != null) {
      this.msgNumInfosByUin.remove(str);
      this.msgNumInfosByUin.put(str, paramSvcGetMsgNumInfo);
    } else {
      this.msgNumInfosByUin.put(str, paramSvcGetMsgNumInfo);
    }
  }

  /**
   * Returns 0 when the sender has no count record.
   */
  private int getMsgNum(String paramString)
  {
    if (this.msgNumInfosByUin.get(paramString) != null) {
      return ((SvcGetMsgNumInfo)this.msgNumInfosByUin.get(paramString)).iMsgNum;
    }
    return 0;
  }

  /**
   * Returns null rather than an empty array when there are no records. Element order follows the
   * map's enumeration, not insertion order.
   */
  private SvcGetMsgNumInfo[] getMsgNumInfos() {
    SvcGetMsgNumInfo[] arrayOfSvcGetMsgNumInfo = null;
    if (this.msgNumInfosByUin.size() > 0) {
      Enumeration localEnumeration = this.msgNumInfosByUin.elements();
      arrayOfSvcGetMsgNumInfo = new SvcGetMsgNumInfo[this.msgNumInfosByUin.size()];
      int i = 0;
      while (localEnumeration.hasMoreElements()) {
        arrayOfSvcGetMsgNumInfo[(i++)] = ((SvcGetMsgNumInfo)localEnumeration.nextElement());
      }
    }
    return arrayOfSvcGetMsgNumInfo;
  }
}
