/*
 * Receives report results on the UI side: acceptEventClass limits delivery to
 * ReportEvilHandler$ReportEvent, onEvent casts the receiver and the event to their concrete types,
 * and onReportEvent shows a success toast when event.response.isSuccess() is true and a failure
 * toast otherwise. The view passed in is not used; only the response decides which toast appears.
 */
package com.tencent.biz.qqstory.playvideo.viewpager;

import com.tencent.biz.qqstory.network.handler.ReportEvilHandler$ReportEvent;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.mobileqq.widget.QQToast;
import com.tribe.async.dispatch.Dispatcher;
import com.tribe.async.dispatch.IEventReceiver;
import com.tribe.async.dispatch.QQUIEventReceiver;

/**
 * 举报结果回调
 */
public class QQStoryVIPCommentLikeView$ReportVideoReceiver
  extends QQUIEventReceiver
{
  @Override
  public void onEvent(IEventReceiver receiver, Dispatcher.Dispatchable dispatchable)
  {
    // The casts depend on the dispatcher delivering only the class returned by acceptEventClass to
    // a QQStoryVIPCommentLikeView receiver.
    onReportEvent((QQStoryVIPCommentLikeView) receiver, (ReportEvilHandler$ReportEvent) dispatchable);
  }

  public void onReportEvent(QQStoryVIPCommentLikeView view, ReportEvilHandler$ReportEvent event)
  {
    if (event.response.isSuccess())
    {
      QQToast.makeText(PlayModeUtils.getContext(), 2, "举报成功，客服人员会尽快处理", 0).show();
      return;
    }
    QQToast.makeText(PlayModeUtils.getContext(), 1, "举报失败，请稍后重试", 0).show();
  }
  
  @Override
  public Class acceptEventClass()
  {
    return ReportEvilHandler$ReportEvent.class;
  }

  protected QQStoryVIPCommentLikeView$ReportVideoReceiver()
  {
    super(null);
  }
}
