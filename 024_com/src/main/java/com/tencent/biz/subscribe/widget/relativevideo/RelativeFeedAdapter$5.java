/*
 * Rebinds the whole RelativeFeedAdapter. When the header is a RelativePersonalDetailHeadItemView,
 * it hides the empty view without checking the item count.
 */
package com.tencent.biz.subscribe.widget.relativevideo;

import unnamed.RelativeFeedAdapter;

public class RelativeFeedAdapter$5
  implements Runnable
{
  final RelativeFeedAdapter this$0;
  
  public RelativeFeedAdapter$5(RelativeFeedAdapter paramRelativeFeedAdapter)
  {
    this.this$0 = paramRelativeFeedAdapter;
  }
  
  @Override
  public void run()
  {
    this.this$0.notifyDataSetChanged();
    if ((RelativeFeedAdapter.getHeaderViewOf(this.this$0) instanceof RelativePersonalDetailHeadItemView)) {
      ((RelativePersonalDetailHeadItemView)RelativeFeedAdapter.getHeaderViewOf(this.this$0)).setEmptyViewVisible(false);
    }
  }
}
