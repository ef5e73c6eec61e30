/*
 * Big-image cell that puts a ComponentContentBigImageVideo in the content slot; building, layout
 * and binding all come from FeedItemCellTypeBigImage and FeedItemCell.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

import android.content.Context;

import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentContentBigImageVideo;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyBaseAdapter;
import com.tencent.mobileqq.util.FaceDecoder;

public class FeedItemCellTypeBigImageVideo
  extends FeedItemCellTypeBigImage
{
  public FeedItemCellTypeBigImageVideo(Context paramContext, FaceDecoder paramFaceDecoder, ReadInJoyBaseAdapter paramReadInJoyBaseAdapter)
  {
    super(paramContext, paramFaceDecoder, paramReadInJoyBaseAdapter);
  }
  
  @Override
  public FeedItemCell buildContent()
  {
    this.contentComponent = new ComponentContentBigImageVideo(this.context);
    return this;
  }
}
