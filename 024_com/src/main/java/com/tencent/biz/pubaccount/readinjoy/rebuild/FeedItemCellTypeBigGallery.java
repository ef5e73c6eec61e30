/*
 * Big-image cell that keeps the parent's component set, layout and binding but puts a
 * ComponentContentBigGallery in the content slot.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

import android.content.Context;

import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentContentBigGallery;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyBaseAdapter;
import com.tencent.mobileqq.util.FaceDecoder;

public class FeedItemCellTypeBigGallery
  extends FeedItemCellTypeBigImage
{
  public FeedItemCellTypeBigGallery(Context paramContext, FaceDecoder paramFaceDecoder, ReadInJoyBaseAdapter paramReadInJoyBaseAdapter)
  {
    super(paramContext, paramFaceDecoder, paramReadInJoyBaseAdapter);
  }
  
  /**
   * Invoked as the first step of buildBaseComponents when buildComponent runs.
   */
  @Override
  public FeedItemCell buildContent()
  {
    this.contentComponent = new ComponentContentBigGallery(this.context);
    return this;
  }
}
