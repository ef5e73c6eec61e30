/*
 * Runnable that calls ThumbnailGenerator.generate for a file entity on whichever thread runs it,
 * then posts FilePicItemBuilder$1$1 to the builder's handler, which refreshes the item once a
 * thumbnail file exists.
 */
package com.tencent.mobileqq.activity.aio.item;

import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

import com.tencent.mobileqq.activity.aio.item.FilePicItemBuilder;
import unnamed.ThumbnailGenerator;

public class FilePicItemBuilder$1
  implements Runnable
{
  final FilePicItemBuilder builder;
  final FileManagerEntity entity;
  
  public FilePicItemBuilder$1(FilePicItemBuilder builder, FileManagerEntity entity)
  {
    this.builder = builder;
    this.entity = entity;
  }
  
  @Override
  public void run()
  {
    ThumbnailGenerator.generate(this.entity);
    this.builder.handler.post(new FilePicItemBuilder$1$1(this));
  }
}
