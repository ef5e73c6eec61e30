/*
 * Small-image cell variant that uses ComponentContentSmallVideo as its content block; title
 * alignment, layout and build steps are inherited.
 */
package com.tencent.biz.pubaccount.readinjoy.rebuild;

import android.content.Context;

import com.tencent.biz.pubaccount.readinjoy.rebuild.cmp.ComponentContentSmallVideo;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyBaseAdapter;
import com.tencent.mobileqq.util.FaceDecoder;

public class FeedItemCellTypeSmallVideo
  extends FeedItemCellTypeSmallImage
{
  public FeedItemCellTypeSmallVideo(Context paramContext, FaceDecoder paramFaceDecoder, ReadInJoyBaseAdapter paramReadInJoyBaseAdapter)
  {
    super(paramContext, paramFaceDecoder, paramReadInJoyBaseAdapter);
  }
  
  @Override
  public FeedItemCell buildContent()
  {
    // The inherited buildLayout places it only if it passes the ComponentContentSmall check.
    this.contentComponent = new ComponentContentSmallVideo(this.context);
    return this;
  }
}
