/*
 * Callback run when a story info card is dismissed; the base mode passes 1.
 */
package com.tencent.biz.qqstory.pgc.view;

public abstract interface StoryInfoCardDialog$InfoCardOutsideListener
{
  public abstract void onOutsideClick(int paramInt);
}
