/*
 * Base class for one channel's page in the pager. It holds the channel id, a page item cache and
 * the controller that created it. The controller also acts as the loading-indicator listener, so a
 * page's loading state reaches the host screen through that listener. Most lifecycle and data
 * hooks here are empty and meant to be overridden. setChannelManagerShowing maps to pause and
 * resume. release drops the controller references once the page is no longer used.
 */
package com.tencent.qqreadinjoy.kandian;

import android.app.Activity;
import android.widget.LinearLayout;

import com.tencent.qqreadinjoy.Feeds.FeedsCommon;
import com.tencent.qqreadinjoy.common.ReadInJoyBaseViewController;
import com.tencent.qqreadinjoy.common.ReadInJoyUtils;
import com.tencent.qqreadinjoy.kandian.widget.ReadInJoyPageItemCache;

import java.util.Map;
import java.util.Set;

public class KanDianListViewGroup extends LinearLayout
  implements FeedsCommon
{
  protected static final int defaultPageSize = 20;
  protected int channelId;
  public KanDianListViewGroup$LoadingIndicatorListener loadingIndicatorListener;
  private boolean loadingIndicatorStatus;
  public ReadInJoyPageItemCache pageItemCache;
  protected KanDianViewController viewController;
  
  /**
   * The controller must be a ReadInJoyBaseViewController, because it is cast to one for the
   * Activity, and it also becomes the loading listener. With no cache given, a fresh one starts
   * from the channel's last request time. A cache passed in is reused with its offset reset to 1.
   */
  public KanDianListViewGroup(KanDianViewController controller, int channel, ReadInJoyPageItemCache itemCache)
  {
    super(((ReadInJoyBaseViewController)controller).getActivity());
    this.viewController = controller;
    this.channelId = channel;
    this.loadingIndicatorListener = controller;
    if (itemCache == null)
    {
      this.pageItemCache = new ReadInJoyPageItemCache();
      this.pageItemCache.lastRequestTime = ReadInJoyUtils.getLastReqArticleTime(channel);
      return;
    }
    this.pageItemCache = itemCache;
    this.pageItemCache.offset = 1;
  }
  
  /**
   * Empty hooks: the controller calls bindData on the page being left and loadData on the page
   * being entered, both with the pager's expanded states.
   */
  public void bindData(Map<Long, Boolean> renderDataSet) {}
  
  @Override
  public Activity getActivity()
  {
    return ((ReadInJoyBaseViewController)this.viewController).getActivity();
  }
  
  public boolean getLoadingIndicatorStatus()
  {
    return this.loadingIndicatorStatus;
  }
  
  public void loadData(Map<Long, Boolean> requiredFields) {}
  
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
  
  public void refreshData(Map<Long, Boolean> cachedData, boolean invalidateData) {}
  
  /** The channel manager covers the page (true), or no longer does: the page pauses under it and resumes. */
  public void setChannelManagerShowing(boolean showing)
  {
    if (showing) {
      pause();
    } else {
      resume();
    }
  }

  public void onChannelManagerHidden()
  {
    setChannelManagerShowing(false);
  }

  /**
   * After this, setLoadingIndicatorStatus stops notifying anyone, and getActivity throws
   * NullPointerException because viewController is null.
   */
  public void release()
  {
    this.viewController = null;
    this.loadingIndicatorListener = null;
  }
  
  /**
   * The status is stored before notifying because the listener reads it back through
   * getLoadingIndicatorStatus.
   */
  public void setLoadingIndicatorStatus(boolean status)
  {
    this.loadingIndicatorStatus = status;
    if (this.loadingIndicatorListener != null) {
      this.loadingIndicatorListener.onLoadingIndicatorChanged(this);
    }
  }
  
  public void updateData(Set<Long> requiredDataSet, Map<Long, Boolean> cachedData) {}
}
