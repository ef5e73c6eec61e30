/*
 * Declares callbacks for protocol results: one takes a response head, the other two integer codes
 * with the request and response.
 */
package com.tencent.huanji.protocol;

import com.tencent.huanji.protocol.jce.Request;
import com.tencent.huanji.protocol.jce.Response;
import com.tencent.huanji.protocol.jce.RspHead;

public abstract interface IProtocolListener
{
  public abstract void onHead(RspHead paramRspHead);

  public abstract void onResponse(int paramInt1, int paramInt2, Request paramRequest, Response paramResponse);
}
