/*
 * A RecyclerView that behaves like the stock one, except that the horizontal fling velocity is
 * scaled up before it is passed on; vertical velocity is unchanged.
 */
package com.tencent.biz.pubaccount.readinjoy.video;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class VideoFeedsPolymericVideoManager$VideoFeedsPreviewImageRecyclerView
  extends RecyclerView
{
  public VideoFeedsPolymericVideoManager$VideoFeedsPreviewImageRecyclerView(Context context)
  {
    super(context);
  }
  
  public VideoFeedsPolymericVideoManager$VideoFeedsPreviewImageRecyclerView(Context context, @Nullable AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public VideoFeedsPolymericVideoManager$VideoFeedsPreviewImageRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  // horizontal flings travel 1.5 times as far
  @Override
  public boolean fling(int velocityX, int velocityY)
  {
    // The cast truncates toward zero, e.g. 1000 becomes 1500 and -333 becomes -499.
    return super.fling((int)(velocityX * 1.5F), velocityY);
  }
}
