/*
 * Runnable posted after the adapter's strip has been scrolled to a position. When it runs, it
 * finds the holder laid out at the adapter's current position and, if there is one, centres it and
 * marks it selected. Running it after layout matters because the holder may not exist right after
 * `scrollToPosition`.
 */
package com.tencent.biz.pubaccount.readinjoy.video;

import android.support.v7.widget.RecyclerView;

import unnamed.PreviewViewHolder;

// Centres and selects the current item once the list has been scrolled to it.
class VideoFeedsPolymericPreviewImageAdapter$PolymericCenterViewChangeRunnable
  implements Runnable
{
  final VideoFeedsPolymericPreviewImageAdapter adapter;
  
  VideoFeedsPolymericPreviewImageAdapter$PolymericCenterViewChangeRunnable(VideoFeedsPolymericPreviewImageAdapter paramVideoFeedsPolymericPreviewImageAdapter)
  {
    this.adapter = paramVideoFeedsPolymericPreviewImageAdapter;
  }
  
  @Override
  public void run()
  {
    // `currentPosition` is read when the runnable runs, not when it was posted, so the latest
    // `selectPosition` call decides which item is used.
    RecyclerView.ViewHolder localViewHolder = this.adapter.recyclerView.findViewHolderForLayoutPosition(this.adapter.currentPosition);
    // The `instanceof` check also skips the case where no holder is laid out at that position and
    // the lookup returns null.
    if ((localViewHolder instanceof PreviewViewHolder))
    {
      PreviewViewHolder localPreviewViewHolder = (PreviewViewHolder)localViewHolder;
      VideoFeedsPolymericPreviewImageAdapter.accessScrollToCenter(this.adapter, PreviewViewHolder.getItemView(localPreviewViewHolder));
      VideoFeedsPolymericPreviewImageAdapter.accessSelectHolder(this.adapter, localPreviewViewHolder);
    }
  }
}
