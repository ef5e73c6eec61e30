/*
 * Shows related feeds in a two-column vertical staggered grid and asks a listener for more items
 * as the user nears the end. The view builds its own adapter, spacing decoration and layout
 * manager at construction. onScrolled records whether the last scroll moved down. When scrolling
 * settles, onScrollStateChanged uses that flag together with the finished and loadingMore flags to
 * decide whether to fire the load-more callback.
 */
package com.tencent.biz.subscribe.widget.relativevideo;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.tencent.widget.immersive.ImmersiveUtils;

import unnamed.RelativeFeedAdapter;
import unnamed.RelativeFeedItemDecoration;
import unnamed.LoadMoreListener;

public class RelativeFeedRecyclerView
  extends RecyclerView
{
  private RelativeFeedAdapter feedAdapter;
  /**
   * Starts true, so no load-more fires until the caller passes false to setIsFinish.
   */
  private boolean finished = true;
  private int lastFirstVisiblePos;
  private StaggeredGridLayoutManager layoutManager;
  private LoadMoreListener loadMoreListener;
  /**
   * Set to true when the callback fires and cleared only through setIsLoadingMore, so each further
   * load needs the caller to reset it.
   */
  private boolean loadingMore;
  private boolean scrollingDown;
  
  public RelativeFeedRecyclerView(Context paramContext)
  {
    this(paramContext, null);
  }
  
  public RelativeFeedRecyclerView(Context paramContext, @Nullable AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }
  
  public RelativeFeedRecyclerView(Context paramContext, @Nullable AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    initView();
  }
  
  private void initView()
  {
    this.feedAdapter = new RelativeFeedAdapter();
    setAdapter(this.feedAdapter);
    addItemDecoration(new RelativeFeedItemDecoration(this, ImmersiveUtils.a(11.0F), ImmersiveUtils.a(19.0F), ImmersiveUtils.a(16.0F)));
    // Two spans with orientation 1, which is vertical.
    this.layoutManager = new StaggeredGridLayoutManager(2, 1);
    // Gap strategy 0 means the manager does not move items on its own to close uneven column gaps.
    this.layoutManager.setGapStrategy(0);
    setLayoutManager(this.layoutManager);
    // Mode 2 turns off the overscroll glow.
    setOverScrollMode(2);
  }
  
  public RelativeFeedAdapter getFeedAdapter()
  {
    return this.feedAdapter;
  }
  
  public StaggeredGridLayoutManager getStaggeredLayoutManager()
  {
    return this.layoutManager;
  }
  
  @Override
  public void onScrollStateChanged(int paramInt)
  {
    super.onScrollStateChanged(paramInt);
    int[] arrayOfInt;
    if ((this.feedAdapter != null) && (paramInt == 0))
    {
      StaggeredGridLayoutManager localStaggeredGridLayoutManager = (StaggeredGridLayoutManager)getLayoutManager();
      // For this vertical manager the count equals the span count, 2, so the array holds one
      // first-visible position per column.
      arrayOfInt = new int[localStaggeredGridLayoutManager.getColumnCountForAccessibility(null, null)];
      localStaggeredGridLayoutManager.findFirstVisibleItemPositions(arrayOfInt);
      // Back at the top after scrolling away: re-balance the staggered spans.
      if ((arrayOfInt[0] == 0) && (this.lastFirstVisiblePos != 0)) {
        this.layoutManager.invalidateSpanAssignments();
      }
      this.lastFirstVisiblePos = arrayOfInt[0];
    }
    if ((this.scrollingDown) && (this.loadMoreListener != null) && (!this.finished) && (!this.loadingMore) && (paramInt == 0))
    {
      StaggeredGridLayoutManager localStaggeredGridLayoutManager = (StaggeredGridLayoutManager)getLayoutManager();
      int j = localStaggeredGridLayoutManager.getColumnCountForAccessibility(null, null);
      // Reading arrayOfInt[1] below needs at least two columns.
      if (j != 1)
      {
        arrayOfInt = new int[j];
        localStaggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(arrayOfInt);
        // The later of the first two columns' last fully visible items.
        int lastVisiblePos = arrayOfInt[1] >= arrayOfInt[0] ? arrayOfInt[1] : arrayOfInt[0];
        // Load-more fires within the last 11 items. With 25 items the threshold is 14. With 11 or
        // fewer items it clamps to 0, so any idle position qualifies.
        int threshold = localStaggeredGridLayoutManager.getItemCount() - 1 - 10 < 0 ? 0 : localStaggeredGridLayoutManager.getItemCount() - 1 - 10;
        if (lastVisiblePos >= threshold)
        {
          this.loadingMore = true;
          this.loadMoreListener.onLoadMore();
        }
      }
    }
  }
  
  @Override
  public void onScrolled(int paramInt1, int paramInt2)
  {
    super.onScrolled(paramInt1, paramInt2);
    // Only a positive vertical delta counts as scrolling down. An upward or purely horizontal
    // scroll clears the flag.
    if (paramInt2 > 0) {}
    for (boolean bool = true;; bool = false)
    {
      this.scrollingDown = bool;
      return;
    }
  }
  
  public void release()
  {
    setAdapter(null);
    if ((getLayoutManager() instanceof LinearLayoutManager)) {
      ((LinearLayoutManager)getLayoutManager()).setRecycleChildrenOnDetach(true);
    }
  }
  
  public void setHeaderView(RelativeFeedBaseHeaderView paramRelativeFeedBaseHeaderView)
  {
    // A null header is ignored and leaves any current header in place.
    if (paramRelativeFeedBaseHeaderView != null) {
      this.feedAdapter.setHeaderView(paramRelativeFeedBaseHeaderView);
    }
  }
  
  public RelativeFeedBaseHeaderView getHeaderView()
  {
    if (this.feedAdapter != null) {
      return this.feedAdapter.getHeaderView();
    }
    return null;
  }
  
  public void setIsFinish(boolean paramBoolean)
  {
    this.finished = paramBoolean;
  }
  
  public void setIsLoadingMore(boolean paramBoolean)
  {
    this.loadingMore = paramBoolean;
  }
  
  public void setOnLoadMoreListener(LoadMoreListener paramLoadMoreListener)
  {
    this.loadMoreListener = paramLoadMoreListener;
  }
}
