/*
 * Receives actions from pack list items: delete, grab and share clicks pass the pack and its
 * position, while removal passes only a position.
 */
package com.qq.im.poi;

public abstract interface LbsPackListAdapter$LbsPackItemCallback
{
  public abstract void onDeleteClicked(LbsPackInfo paramLbsPackInfo, int paramInt);
  
  public abstract void onGrabClicked(LbsPackInfo paramLbsPackInfo, int paramInt);
  
  public abstract void onPackRemoved(int paramInt);
  
  public abstract void onShareClicked(LbsPackInfo paramLbsPackInfo, int paramInt);
}
