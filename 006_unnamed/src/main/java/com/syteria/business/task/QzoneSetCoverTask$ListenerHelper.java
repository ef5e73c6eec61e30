package com.syteria.business.task;

/**
 * Holds the publish queue's listener for a set-cover task, so the task can tell it how the cover
 * came out.
 */
public class QzoneSetCoverTask$ListenerHelper
{
  private QZonePublishQueue.IPublishQueueListener listener;

  public void bindListener(QzoneSetCoverTask task, QZonePublishQueue.IPublishQueueListener listener)
  {
    this.listener = listener;
  }

  public void notifyResult(boolean success)
  {
    if (this.listener == null)
      return;
    this.listener.onMessage(success ? "封面设置成功" : "封面设置失败");
  }
}
