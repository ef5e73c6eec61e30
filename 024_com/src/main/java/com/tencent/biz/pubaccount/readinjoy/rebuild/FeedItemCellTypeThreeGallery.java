/*
 * Three-image cell variant that uses ComponentContentThreeGallery as its content block.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentContentThreeGallery;

public class FeedItemCellTypeThreeGallery
  extends FeedItemCellTypeThreeImage
{
  @Override
  public FeedItemCell buildContent()
  {
    this.contentComponent = new ComponentContentThreeGallery(this.context);
    return this;
  }
  
  protected FeedItemCellTypeThreeGallery()
  {
    // The superclass receives null for the context, face decoder and adapter.
    super(null, null, null);
  }
}
