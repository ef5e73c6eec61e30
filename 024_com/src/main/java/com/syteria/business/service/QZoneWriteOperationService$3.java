/*
 * A thread-pool job that writes the service's publish queue to disk under the given user id and
 * returns null. It is submitted by saveQueueForUser and by persistPublishQueue.
 */
package com.syteria.business.service;

import com.tencent.component.thread.ThreadPool$Job;
import com.tencent.component.thread.ThreadPool$JobContext;

public final class QZoneWriteOperationService$3
  implements ThreadPool$Job
{
  final QZoneWriteOperationService service;
  final long userId;

  public QZoneWriteOperationService$3(QZoneWriteOperationService paramQZoneWriteOperationService, long paramLong)
  {
    this.service = paramQZoneWriteOperationService;
    this.userId = paramLong;
  }

  @Override
  public final Object run(ThreadPool$JobContext paramJobContext)
  {
    this.service.publishQueue.saveToDisk(this.userId);
    return null;
  }
}
