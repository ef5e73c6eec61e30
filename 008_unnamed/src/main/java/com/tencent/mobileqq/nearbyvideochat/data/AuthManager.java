/*
 * Keeps a process-wide table of authorization items keyed by position, filled from the reply to a
 * 0x969 request. sendAuthReq sends the request through the app interface, and handleAuthRsp parses
 * the reply bytes into AuthItem objects. It passes them to initAuth, which replaces the table, and
 * getAuthItem reads it. The table is guarded by the class lock that the synchronized static
 * methods hold, so a reply can be applied while other threads look items up. Until a successful
 * reply is applied, getAuthItem returns null for every position.
 */
package com.tencent.mobileqq.nearbyvideochat.data;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import tencent.im.oidb.cmd0x969.cmd0x969$AuthReq;
import tencent.im.oidb.cmd0x969.cmd0x969$AuthResult;
import tencent.im.oidb.cmd0x969.cmd0x969$AuthRsp;
import tencent.im.oidb.cmd0x969.cmd0x969$ReqBody;
import tencent.im.oidb.cmd0x969.cmd0x969$RspBody;

public class AuthManager
{
  /**
   * Shared by all callers; the keys are positions.
   */
  protected static HashMap<Integer, AuthItem> items = new HashMap();
  
  /**
   * Returns null when no item for that position was in the last applied reply, or when no reply
   * has been applied yet.
   */
  public static synchronized AuthItem getAuthItem(int authPos)
  {
    return (AuthItem)items.get(Integer.valueOf(authPos));
  }
  
  public static void sendAuthReq(NearbyVideoAppInterface app)
  {
    cmd0x969$AuthReq authReq = new cmd0x969$AuthReq();
    authReq.uint32_client_type.set(1);
    cmd0x969$ReqBody reqBody = new cmd0x969$ReqBody();
    reqBody.msg_auth_req.set(authReq);
    // No reply is awaited here; handleAuthRsp takes the reply bytes separately.
    app.sendOidbRequest("OidbSvc.0x969", 2409, 1, reqBody.toByteArray());
    if (QLog.isColorLevel())
    {
      StringBuilder logBuilder = new StringBuilder();
      logBuilder.append("sendAuthReq:");
      logBuilder.append(app.getCurrentAccountUin());
      QLog.d("AuthManager", 2, logBuilder.toString());
    }
  }
  
  public static void handleAuthRsp(int ret, byte[] data)
  {
    cmd0x969$RspBody rspBody = new cmd0x969$RspBody();
    if (QLog.isColorLevel())
    {
      StringBuilder logBuilder = new StringBuilder();
      logBuilder.append("handleAuthRsp: ret=");
      logBuilder.append(ret);
      logBuilder.append(", data==null? ");
      boolean bool;
      if (data == null) {
        bool = true;
      } else {
        bool = false;
      }
      logBuilder.append(bool);
      QLog.d("AuthManager", 2, logBuilder.toString());
    }
    // A nonzero ret or a missing payload leaves the current table as it was.
    if ((ret == 0) && (data != null)) {
      try
      {
        rspBody.mergeFrom(data);
        cmd0x969$AuthRsp authRsp = (cmd0x969$AuthRsp)rspBody.msg_auth_rsp.get();
        // The list is built locally and applied in one call, so the table never holds a
        // half-parsed reply; if parsing throws, initAuth is never reached and the old items stay.
        ArrayList<AuthItem> authItems = new ArrayList();
        if (authRsp != null)
        {
          List results = authRsp.rpt_msg_auth_result.get();
          if (results != null)
          {
            Iterator iterator = results.iterator();
            while (iterator.hasNext())
            {
              cmd0x969$AuthResult authResult = (cmd0x969$AuthResult)iterator.next();
              AuthItem authItem = new AuthItem();
              authItem.authPos = authResult.uint32_auth_pos.get();
              authItem.tips = authResult.bytes_wordings.get().toStringUtf8();
              authItem.tipsType = authResult.uint32_tips_type.get();
              authItem.reasonType = authResult.enum_type.get();
              authItems.add(authItem);
            }
          }
        }
        // Reached even when the reply has no auth message or no results, so an empty list clears
        // the table.
        initAuth(authItems);
        return;
      }
      catch (Exception e)
      {
        if (QLog.isColorLevel())
        {
          StringBuilder logBuilder = new StringBuilder();
          logBuilder.append("handleAuthRsp exp:");
          logBuilder.append(e.toString());
          QLog.d("AuthManager", 2, logBuilder.toString());
        }
      }
    }
  }
  
  /**
   * A null list keeps the old items. Any other list first empties the table, and for a repeated
   * position the last item in the list wins.
   */
  public static synchronized void initAuth(List<AuthItem> authItems)
  {
    if (authItems == null) {
      return;
    }
    items.clear();
    Iterator<AuthItem> iterator = authItems.iterator();
    while (iterator.hasNext())
    {
      AuthItem authItem = (AuthItem)iterator.next();
      // Only the positions 1 and 2 are kept
      if (authItem.authPos == 1) {
        items.put(Integer.valueOf(1), authItem);
      } else if (authItem.authPos == 2) {
        items.put(Integer.valueOf(2), authItem);
      }
      // Every item is logged, including those whose position is dropped.
      if (QLog.isColorLevel())
      {
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("initAuth:");
        logBuilder.append(authItem);
        QLog.d("AuthManager", 2, logBuilder.toString());
      }
    }
  }
  
  public static class AuthItem
  {
    public int authPos;
    public int reasonType;
    public String tips;
    public int tipsType;
    
    @Override
    public String toString()
    {
      StringBuilder builder = new StringBuilder();
      builder.append("authPos=");
      builder.append(this.authPos);
      builder.append(", reasonType=");
      builder.append(this.reasonType);
      builder.append(", tipsType=");
      builder.append(this.tipsType);
      builder.append(", tips=");
      builder.append(this.tips);
      return builder.toString();
    }
  }
}
