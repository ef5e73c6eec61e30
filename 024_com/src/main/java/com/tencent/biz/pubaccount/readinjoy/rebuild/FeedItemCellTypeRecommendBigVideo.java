/*
 * Recommendation big cell that swaps the content block for ComponentContentBigImageVideo and
 * inherits the build, layout and binding steps unchanged.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

import android.content.Context;

import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentContentBigImageVideo;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyBaseAdapter;
import com.tencent.mobileqq.util.FaceDecoder;

public class FeedItemCellTypeRecommendBigVideo
  extends FeedItemCellTypeRecommendBig
{
  public FeedItemCellTypeRecommendBigVideo(Context paramContext, FaceDecoder paramFaceDecoder, ReadInJoyBaseAdapter paramReadInJoyBaseAdapter)
  {
    super(paramContext, paramFaceDecoder, paramReadInJoyBaseAdapter);
  }
  
  @Override
  public FeedItemCell buildContent()
  {
    // The inherited buildLayout adds this component only if it passes the ComponentContentBig
    // check.
    this.contentComponent = new ComponentContentBigImageVideo(this.context);
    return this;
  }
}
