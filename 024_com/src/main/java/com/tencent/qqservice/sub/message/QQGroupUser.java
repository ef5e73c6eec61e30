/*
 * Holds a group's user list and a thread-safe map of group message replies keyed by string.
 */
package com.tencent.qqservice.sub.message;

import MessageSvcPack.SvcResponseGetGroupMsg;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class QQGroupUser
{
  /**
   * Being a ConcurrentHashMap, it rejects null keys and values, so putGroupMsg throws on either.
   */
  private ConcurrentHashMap groupMsgs = new ConcurrentHashMap();
  ArrayList users;

  private void putGroupMsg(String paramString, SvcResponseGetGroupMsg paramSvcResponseGetGroupMsg)
  {
    this.groupMsgs.put(paramString, paramSvcResponseGetGroupMsg);
  }

  private SvcResponseGetGroupMsg getGroupMsg(String paramString) {
    return (SvcResponseGetGroupMsg)this.groupMsgs.get(paramString);
  }

  private void setUsers(ArrayList paramArrayList) {
    this.users = paramArrayList;
  }

  public final ArrayList getUsers() {
    return this.users;
  }
}
