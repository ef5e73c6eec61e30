/*
 * Runnable that holds one message and the message handler it arrived through. When it runs, it
 * hands that message to the handler's app's business handler 8, cast to a data line handler.
 */
package com.tencent.mobileqq.service.message.codec.decoder.msgType0x210;

import com.tencent.mobileqq.app.MessageHandler;

import msf.msgcomm.msg_comm$Msg;

import unnamed.DataLineHandler;
import unnamed.DataLineMsgDecoder;

public class DataLineDecoder$1
  implements Runnable
{
  final DataLineMsgDecoder this$0;
  final MessageHandler messageHandler;
  final msg_comm$Msg msg;

  public DataLineDecoder$1(DataLineMsgDecoder decoder, MessageHandler messageHandler, msg_comm$Msg msg)
  {
    this.this$0 = decoder;
    this.messageHandler = messageHandler;
    this.msg = msg;
  }
  
  /**
   * The cast assumes the app returns a DataLineHandler for id 8. Any other type throws
   * ClassCastException on whichever thread runs this.
   */
  @Override
  public void run()
  {
    // business handler 8 handles data line messages
    ((DataLineHandler)this.messageHandler.app.getBusinessHandler(8)).processDataLineMessage(this.msg);
  }
}
