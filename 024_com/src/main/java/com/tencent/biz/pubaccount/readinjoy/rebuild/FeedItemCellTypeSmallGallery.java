/*
 * Small-image cell variant that replaces the content block with ComponentContentSmallGallery and
 * keeps the inherited title alignment, layout and build steps.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

import android.content.Context;

import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentContentSmallGallery;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyBaseAdapter;
import com.tencent.mobileqq.util.FaceDecoder;

public class FeedItemCellTypeSmallGallery
  extends FeedItemCellTypeSmallImage
{
  public FeedItemCellTypeSmallGallery(Context paramContext, FaceDecoder paramFaceDecoder, ReadInJoyBaseAdapter paramReadInJoyBaseAdapter)
  {
    super(paramContext, paramFaceDecoder, paramReadInJoyBaseAdapter);
  }
  
  @Override
  public FeedItemCell buildContent()
  {
    // The inherited buildLayout places this only when it passes the ComponentContentSmall check.
    this.contentComponent = new ComponentContentSmallGallery(this.context);
    return this;
  }
}
