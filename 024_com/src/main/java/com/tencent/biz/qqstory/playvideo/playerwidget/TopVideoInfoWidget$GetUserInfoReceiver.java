/*
 * Event receiver bound to a TopVideoInfoWidget: it declares GetUserInfoHandler$UpdateUserInfoEvent
 * as the only event class it accepts, logs each such event and asks the widget to refresh.
 */
package com.tencent.biz.qqstory.playvideo.playerwidget;

import android.support.annotation.NonNull;

import com.tencent.biz.qqstory.network.handler.GetUserInfoHandler$UpdateUserInfoEvent;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tribe.async.dispatch.Dispatcher;
import com.tribe.async.dispatch.IEventReceiver;
import com.tribe.async.dispatch.QQUIEventReceiver;

public class TopVideoInfoWidget$GetUserInfoReceiver
  extends QQUIEventReceiver
{
  public TopVideoInfoWidget$GetUserInfoReceiver(@NonNull TopVideoInfoWidget paramTopVideoInfoWidget)
  {
    super(paramTopVideoInfoWidget);
  }
  
  @Override
  public void onEvent(@NonNull IEventReceiver paramIEventReceiver, @NonNull Dispatcher.Dispatchable paramDispatchable)
  {
    // Both casts depend on the dispatcher delivering only the class returned by acceptEventClass,
    // with the widget passed to the constructor as receiver.
    handleUserInfoEvent((TopVideoInfoWidget)paramIEventReceiver, (GetUserInfoHandler$UpdateUserInfoEvent)paramDispatchable);
  }
  
  @Override
  public Class acceptEventClass()
  {
    return GetUserInfoHandler$UpdateUserInfoEvent.class;
  }
  
  public void handleUserInfoEvent(@NonNull TopVideoInfoWidget paramTopVideoInfoWidget, @NonNull GetUserInfoHandler$UpdateUserInfoEvent paramUpdateUserInfoEvent)
  {
    SLog.debug(TAG, "receive user info event. %s.", paramUpdateUserInfoEvent.toString());
    // No event fields are read here; the widget rebuilds its views from its own state.
    paramTopVideoInfoWidget.refresh();
  }
}
