/*
 * Runnable that shows a toast built from a fixed string resource id on the activity reached
 * through the task context's host.
 */
package com.tencent.mobileqq.activity.aio.item;

import com.tencent.mobileqq.activity.ChatActivityUtils;

import unnamed.FileItemTaskContext;

public class FileItemBuilder$6$1
  implements Runnable
{
  final FileItemTaskContext context;
  
  public FileItemBuilder$6$1(FileItemTaskContext context)
  {
    this.context = context;
  }
  
  @Override
  public void run()
  {
    ChatActivityUtils.showToast(this.context.host.activity, 2131719744, 1);
  }
}
