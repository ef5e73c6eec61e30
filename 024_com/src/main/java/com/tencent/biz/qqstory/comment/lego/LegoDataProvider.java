/*
 * Loading hook that LegoBase.show() calls when no data was set beforehand.
 */
package com.tencent.biz.qqstory.comment.lego;

public abstract class LegoDataProvider
{
  public abstract void loadData();
}
