/*
 * Runnable that, when run, deletes one picture message from the app's message store, identifying
 * it by the captured message's frienduin, istroop and uniseq.
 */
package com.tencent.mobileqq.activity.aio.item;

import com.tencent.mobileqq.data.MessageForPic;

import unnamed.PicItemBuilder;

public class BasePicItemBuilder$4
  implements Runnable
{
  final PicItemBuilder this$0;
  final MessageForPic picMsg;
  
  public BasePicItemBuilder$4(PicItemBuilder paramPicItemBuilder, MessageForPic paramMessageForPic)
  {
    this.this$0 = paramPicItemBuilder;
    this.picMsg = paramMessageForPic;
  }
  
  @Override
  public void run()
  {
    this.this$0.app.getMessageFacade().removeMsgByUniseq(this.picMsg.frienduin, this.picMsg.istroop, this.picMsg.uniseq);
  }
}
