package com.tencent.preview.service;

import android.os.Bundle;
import android.os.Handler;

import com.tencent.preview.remote.SendMsg;

/**
 * The viewer's client of the picture service. The service's handler runs in this process: each
 * request goes through the command dispatcher to the ServiceHandler method bound to its command,
 * and answers come back on the request's handler.
 */
public class PictureManager
{
  private static PictureManager instance;
  private final RequestSender sender = new RequestSender(this);
  private final ServiceCmdDispatcher dispatcher = new ServiceCmdDispatcher();

  private PictureManager()
  {
    this.dispatcher.loadMethods(new ServiceHandler(), ServiceHandler.class);
  }

  public static synchronized PictureManager getInstance()
  {
    if (instance == null)
      instance = new PictureManager();
    return instance;
  }

  public RequestSender getSender()
  {
    return this.sender;
  }

  /**
   * Returns 0 once the request is handed on, -1 for a request without a command.
   */
  int sendData(String paramString, Bundle paramBundle, Handler paramHandler)
  {
    if (paramString == null)
      return -1;
    this.dispatcher.dispatchCmd(paramString, new SendMsg(paramString, paramBundle), paramHandler);
    return 0;
  }
}
