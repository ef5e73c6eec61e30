/*
 * Owns the five category sources and fans collect and reset calls out to them, and each category
 * passes the work on to its stories. The constructor wires a preloader limited to one download, a
 * delayed queue job, a user-click manager, a network change handler and a story observer; destroy
 * undoes the network and observer registrations. Preload counts are read lazily from the story
 * config and cached, with -1 meaning not yet read. Methods that touch the category list are
 * synchronized on the instance.
 */
package com.tencent.biz.qqstory.base.preload.storylist;

import com.tencent.biz.qqstory.app.QQStoryContext;
import com.tencent.biz.qqstory.base.preload.IVideoPreloader;
import com.tencent.biz.qqstory.base.preload.SimplePreloadListener;
import com.tencent.biz.qqstory.base.preload.VideoPreloader;
import com.tencent.biz.qqstory.base.preload.cachecleaner.CacheCleaner;
import com.tencent.biz.qqstory.base.preload.storylist.strategy.StrategySet;
import com.tencent.biz.qqstory.base.preload.storylist.strategy.StrategySet$OnDownloadQueuePrepareListener;
import com.tencent.biz.qqstory.model.StoryConfigManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.mobileqq.msf.sdk.AppNetConnInfo;
import com.tencent.mobileqq.msf.sdk.handler.INetEventHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.PreloadNetChangeHandler;
import unnamed.PreloadStoryObserver;

public class PreloadVideoSource
  implements IPreloadVideoSource
{
  protected List<CategorySource> categorySources = new ArrayList();
  /**
   * Read by each CategorySource: while true, only the TYPE_0 category collects items.
   */
  public boolean enabled;
  private int preloadCount = -1;
  protected INetEventHandler netChangeHandler = new PreloadNetChangeHandler(this, null);
  protected PreloadStoryObserver storyObserver = new PreloadStoryObserver(this, null);
  protected SimplePreloadListener preloadListener = new SimplePreloadListener("Q.qqstory.download.preload.PreloadVideoSource");
  protected IVideoPreloader preloadManager = new VideoPreloader();
  protected DelayUpdateDownloadQueueJob preloadQueue;
  private int preloadFriendCount = -1;
  protected StrategySet strategySet = new StrategySet();
  protected UserClickManager userClickManager;
  
  public PreloadVideoSource()
  {
    // Only one download runs at a time.
    this.preloadManager.setConcurrentCount(1);
    this.preloadManager.setPreloadListener(this.preloadListener);
    // Both helpers are given this instance while construction is still running.
    this.preloadQueue = new DelayUpdateDownloadQueueJob(this);
    this.userClickManager = new UserClickManager(this);
    // one source for each category type, TYPE_0 to TYPE_4
    int i = 0;
    while (i < 5)
    {
      // Category names are "0" to "4", matching the TYPE_ constants, so findCategorySource can
      // look them up by those strings.
      CategorySource categorySource = new CategorySource(this, String.valueOf(i));
      this.categorySources.add(categorySource);
      i += 1;
    }
    AppNetConnInfo.registerNetChangeReceiver(QQStoryContext.getInstance().getContext(), this.netChangeHandler);
    QQStoryContext.getInstance();
    QQStoryContext.getAppInterface().addObserver(this.storyObserver);
  }
  
  @Override
  public void destroy()
  {
    AppNetConnInfo.unregisterNetEventHandler(this.netChangeHandler);
    QQStoryContext.getInstance();
    QQStoryContext.getAppInterface().removeObserver(this.storyObserver);
    this.userClickManager.clear();
    // Setting -1 makes the next getPreloadCount read the config again.
    this.preloadCount = -1;
  }
  
  /**
   * Linear search that returns null for any name outside "0" to "4".
   */
  private CategorySource findCategorySource(String category)
  {
    Iterator iterator = this.categorySources.iterator();
    while (iterator.hasNext())
    {
      CategorySource categorySource = (CategorySource)iterator.next();
      if (categorySource.getCategory().equals(category)) {
        return categorySource;
      }
    }
    return null;
  }
  
  public synchronized void prepareDownloadQueue(StrategySet$OnDownloadQueuePrepareListener listener)
  {
    // The cache cleaner is switched off before the strategies build the queue, and this method
    // does not turn it back on.
    CacheCleaner.getInstance().setEnabled(false);
    this.strategySet.prepareDownloadQueue(this, listener);
  }
  
  @Override
  public synchronized void updateStoryList(String category, String key, List items, boolean flag) {}
  
  /**
   * On the first call, the config value for StoryPreloadCount is stored, with 5 passed as the
   * default; later calls return the stored value until reset or destroy sets it back to -1.
   */
  protected int getPreloadCount()
  {
    if (this.preloadCount != -1) {
      return this.preloadCount;
    }
    this.preloadCount = ((Integer)((StoryConfigManager)SuperManager.getManager(10)).getConfigValue("StoryPreloadCount", Integer.valueOf(5))).intValue();
    return this.preloadCount;
  }
  
  /**
   * Same caching as getPreloadCount, with 10 as the default; reset and destroy leave this cached
   * value in place.
   */
  protected int getPreloadFriendCount()
  {
    if (this.preloadFriendCount != -1) {
      return this.preloadFriendCount;
    }
    this.preloadFriendCount = ((Integer)((StoryConfigManager)SuperManager.getManager(10)).getConfigValue("StoryPreloadFriendCount", Integer.valueOf(10))).intValue();
    return this.preloadFriendCount;
  }
  
  /**
   * Items are appended to the caller's list in category order, "0" through "4".
   */
  public synchronized void collectDownloadItems(int index, List items)
  {
    Iterator iterator = this.categorySources.iterator();
    while (iterator.hasNext()) {
      ((CategorySource)iterator.next()).collectDownloadItems(index, items);
    }
  }
  
  public synchronized void collectPreloadItems(int index, List items)
  {
    Iterator iterator = this.categorySources.iterator();
    while (iterator.hasNext()) {
      ((CategorySource)iterator.next()).collectPreloadItems(index, items);
    }
  }
  
  /**
   * Returns a new list, so changes to it do not reach the story's own list; returns null when the
   * category or key is unknown.
   */
  public synchronized List getStoryList(String category, String key)
  {
    CategorySource categorySource = findCategorySource(category);
    if (categorySource != null)
    {
      StorySource storySource = categorySource.findStorySource(key);
      if (storySource != null) {
        return storySource.getItemsCopy();
      }
    }
    return null;
  }
  
  @Override
  public UserClickManager getUserClickManager()
  {
    return this.userClickManager;
  }
  
  public IVideoPreloader getVideoPreloader()
  {
    return this.preloadManager;
  }
  
  @Override
  public void enableQueueUpdate()
  {
    // Turns the delayed queue job on; disableQueueUpdate turns it off.
    this.preloadQueue.setEnabled(true);
  }
  
  @Override
  public void disableQueueUpdate()
  {
    this.preloadQueue.setEnabled(false);
  }
  
  @Override
  public synchronized void reset()
  {
    // Clears every category's stories and forgets the cached preload count; the network and
    // observer registrations stay in place.
    Iterator iterator = this.categorySources.iterator();
    while (iterator.hasNext()) {
      ((CategorySource)iterator.next()).reset();
    }
    this.preloadCount = -1;
    SLog.d("Q.qqstory.download.preload.PreloadVideoSource", "clear");
  }
}
