/*
 * Receives join/exit share group events for a SquarePresenter and forwards each event's
 * loaderEvent to the presenter's view. SquarePresenter.start registers it and stop unregisters it.
 */
package com.tencent.biz.qqstory.storyHome.square;

import android.support.annotation.NonNull;

import com.tencent.biz.qqstory.network.handler.JoinShareGroupHandler$JoinOrExitShareGroupEvent;
import com.tribe.async.dispatch.Dispatcher;
import com.tribe.async.dispatch.IEventReceiver;
import com.tribe.async.dispatch.QQUIEventReceiver;

public class SquarePresenter$JoinOrExitShareGroupEventReceiver
  extends QQUIEventReceiver
{
  @Override
  public void onEvent(@NonNull IEventReceiver paramIEventReceiver, @NonNull Dispatcher.Dispatchable paramDispatchable)
  {
    // The receiver passed in is the presenter given to the constructor, so it is cast back to
    // SquarePresenter.
    handleEvent((SquarePresenter)paramIEventReceiver, (JoinShareGroupHandler$JoinOrExitShareGroupEvent)paramDispatchable);
  }
  
  public SquarePresenter$JoinOrExitShareGroupEventReceiver(@NonNull SquarePresenter paramSquarePresenter)
  {
    super(paramSquarePresenter);
  }
  
  @Override
  public Class acceptEventClass()
  {
    return JoinShareGroupHandler$JoinOrExitShareGroupEvent.class;
  }
  
  public void handleEvent(@NonNull SquarePresenter paramSquarePresenter, @NonNull JoinShareGroupHandler$JoinOrExitShareGroupEvent paramJoinOrExitShareGroupEvent)
  {
    // Only a successful event with action 3 gets the view's Context attached. Every other event,
    // including a failed one, is still forwarded below without a Context.
    if ((paramJoinOrExitShareGroupEvent.errorInfo.isSuccess()) && (paramJoinOrExitShareGroupEvent.action == 3)) {
      paramJoinOrExitShareGroupEvent.setContext(SquarePresenter.getView(paramSquarePresenter).getContext());
    }
    SquarePresenter.getView(paramSquarePresenter).onPageLoaded(paramJoinOrExitShareGroupEvent.loaderEvent);
  }
}
