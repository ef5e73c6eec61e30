/*
 * Shows a toast with the outcome of a report request once the report event is dispatched: one
 * fixed message for success and another for failure. The activity creates and registers this
 * receiver lazily, on the first report click.
 */
package com.tencent.biz.qqstory.troop.memories;

import com.tencent.biz.qqstory.network.handler.ReportEvilHandler$ReportEvent;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.mobileqq.widget.QQToast;
import com.tribe.async.dispatch.Dispatcher;
import com.tribe.async.dispatch.IEventReceiver;
import com.tribe.async.dispatch.QQUIEventReceiver;

public class TroopStoryMemoriesActivity$ReportVideoReceiver
  extends QQUIEventReceiver
{
  public TroopStoryMemoriesActivity$ReportVideoReceiver(IEventReceiver receiver)
  {
    super(receiver);
  }
  
  @Override
  public Class acceptEventClass()
  {
    return ReportEvilHandler$ReportEvent.class;
  }
  
  @Override
  public void onEvent(IEventReceiver receiver, Dispatcher.Dispatchable dispatchable)
  {
    showReportResult(receiver, (ReportEvilHandler$ReportEvent)dispatchable);
  }
  
  public void showReportResult(IEventReceiver receiver, ReportEvilHandler$ReportEvent event)
  {
    // Each outcome shows exactly one toast, because the success branch returns before the failure
    // toast.
    if (event.response.isSuccess())
    {
      QQToast.makeText(PlayModeUtils.getContext(), 2,
          "\u4e3e\u62a5\u6210\u529f\uff0c\u5ba2\u670d\u4eba\u5458\u4f1a\u5c3d\u5feb\u5904\u7406", 0).show();
      return;
    }
    QQToast.makeText(PlayModeUtils.getContext(), 1, "\u4e3e\u62a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", 0).show();
  }
}
