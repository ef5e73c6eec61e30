/*
 * Listens for user-info update events and redraws the memories list when the response succeeded,
 * so the rows pick up the new user details. A failed response is ignored. The activity passed at
 * construction comes back as the first argument of onEvent.
 */
package com.tencent.biz.qqstory.troop.memories;

import com.tencent.biz.qqstory.network.handler.GetUserInfoHandler$UpdateUserInfoEvent;
import com.tribe.async.dispatch.Dispatcher;
import com.tribe.async.dispatch.IEventReceiver;
import com.tribe.async.dispatch.QQUIEventReceiver;

public final class TroopStoryMemoriesActivity$GetUserInfoReceiver
  extends QQUIEventReceiver
{
  public TroopStoryMemoriesActivity$GetUserInfoReceiver(TroopStoryMemoriesActivity activity)
  {
    super(activity);
  }
  
  @Override
  public Class acceptEventClass()
  {
    return GetUserInfoHandler$UpdateUserInfoEvent.class;
  }
  
  @Override
  public void onEvent(IEventReceiver receiver, Dispatcher.Dispatchable dispatchable)
  {
    onUserInfoUpdated((TroopStoryMemoriesActivity)receiver, (GetUserInfoHandler$UpdateUserInfoEvent)dispatchable);
  }
  
  public void onUserInfoUpdated(TroopStoryMemoriesActivity activity, GetUserInfoHandler$UpdateUserInfoEvent event)
  {
    if (event.response.isSuccess()) {
      activity.listAdapter.notifyDataSetChanged();
    }
  }
}
