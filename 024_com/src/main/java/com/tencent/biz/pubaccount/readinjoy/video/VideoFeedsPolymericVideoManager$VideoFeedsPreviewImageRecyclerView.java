/*
 * `RecyclerView` subclass whose only change is to scale the horizontal fling velocity by 1.5
 * before passing it on; vertical velocity is left unchanged.
 */
package com.tencent.biz.pubaccount.readinjoy.video;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class VideoFeedsPolymericVideoManager$VideoFeedsPreviewImageRecyclerView
  extends RecyclerView
{
  public VideoFeedsPolymericVideoManager$VideoFeedsPreviewImageRecyclerView(Context paramContext)
  {
    super(paramContext);
  }
  
  public VideoFeedsPolymericVideoManager$VideoFeedsPreviewImageRecyclerView(Context paramContext, @Nullable AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public VideoFeedsPolymericVideoManager$VideoFeedsPreviewImageRecyclerView(Context paramContext, @Nullable AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  // horizontal flings travel 1.5 times as far
  @Override
  public boolean fling(int paramInt1, int paramInt2)
  {
    // The float product is cast back to int, truncating toward zero: 2000 becomes 3000, -1000
    // becomes -1500 and 1001 becomes 1501 (from 1501.5).
    return super.fling((int)(paramInt1 * 1.5F), paramInt2);
  }
}
