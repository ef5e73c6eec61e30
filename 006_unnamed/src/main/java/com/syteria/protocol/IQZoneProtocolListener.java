/*
 * Callback that receives a decoded reply with its request type, result code and message.
 */
package com.syteria.protocol;

import com.qq.jce.wup.UniAttribute;

public interface IQZoneProtocolListener
{
  public abstract void onProtocolResult(UniAttribute uniAttribute, int requestType, int resultCode, String resultMessage);
}
