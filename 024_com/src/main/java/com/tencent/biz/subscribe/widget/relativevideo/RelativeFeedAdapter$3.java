/*
 * Redraws one RelativeFeedAdapter item. The stored position counts within the item list, so the
 * adapter's item offset is added to get the adapter row.
 */
package com.tencent.biz.subscribe.widget.relativevideo;

import unnamed.RelativeFeedAdapter;

public class RelativeFeedAdapter$3
  implements Runnable
{
  final RelativeFeedAdapter this$0;
  final int val$position;
  
  public RelativeFeedAdapter$3(RelativeFeedAdapter paramRelativeFeedAdapter, int paramInt)
  {
    this.this$0 = paramRelativeFeedAdapter;
    this.val$position = paramInt;
  }
  
  @Override
  public void run()
  {
    this.this$0.notifyItemChanged(RelativeFeedAdapter.getItemOffset(this.this$0) + this.val$position);
  }
}
