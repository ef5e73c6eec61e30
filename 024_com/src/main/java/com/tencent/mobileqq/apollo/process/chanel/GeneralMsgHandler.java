/*
 * Request handler registered under command type 200 that answers every request with null and has
 * no state to clear on reset.
 */
package com.tencent.mobileqq.apollo.process.chanel;

import com.tencent.mobileqq.apollo.aioChannel.HandleResult;

public class GeneralMsgHandler
  implements CmGameCmdChannel$IRequestHandler
{
  @Override
  public int getCmdType()
  {
    return 200;
  }
  
  @Override
  public HandleResult handleRequest(String paramString1, String paramString2, int paramInt1, int paramInt2)
  {
    return null;
  }
  
  @Override
  public void reset() {}
}
