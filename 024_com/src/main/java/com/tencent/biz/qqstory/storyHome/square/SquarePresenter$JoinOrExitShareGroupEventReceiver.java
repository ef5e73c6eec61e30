/*
 * Forwards join-or-exit share group events to the square presenter's view as page results.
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
  public void onEvent(@NonNull IEventReceiver receiver, @NonNull Dispatcher.Dispatchable event)
  {
    // The receiver is the SquarePresenter passed to the constructor; both casts rely on
    // acceptEventClass filtering.
    handleEvent((SquarePresenter)receiver, (JoinShareGroupHandler$JoinOrExitShareGroupEvent)event);
  }
  
  public SquarePresenter$JoinOrExitShareGroupEventReceiver(@NonNull SquarePresenter presenter)
  {
    super(presenter);
  }
  
  @Override
  public Class acceptEventClass()
  {
    return JoinShareGroupHandler$JoinOrExitShareGroupEvent.class;
  }
  
  public void handleEvent(@NonNull SquarePresenter presenter, @NonNull JoinShareGroupHandler$JoinOrExitShareGroupEvent event)
  {
    // Only a successful event with action 3 gets the view's context attached; every event, failed
    // or not, is then forwarded as event.loaderEvent.
    if ((event.errorInfo.isSuccess()) && (event.action == 3)) {
      event.setContext(SquarePresenter.getView(presenter).getContext());
    }
    SquarePresenter.getView(presenter).onPageLoaded(event.loaderEvent);
  }
}
