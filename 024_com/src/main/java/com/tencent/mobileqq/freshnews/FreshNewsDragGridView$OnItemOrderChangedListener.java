/*
 * Receives a dragged item's move between two positions and the drag's end.
 */
package com.tencent.mobileqq.freshnews;

public abstract interface FreshNewsDragGridView$OnItemOrderChangedListener
{
  public abstract void onDragFinished(int paramInt);

  public abstract void onItemMoved(int paramInt1, int paramInt2);
}
