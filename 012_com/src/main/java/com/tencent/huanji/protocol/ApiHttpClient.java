/*
 * Hands out the shared Apache HTTP client held by the protocol environment singleton.
 */
package com.tencent.huanji.protocol;

import com.tencent.huanji.protocol.environment.ProtocolEnvironment;

import org.apache.http.impl.client.DefaultHttpClient;

public class ApiHttpClient
{
  public synchronized DefaultHttpClient getHttpClient()
  {
    return ProtocolEnvironment.getInstance().getHttpClient();
  }
}
