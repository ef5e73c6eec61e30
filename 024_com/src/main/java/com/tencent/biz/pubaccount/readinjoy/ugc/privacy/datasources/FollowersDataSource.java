/*
 * Turns the engine's follow-list module's follower data into Node items for the list. The first
 * fetch registers an observer with the engine's event dispatcher and, if the module already holds
 * followers, dispatches them at once. Every fetch then asks the module for more followers while it
 * reports that more remain. wrapFollowers builds one UserViewModelNode per FollowerMember and
 * hands the list to dispatchResult.
 */
package com.tencent.biz.pubaccount.readinjoy.ugc.privacy.datasources;

import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyLogicEngine;
import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.biz.pubaccount.readinjoy.engine.ReadInJoyObserver;
import com.tencent.biz.pubaccount.readinjoy.model.FollowListInfoModule;
import com.tencent.biz.pubaccount.readinjoy.struct.FollowerMember;
import com.tencent.biz.pubaccount.readinjoy.ugc.privacy.nodes.Node;
import com.tencent.biz.pubaccount.readinjoy.ugc.privacy.nodes.UserViewModelNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.FollowersObserver;

public class FollowersDataSource
  extends DataSource<Node>
{
  /**
   * Starts true; getAndSet in fetch flips it once, so the observer is registered only on the first
   * fetch of this instance.
   */
  private AtomicBoolean firstLoad = new AtomicBoolean(true);
  private ReadInJoyObserver observer = new FollowersObserver(this);
  
  /**
   * The long and boolean pass straight through to dispatchResult; on the first fetch they are the
   * module's followers cursor and has-more flag.
   */
  private void wrapFollowers(List<FollowerMember> paramList, long paramLong, boolean paramBoolean)
  {
    ArrayList<Node> localArrayList = new ArrayList<>();
    Iterator<FollowerMember> localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      FollowerMember localFollowerMember = localIterator.next();
      // Each node keeps the member itself along with its uin and nickname.
      localArrayList.add(new UserViewModelNode(localFollowerMember, localFollowerMember.getUin(), localFollowerMember.getNickName()));
    }
    dispatchResult(localArrayList, paramLong, paramBoolean);
  }
  
  @Override
  protected void fetch(int paramInt)
  {
    FollowListInfoModule localFollowListInfoModule = ReadInJoyLogicEngine.getInstance().getFollowListInfoModule();
    // If the module is null, nothing is dispatched, and the base class's loading flag stays set.
    if (localFollowListInfoModule != null)
    {
      // on the first load, register for updates and deliver the cached list right away
      if (this.firstLoad.getAndSet(false))
      {
        ReadInJoyLogicEngineEventDispatcher.getInstance().addObserver(this.observer);
        List<FollowerMember> localList = localFollowListInfoModule.getFollowers();
        if (!localList.isEmpty()) {
          wrapFollowers(localList, localFollowListInfoModule.getFollowersCursor(), localFollowListInfoModule.hasMoreFollowers());
        }
      }
      // Runs after any cached dispatch. If the cache was empty and no more followers remain, this
      // fetch dispatches nothing.
      if (localFollowListInfoModule.hasMoreFollowers()) {
        localFollowListInfoModule.loadMoreFollowers(paramInt);
      }
    }
  }
}
