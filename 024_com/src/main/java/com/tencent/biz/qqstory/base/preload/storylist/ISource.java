/*
 * Declares reset, implemented by the preload source, by each category and by each story.
 */
package com.tencent.biz.qqstory.base.preload.storylist;

public abstract interface ISource
{
  public abstract void reset();
}
