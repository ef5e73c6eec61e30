/*
 * Posted to the builder's handler after thumbnail generation; it refreshes the builder only when a
 * large or middle thumbnail file now exists.
 */
package com.tencent.mobileqq.activity.aio.item;

import unnamed.FileChecker;

class FilePicItemBuilder$1$1
  implements Runnable
{
  final FilePicItemBuilder$1 parent;
  
  FilePicItemBuilder$1$1(FilePicItemBuilder$1 parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void run()
  {
    if ((FileChecker.exists(this.parent.entity.strLargeThumPath)) || (FileChecker.exists(this.parent.entity.strMiddleThumPath))) {
      this.parent.builder.refresh();
    }
  }
}
