/*
 * Runnable that shows a toast built from a fixed string resource id on the activity reached
 * through the view holder's host.
 */
package com.tencent.mobileqq.activity.aio.item;

import com.tencent.mobileqq.activity.ChatActivityUtils;

import unnamed.FilePicViewHolder;

public class FilePicItemBuilder$3$1
  implements Runnable
{
  final FilePicViewHolder context;
  
  public FilePicItemBuilder$3$1(FilePicViewHolder context)
  {
    this.context = context;
  }
  
  @Override
  public void run()
  {
    ChatActivityUtils.showToast(this.context.host.activity, 2131719744, 1);
  }
}
