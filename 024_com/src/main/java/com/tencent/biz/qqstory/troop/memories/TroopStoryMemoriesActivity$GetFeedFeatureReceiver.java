/*
 * Receives feed-feature results from the dispatcher and copies each feed's like and comment counts
 * onto the matching rows of the memories list adapter. onEvent casts the receiver to the activity
 * and the dispatchable to the event. updateFeedFeatures then indexes the returned features by feed
 * id and walks the adapter items once.
 */
package com.tencent.biz.qqstory.troop.memories;

import com.tencent.biz.qqstory.model.item.FeedFeatureItem;
import com.tencent.biz.qqstory.network.handler.GetFeedFeatureHandler$GetFeedFeatureEvent;
import com.tribe.async.dispatch.Dispatcher;
import com.tribe.async.dispatch.IEventReceiver;
import com.tribe.async.dispatch.QQUIEventReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public final class TroopStoryMemoriesActivity$GetFeedFeatureReceiver
  extends QQUIEventReceiver
{
  public TroopStoryMemoriesActivity$GetFeedFeatureReceiver(TroopStoryMemoriesActivity activity)
  {
    super(activity);
  }
  
  @Override
  public Class acceptEventClass()
  {
    return GetFeedFeatureHandler$GetFeedFeatureEvent.class;
  }
  
  @Override
  public void onEvent(IEventReceiver receiver, Dispatcher.Dispatchable dispatchable)
  {
    updateFeedFeatures((TroopStoryMemoriesActivity)receiver, (GetFeedFeatureHandler$GetFeedFeatureEvent)dispatchable);
  }
  
  public void updateFeedFeatures(TroopStoryMemoriesActivity activity, GetFeedFeatureHandler$GetFeedFeatureEvent event)
  {
    // A failed response, a null feature list or an adapter list that is not loaded yet leaves
    // every row untouched.
    if ((!event.response.isSuccess()) || (event.feedFeatures == null) || (activity.listAdapter.items == null)) {
      return;
    }
    // Keyed by feedId, so if two features share an id the later one wins.
    HashMap featureMap = new LinkedHashMap();
    for (FeedFeatureItem featureItem : (List<FeedFeatureItem>)event.feedFeatures)
    {
      featureMap.put(featureItem.feedId, featureItem);
    }
    boolean changed = false;
    for (TroopStoryItemInfo info : (ArrayList<TroopStoryItemInfo>)activity.listAdapter.items)
    {
      FeedFeatureItem featureItem = (FeedFeatureItem)featureMap.get(info.feedId);
      // Rows whose feedId has no returned feature keep their previous counts.
      if (featureItem != null)
      {
        info.dayLikeCount = featureItem.likeCount;
        info.dayCommentCount = featureItem.commentCount;
        changed = true;
      }
    }
    // The adapter redraws only when at least one row was updated; for example, three rows with no
    // matching ids cause no redraw.
    if (changed) {
      activity.listAdapter.notifyDataSetChanged();
    }
  }
}
