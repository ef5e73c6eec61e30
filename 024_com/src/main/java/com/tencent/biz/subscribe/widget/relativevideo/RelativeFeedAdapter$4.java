/*
 * Signals the removal of one RelativeFeedAdapter item at the stored position shifted by the item
 * offset. It then runs onItemsChanged and shows the personal-detail header's empty view once no
 * items are left.
 */
package com.tencent.biz.subscribe.widget.relativevideo;

import unnamed.RelativeFeedAdapter;

public class RelativeFeedAdapter$4
  implements Runnable
{
  final RelativeFeedAdapter this$0;
  final int val$position;
  
  public RelativeFeedAdapter$4(RelativeFeedAdapter paramRelativeFeedAdapter, int paramInt)
  {
    this.this$0 = paramRelativeFeedAdapter;
    this.val$position = paramInt;
  }
  
  @Override
  public void run()
  {
    // For example, position 2 with an item offset of 1 removes adapter row 3.
    this.this$0.notifyItemRemoved(RelativeFeedAdapter.getItemOffset(this.this$0) + this.val$position);
    RelativeFeedAdapter.onItemsChanged(this.this$0);
    if ((RelativeFeedAdapter.getHeaderViewOf(this.this$0) instanceof RelativePersonalDetailHeadItemView)) {
      ((RelativePersonalDetailHeadItemView)RelativeFeedAdapter.getHeaderViewOf(this.this$0)).setEmptyViewVisible(this.this$0.getItems().size() == 0);
    }
  }
}
