/*
 * Loads a list of report categories from an HTTP resource into a static list once, shows them as
 * ActionSheet buttons, and sends the chosen accuse type over OidbSvc.0x969. handleJubaoRsp turns
 * the reply into a success or failure tip that it always posts to the UI. The manager's methods
 * read the shared list under the class lock, and showJubaoSheet works on a snapshot copy.
 */
package com.tencent.mobileqq.nearbyvideochat.data;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;
import com.tencent.mobileqq.troop.utils.HttpWebCgiAsyncTask;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;

import java.util.ArrayList;
import java.util.HashMap;

import tencent.im.oidb.cmd0x969.cmd0x969;

import unnamed.JubaoDataLoadCallback;
import unnamed.JubaoSheetClickListener;

public class JubaoDataManager
{
  /**
   * Public and mutable; the methods here access it only under the class lock.
   */
  public static ArrayList<JubaoItem> items = new ArrayList();
  
  public static void loadJubaoData(Context context, OnLoadSuccListener listener)
  {
    synchronized (JubaoDataManager.class)
    {
      // Only an empty list starts a fetch. An already loaded list returns at once.
      if (items.size() != 0) {
        return;
      }
    }
    Bundle requestBundle = new Bundle();
    Bundle resultBundle = new Bundle();
    HashMap<String, Object> params = new HashMap();
    params.put("BUNDLE", requestBundle);
    params.put("CONTEXT", context);
    // The GET runs asynchronously, and its result goes to JubaoDataLoadCallback through
    // resultBundle.
    new HttpWebCgiAsyncTask("http://cdn.example/pc/misc/files/20170524/63d2f317be614de78e0805a600f4846e.null", "GET", new JubaoDataLoadCallback(), 1000, resultBundle, true).execute(new HashMap[] { params });
  }
  
  public static synchronized boolean hasItems()
  {
    return items.size() > 0;
  }
  
  public static void showJubaoSheet(NearbyVideoAppInterface app, Activity activity, String uin)
  {
    // Copying under the lock gives the sheet and its click listener a fixed list, even if items
    // changes later.
    ArrayList<JubaoItem> itemsCopy = new ArrayList();
    synchronized (JubaoDataManager.class)
    {
      itemsCopy.addAll(items);
    }
    // With no categories loaded, no sheet is shown.
    if (itemsCopy.size() == 0) {
      return;
    }
    ActionSheet actionSheet = ActionSheet.create(activity);
    int i = 0;
    while (i < itemsCopy.size())
    {
      // Buttons follow list order, so button i matches itemsCopy.get(i), the same list the click
      // listener receives.
      actionSheet.addButton(((JubaoItem)itemsCopy.get(i)).label);
      i += 1;
    }
    actionSheet.addCancelButton("取消");
    actionSheet.setMainTitle("请选择举报类型");
    actionSheet.setOnButtonClickListener(new JubaoSheetClickListener(app, uin, itemsCopy, actionSheet));
    actionSheet.show();
  }
  
  public static void sendJubaoReq(NearbyVideoAppInterface app, String uin, int accuseType)
  {
    cmd0x969.ReqBody reqBody = new cmd0x969.ReqBody();
    cmd0x969.AccuseReq accuseReq = new cmd0x969.AccuseReq();
    // A non-numeric uin throws NumberFormatException here, and this method does not catch it.
    accuseReq.uint64_to_uin.set(Long.valueOf(uin).longValue());
    accuseReq.uint32_accuse_type.set(accuseType);
    accuseReq.uint32_client_type.set(1);
    reqBody.msg_accuse_req.set(accuseReq);
    // Same command as the auth request in AuthManager, but with service type 4.
    app.sendOidbRequest("OidbSvc.0x969", 2409, 4, reqBody.toByteArray());
    if (QLog.isColorLevel())
    {
      StringBuilder logBuilder = new StringBuilder();
      logBuilder.append("sendJubaoReq:");
      logBuilder.append(uin);
      logBuilder.append(", ");
      logBuilder.append(accuseType);
      QLog.d("JubaoDataManager", 2, logBuilder.toString());
    }
  }
  
  public static void handleJubaoRsp(NearbyVideoAppInterface app, int ret, byte[] data)
  {
    cmd0x969.RspBody rspBody = new cmd0x969.RspBody();
    if (QLog.isColorLevel())
    {
      StringBuilder logBuilder = new StringBuilder();
      logBuilder.append("handleJubaoRsp:");
      logBuilder.append(ret);
      QLog.d("JubaoDataManager", 2, logBuilder.toString());
    }
    String tips;
    if ((ret == 0) && (data != null)) {
      try
      {
        rspBody.mergeFrom(data);
        ((cmd0x969.AccuseRsp)rspBody.msg_accuse_rsp.get()).uint32_bad_accuse.get();
        // Reaching this line requires the reply to parse without an exception.
        tips = "举报成功，客服人员将尽快处理";
      }
      catch (Exception e)
      {
        if (QLog.isColorLevel())
        {
          StringBuilder logBuilder = new StringBuilder();
          logBuilder.append("handleJubaoRsp exp:");
          logBuilder.append(e.toString());
          QLog.d("JubaoDataManager", 2, logBuilder.toString());
        }
        tips = "操作失败，请稍后再试";
      }
    } else {
      tips = "操作失败，请稍后再试";
    }
    // A tip is posted in every case, success or failure.
    app.sendUiMessage(new Object[] { Integer.valueOf(44), Integer.valueOf(2), tips });
  }
  
  /**
   * Pairs a sheet label with the accuse type sent when that label is picked.
   */
  public static class JubaoItem
  {
    public int accuseType;
    public String label;
  }
  
  /**
   * Marker interface with no methods.
   */
  public static abstract interface OnLoadSuccListener {}
}
