/*
 * Refreshes a RelativeFeedAdapter after its items change. It notifies a range starting at the
 * adapter's item offset and covering at most 4 items, runs onItemsChanged, then shows or hides the
 * personal-detail header's empty view depending on whether any items remain.
 */
package com.tencent.biz.subscribe.widget.relativevideo;

import unnamed.RelativeFeedAdapter;

public class RelativeFeedAdapter$2
  implements Runnable
{
  final RelativeFeedAdapter this$0;
  
  public RelativeFeedAdapter$2(RelativeFeedAdapter paramRelativeFeedAdapter)
  {
    this.this$0 = paramRelativeFeedAdapter;
  }
  
  @Override
  public void run()
  {
    // With 7 items the range covers 4 rows from the offset; with 2 items it covers 2.
    this.this$0.notifyItemRangeChanged(RelativeFeedAdapter.getItemOffset(this.this$0), this.this$0.getItems().size() <= 4 ? this.this$0.getItems().size() : 4);
    RelativeFeedAdapter.onItemsChanged(this.this$0);
    if ((RelativeFeedAdapter.getHeaderViewOf(this.this$0) instanceof RelativePersonalDetailHeadItemView)) {
      ((RelativePersonalDetailHeadItemView)RelativeFeedAdapter.getHeaderViewOf(this.this$0)).setEmptyViewVisible(this.this$0.getItems().size() == 0);
    }
  }
}
