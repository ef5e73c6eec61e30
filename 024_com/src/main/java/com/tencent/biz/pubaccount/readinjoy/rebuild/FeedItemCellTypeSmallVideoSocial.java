/*
 * Social small cell variant that uses ComponentContentSmallVideo as its content block.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentContentSmallVideo;

public class FeedItemCellTypeSmallVideoSocial
  extends FeedItemCellTypeSmallSocial
{
  @Override
  public FeedItemCell buildContent()
  {
    this.contentComponent = new ComponentContentSmallVideo(this.context);
    return this;
  }
  
  protected FeedItemCellTypeSmallVideoSocial()
  {
    // The superclass receives null context, face decoder and adapter.
    super(null, null, null);
  }
}
