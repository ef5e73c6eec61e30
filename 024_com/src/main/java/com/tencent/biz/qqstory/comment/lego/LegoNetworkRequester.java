/*
 * Sends lego requests over the app's proto servlet channel through one lazily created shared
 * instance. sendRequest serializes the request and notes the start time. It then hands the command
 * name, the bytes and an observer to startServlet; the observer carries the request, the response
 * object and the start time. startServlet packs these into an intent for ProtoServlet.
 */
package com.tencent.biz.qqstory.comment.lego;

import com.tencent.biz.ProtoServlet;
import com.tencent.biz.qqstory.app.QQStoryContext;
import com.tencent.common.app.AppInterface;

import mqq.app.NewIntent;
import mqq.observer.BusinessObserver;

import unnamed.LegoRequestObserver;

public class LegoNetworkRequester
{
  public static LegoNetworkRequester instance;
  
  public static LegoNetworkRequester getInstance()
  {
    // Created on first use; every later call returns the same object.
    if (instance == null) {
      instance = new LegoNetworkRequester();
    }
    return instance;
  }
  
  private void startServlet(String paramString, byte[] paramArrayOfByte, BusinessObserver paramBusinessObserver)
  {
    QQStoryContext.getInstance();
    AppInterface localAppInterface = QQStoryContext.getAppInterface();
    NewIntent localNewIntent = new NewIntent(localAppInterface.getApp(), ProtoServlet.class);
    localNewIntent.putExtra("cmd", paramString);
    localNewIntent.putExtra("data", paramArrayOfByte);
    // Marks each send as a first attempt, not a resend.
    localNewIntent.putExtra("isResend", false);
    localNewIntent.setObserver(paramBusinessObserver);
    localAppInterface.startServlet(localNewIntent);
  }
  
  public void sendRequest(LegoRequestBase paramLegoRequestBase, LegoResponseBase paramLegoResponseBase)
  {
    byte[] arrayOfByte = paramLegoRequestBase.serialize();
    String str = paramLegoRequestBase.getCmd();
    long l = System.currentTimeMillis();
    startServlet(paramLegoRequestBase.getCmd(), arrayOfByte, new LegoRequestObserver(this, l, paramLegoRequestBase, str, paramLegoResponseBase));
  }
}
