/*
 * Dispatcher receiver that takes ReportEvilHandler$ReportEvent results on behalf of a
 * StoryInfoCardUgcMode. For each result it shows a success or failure toast and logs a matching
 * report event.
 */
package com.tencent.biz.qqstory.pgc.view;

import com.tencent.biz.qqstory.network.handler.ReportEvilHandler$ReportEvent;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.support.report.StoryReportor;
import com.tencent.mobileqq.widget.QQToast;
import com.tribe.async.dispatch.Dispatcher;
import com.tribe.async.dispatch.IEventReceiver;
import com.tribe.async.dispatch.QQUIEventReceiver;

public class StoryInfoCardUgcMode$ReportVideoReceiver
  extends QQUIEventReceiver
{
  public StoryInfoCardUgcMode$ReportVideoReceiver(StoryInfoCardUgcMode mode)
  {
    super(mode);
  }
  
  @Override
  public void onEvent(IEventReceiver receiver, Dispatcher.Dispatchable event)
  {
    // Both casts depend on acceptEventClass limiting delivered events to ReportEvent.
    onReportResult((StoryInfoCardUgcMode)receiver, (ReportEvilHandler$ReportEvent)event);
  }
  
  @Override
  public Class acceptEventClass()
  {
    return ReportEvilHandler$ReportEvent.class;
  }
  
  public void onReportResult(StoryInfoCardUgcMode mode, ReportEvilHandler$ReportEvent event)
  {
    // Success logs the report reason and the video id. Failure logs only the video id, leaving the
    // other fields empty.
    if (event.errorInfo.isSuccess())
    {
      QQToast.makeText(PlayModeUtils.getContext(), 2, "举报成功，客服人员会尽快处理", 0).show();
      StoryReportor.report("play_video", "report_suc", 0, 0, new String[] { String.valueOf(event.reportReason), "", "", event.videoId });
      return;
    }
    QQToast.makeText(PlayModeUtils.getContext(), 1, "举报失败，请稍后重试", 0).show();
    StoryReportor.report("play_video", "report_fail", 0, 0, new String[] { "", "", "", event.videoId });
  }
}
