/*
 * Declares the click callback that a template item view calls with its bound position.
 */
package com.tencent.biz.pubaccount.readinjoy.capture;

public abstract interface ReadInJoyCameraTemplateItemView$TemplateItemCallback
{
  public abstract void onItemClick(int position);
}
