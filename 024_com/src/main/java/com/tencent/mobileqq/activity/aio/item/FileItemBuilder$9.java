/*
 * Runnable that sets the holder's name view to the entity's strSrcName, shortened by
 * FileNameEllipsizer to fit the view's measured width and paint. The width is read when the
 * runnable executes, so the result depends on the view having been measured by then. Compact
 * builders pass 2 as the final argument, others 3.
 */
package com.tencent.mobileqq.activity.aio.item;

import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

import com.tencent.mobileqq.activity.aio.item.FileItemBuilder;
import unnamed.FileItemViewHolder;
import unnamed.FileNameEllipsizer;

public class FileItemBuilder$9
  implements Runnable
{
  final FileItemBuilder builder;
  final FileItemViewHolder holder;
  final FileManagerEntity entity;
  
  public FileItemBuilder$9(FileItemBuilder builder, FileItemViewHolder holder, FileManagerEntity entity)
  {
    this.builder = builder;
    this.holder = holder;
    this.entity = entity;
  }
  
  @Override
  public void run()
  {
    this.holder.nameView.setText(FileNameEllipsizer.ellipsize(this.entity.strSrcName, FileItemBuilder.isCompact(this.builder), this.holder.nameView.getMeasuredWidth(), this.holder.nameView.getPaint(), FileItemBuilder.isCompact(this.builder) ? 2 : 3));
  }
}
