/*
 * Runnable that sets the builder's busy flag back to false when it runs, so the poster decides
 * when busy ends.
 */
package com.tencent.mobileqq.activity.aio.item;

import com.tencent.mobileqq.activity.aio.item.FilePicItemBuilder;

public class FilePicItemBuilder$2
  implements Runnable
{
  final FilePicItemBuilder builder;
  
  public FilePicItemBuilder$2(FilePicItemBuilder builder)
  {
    this.builder = builder;
  }
  
  @Override
  public void run()
  {
    this.builder.busy = false;
  }
}
