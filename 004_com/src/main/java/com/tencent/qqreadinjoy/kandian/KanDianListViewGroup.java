package com.tencent.qqreadinjoy.kandian;

import android.app.Activity;
import android.widget.LinearLayout;

import com.tencent.qqreadinjoy.Feeds.FeedsCommon;
import com.tencent.qqreadinjoy.common.ReadInJoyBaseViewController;
import com.tencent.qqreadinjoy.common.ReadInJoyUtils;
import com.tencent.qqreadinjoy.kandian.widget.ReadInJoyPageItemCache;

import java.util.Map;
import java.util.Set;

/**
 * Base page for one channel inside the pager. Subclasses override the empty data and lifecycle
 * hooks; the base only tracks the loading flag and forwards changes to the controller.
 */
public class KanDianListViewGroup extends LinearLayout
  implements FeedsCommon
{
  protected static final int defaultPageSize = 20;
  protected int channelId;
  public KanDianListViewGroup$LoadingIndicatorListener loadingIndicatorListener;
  private boolean loadingIndicatorStatus;
  public ReadInJoyPageItemCache pageItemCache;
  protected KanDianViewController viewController;
  
  public KanDianListViewGroup(KanDianViewController paramKanDianViewController, int paramInt, ReadInJoyPageItemCache paramReadInJoyPageItemCache)
  {
    super(((ReadInJoyBaseViewController)paramKanDianViewController).getActivity());
    this.viewController = paramKanDianViewController;
    this.channelId = paramInt;
    this.loadingIndicatorListener = paramKanDianViewController;
    // A null cache means a fresh page, so it starts with the stored last request time for this
    // channel. A reused cache is kept but its offset is reset to 1.
    if (paramReadInJoyPageItemCache == null)
    {
      this.pageItemCache = new ReadInJoyPageItemCache();
      this.pageItemCache.lastRequestTime = ReadInJoyUtils.getLastReqArticleTime(paramInt);
      return;
    }
    this.pageItemCache = paramReadInJoyPageItemCache;
    this.pageItemCache.offset = 1;
  }
  
  public void bindData(Map<Long, Boolean> paramMap) {}
  
  @Override
  public Activity getActivity()
  {
    return ((ReadInJoyBaseViewController)this.viewController).getActivity();
  }
  
  public boolean getLoadingIndicatorStatus()
  {
    return this.loadingIndicatorStatus;
  }
  
  public void loadData(Map<Long, Boolean> paramMap) {}
  
  public void onActivityStart() {}
  
  public void onEnter() {}
  
  public void onExit() {}
  
  public void onInvisible() {}
  
  /** The pager's pages follow the screen: paused, resumed, stopped, shown again, emptied. */
  public void pause() {}
  
  public void resume() {}
  
  public void stop() {}
  
  public void refresh() {}
  
  public void clear() {}
  
  public void onRefresh() {}
  
  public void refreshData(Map<Long, Boolean> paramMap, boolean paramBoolean) {}
  
  /**
   * Drops both references to the controller so a page kept in a cache does not hold it after the
   * screen goes away.
   */
  /** The channel manager covers the page (true), or no longer does: the page pauses under it and resumes. */
  public void setChannelManagerShowing(boolean paramBoolean)
  {
    if (paramBoolean) {
      pause();
    } else {
      resume();
    }
  }

  public void onChannelManagerHidden()
  {
    setChannelManagerShowing(false);
  }

  public void release()
  {
    this.viewController = null;
    this.loadingIndicatorListener = null;
  }
  
  /**
   * The flag is stored before the listener runs, because the listener reads it back through
   * getLoadingIndicatorStatus.
   */
  public void setLoadingIndicatorStatus(boolean paramBoolean)
  {
    this.loadingIndicatorStatus = paramBoolean;
    if (this.loadingIndicatorListener != null) {
      this.loadingIndicatorListener.onLoadingIndicatorChanged(this);
    }
  }
  
  public void updateData(Set<Long> paramSet, Map<Long, Boolean> paramMap) {}
}
