/*
 * Runnable that holds a group code and a callback, so the callback can be told about that group
 * code later on whichever thread runs it.
 */
package com.tencent.mobileqq.service.message.codec.decoder;

import unnamed.CreateGroupCallback;
import unnamed.CreateGroupDecoder;

public class CreateGrpInPCDecoder$1
  implements Runnable
{
  final CreateGroupDecoder this$0;
  final CreateGroupCallback callback;
  final String groupCode;

  public CreateGrpInPCDecoder$1(CreateGroupDecoder decoder, CreateGroupCallback callback, String groupCode)
  {
    this.this$0 = decoder;
    this.callback = callback;
    this.groupCode = groupCode;
  }
  
  @Override
  public void run()
  {
    // Always reports a boxed true for the captured group code; nothing is checked here first.
    this.callback.notifyResult(this.groupCode, Boolean.valueOf(true));
  }
}
