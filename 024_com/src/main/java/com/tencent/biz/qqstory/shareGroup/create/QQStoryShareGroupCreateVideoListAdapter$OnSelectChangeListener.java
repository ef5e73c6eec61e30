/*
 * Callback the video adapter fires after replacing its videos or changing any selection.
 */
package com.tencent.biz.qqstory.shareGroup.create;

public abstract interface QQStoryShareGroupCreateVideoListAdapter$OnSelectChangeListener
{
  public abstract void onSelectChanged();
}
