/*
 * Drives the square feed screen. loadFirstPage cancels any earlier loader, creates a
 * SquareFeedListPageLoader that reports back to this presenter, and registers a location callback
 * with LbsManager. Loaded pages reach onPageLoaded and are posted to the UI handler as
 * DeliverResultRunnable. start posts a StartJob and subscribes the join/exit receiver. stop marks
 * the presenter stopped, cancels the loader and unsubscribes, and from then on isValidate returns
 * false. The two feed lists are replaced through static accessors.
 */
package com.tencent.biz.qqstory.storyHome.square;

import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.lbs.LbsManager;
import com.tencent.biz.qqstory.network.handler.JoinShareGroupHandler;
import com.tencent.biz.qqstory.shareGroup.model.ShareGroupItem;
import com.tencent.biz.qqstory.storyHome.model.FeedListPageLoaderBase$OnFeedItemPageLoadListener;
import com.tencent.biz.qqstory.storyHome.square.model.SquareFeedData;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.mobileqq.app.ThreadManager;
import com.tribe.async.async.Bosses;
import com.tribe.async.dispatch.Dispatchers;
import com.tribe.async.dispatch.IEventReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.DeliverResultRunnable;
import unnamed.StartJob;

public class SquarePresenter
  implements FeedListPageLoaderBase$OnFeedItemPageLoadListener, IEventReceiver
{
  private SquareFeedListPageLoader loader;
  private SquarePresenter$JoinOrExitShareGroupEventReceiver receiver;
  /**
   * Atomic so stop and the isValidate checks can run on different threads without extra locking.
   */
  private AtomicBoolean stopped = new AtomicBoolean(false);
  private List uiFeeds = new ArrayList<>();
  private SquarePresenter$ISquareView view;
  private List workFeeds = new ArrayList<>();
  
  public static SquareFeedListPageLoader getLoader(SquarePresenter presenter)
  {
    return presenter.loader;
  }
  
  public static SquareFeedListPageLoader setLoader(SquarePresenter presenter, SquareFeedListPageLoader loader)
  {
    presenter.loader = loader;
    return loader;
  }
  
  public static SquarePresenter$ISquareView getView(SquarePresenter presenter)
  {
    return presenter.view;
  }
  
  public static List getUiFeeds(SquarePresenter presenter)
  {
    return presenter.uiFeeds;
  }
  
  public static List setUiFeeds(SquarePresenter presenter, List feeds)
  {
    presenter.uiFeeds = feeds;
    return feeds;
  }
  
  public static AtomicBoolean getStopped(SquarePresenter presenter)
  {
    return presenter.stopped;
  }
  
  public static List setWorkFeeds(SquarePresenter presenter, List feeds)
  {
    presenter.workFeeds = feeds;
    return feeds;
  }
  
  public SquarePresenter(SquarePresenter$ISquareView view)
  {
    this.view = view;
  }
  
  public List getDiscoverFeeds()
  {
    return this.workFeeds;
  }
  
  public List getFeedList()
  {
    return this.uiFeeds;
  }
  
  public void joinShareGroup(ShareGroupItem item)
  {
    // Marks the item subscribed locally before the join request is sent.
    item.isSubscribed = 1;
    this.view.showToast(item.shareGroupId);
    new JoinShareGroupHandler(item.shareGroupId, null, 3, 7).execute();
    SLog.logFormat("Q.qqstory.discover.SquarePresenter", "join %s", item.shareGroupId);
  }
  
  public void loadFirstPage()
  {
    // Cancels the old loader so its late results are not mixed into the new first page.
    if (this.loader != null) {
      this.loader.cancel();
    }
    this.loader = new SquareFeedListPageLoader(this);
    LbsManager lbsManager = (LbsManager)SuperManager.getManager(9);
    lbsManager.addListener(new LocationCallback(this, lbsManager));
    lbsManager.setInterval(1000);
  }
  
  public void loadNextPage()
  {
    // The loader must already be set by loadFirstPage or setLoader; otherwise it is null here.
    this.loader.loadMore();
    SLog.log("Q.qqstory.discover.SquarePresenter", "load next page");
  }
  
  @Override
  public void onPageLoaded(Object data)
  {
    postData((SquareFeedData)data);
  }
  
  public void postData(SquareFeedData data)
  {
    SLog.logFormat("Q.qqstory.discover.SquarePresenter", "data return %s", data);
    // Data may arrive on a worker thread, so delivery is posted to the UI handler.
    ThreadManager.getUIHandler().post(new DeliverResultRunnable(this, data));
  }
  
  @Override
  public boolean isValidate()
  {
    // XOR with true is plain negation: the presenter stays valid until stop is called.
    return this.stopped.get() ^ true;
  }
  
  public void start()
  {
    Bosses.get().postJob(new StartJob(this));
    this.receiver = new SquarePresenter$JoinOrExitShareGroupEventReceiver(this);
    Dispatchers.get().registerSubscriber(this.receiver);
  }
  
  public void stop()
  {
    // Set first, so isValidate turns false before the cancel and unsubscribe steps.
    this.stopped.set(true);
    if (this.loader != null) {
      this.loader.cancel();
    }
    if (this.receiver != null)
    {
      Dispatchers.get().unRegisterSubscriber(this.receiver);
      // Cleared so a second stop does not unregister the same receiver again.
      this.receiver = null;
    }
  }
}
