package com.tencent.preview.remote;

import android.os.Bundle;

/**
 * One request to the picture service: the command's parameters as RequestSender packs them.
 */
public class SendMsg
{
  public final String serviceCmd;
  public final Bundle extraData;

  public SendMsg(String paramString, Bundle paramBundle)
  {
    this.serviceCmd = paramString;
    this.extraData = paramBundle;
  }
}
